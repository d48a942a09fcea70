package us.renbenix.push;

import java.util.Date;
import java.util.Random;

/**
 * Base for one push type. PushCenter fills the common fields from the JSON, then onPushData turns
 * the "data" string into T.
 */
public abstract class PushControl<T> {

    // base push control value
    protected String json = null;
    protected String id = null;
    /**
     * -1 means not set; PushCenter stores the "show" value, and 1 requires a notify bean.
     */
    protected int show = -1;
    protected int type = -1;
    protected Date from = null;
    protected Date to = null;
    protected PushNotifyBean notify = null;

    // user push data ,get by user in implement class
    protected T data;

    // --------------------------------------
    // abstract method

    /**
     * method to set user push data
     * 
     * @param jsonData
     *            json string of the "data" field
     */
    public abstract T onPushData(String jsonData);

    /**
     * handles the push event
     */
    public abstract PushResult onPushEvent();

    /**
     * get a random notification id
     * @return random non-negative id
     */
    protected int getNotifyId(){
        return new Random().nextInt(2030043135);
    }
    
    // --------------------------------------
    // getters
    protected String getJson() {
        return json;
    }

    protected String getId() {
        return id;
    }

    protected int getShow() {
        return show;
    }

    protected int getType() {
        return type;
    }

    protected Date getFrom() {
        return from;
    }

    protected Date getTo() {
        return to;
    }

    protected PushNotifyBean getNotifyBean() {
        return notify;
    }

    // --------------------------------------
    // hashcode and equals
    @Override
    public int hashCode() {
        return 31 + ((id == null) ? 0 : id.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PushControl other = (PushControl) obj;
        if (id == null) {
            if (other.id != null)
                return false;
        } else if (!id.equals(other.id))
            return false;
        return true;
    }
}
