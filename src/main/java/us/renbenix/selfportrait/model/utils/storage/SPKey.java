/*
 * Constant keys, so every writer and reader of a stored value spells its name the same; they share
 * one preferences file, so each must be distinct.
 */
package us.renbenix.selfportrait.model.utils.storage;

/**
 * Names of the values kept through SPUtils.
 */
public class SPKey {
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_UPLOAD_URL = "key_upload_url";
    public static final String KEY_IP = "key_ip";
    public static final String KEY_EXPIRES = "key_expires";
    public static final String KEY_REQUEST_HOST = "key_request_host";
    public static final String KEY_STYLE_LIST = "key_style_list";
    public static final String KEY_PUSH_CID = "key_push_cid";
}
