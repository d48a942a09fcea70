/*
 * Holds the title and message of a push notification, parsed from the "notify" JSON object of a
 * push. Instances come only from jsonToBean, because the constructor is private.
 */
package us.renbenix.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushNotifyBean {
    private static final String KEY_NOTIFY_TITLE="title";
    private static final String KEY_NOTIFY_MSG="msg";
    
    private String title=null;
    private String msg=null;
    
    private PushNotifyBean(){}
    /**
     * Both keys are required. Null input, invalid JSON, or a missing title or msg returns null,
     * which makes PushCenter reject a push whose show is 1.
     */
    static PushNotifyBean jsonToBean(String jsonData){
        PushNotifyBean bean = null;
        if(jsonData==null){
            bean = null;
        }else{
            try {
                JSONObject json = new JSONObject(jsonData);
                bean = new PushNotifyBean();
                bean.title = json.getString(KEY_NOTIFY_TITLE);
                bean.msg = json.getString(KEY_NOTIFY_MSG);
            } catch (JSONException e) {
                //error json.ignore,return null
                bean = null;
            }
        }
        return bean;
    }
    
    public String getTitle() {
        return title;
    }
    
    public String getMsg() {
        return msg;
    }
    
}
