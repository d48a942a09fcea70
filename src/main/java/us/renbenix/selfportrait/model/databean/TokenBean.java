package us.renbenix.selfportrait.model.databean;

/**
 * Answer of the art server's auth call: upload token and address, client ip, expiry and the host
 * of the style and create calls.
 */
public class TokenBean extends BaseBean {

    public String token;

    public String url;

    public String ip;

    public String expires;

    public String req_host;
}
