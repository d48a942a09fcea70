/*
 * Turns a push message JSON string into a filled PushControl. The integer "type" field picks a new
 * control instance from the PushConfig held by PushFactory. The id, the from and to dates, the
 * show flag, an optional notify block and the type-specific data are then copied onto it. A
 * missing required field or any parse failure yields null rather than an exception.
 */
package us.renbenix.push;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.common.log.L;

public class PushCenter {

    private static final String TAG = "newPush";
    // format: 20140428 12:21
    private static final SimpleDateFormat SDF = new SimpleDateFormat(
            "yyyyMMdd HH:mm", Locale.ENGLISH);

    /**
     * Returns null in these cases: the text is null or not JSON, the type is not registered, or
     * id, from, show or data is missing. It also returns null when from or to is unparsable, or
     * when show is 1 and the notify block is bad. Only the "to" key may be absent.
     */
    @SuppressWarnings("rawtypes")
    static PushControl getPushBean(String jsonData) {
        PushControl bean = null; // config to set bean's data
        if (jsonData == null) {
            bean = null;
        } else {
            try {
                JSONObject json = new JSONObject(jsonData);
                // A non-numeric type throws NumberFormatException, which the outer catch turns
                // into null.
                int type = Integer.parseInt(json.getString("type")); // pushType
                bean = PushFactory.getPushConfig().get(type);
                if (bean == null) {
                    return null;
                } else {
                    bean.type = type;
                    bean.json = jsonData;
                    bean.id = json.getString("id");
                    // Dates use the pattern yyyyMMdd HH:mm, e.g. "20140428 12:21". Blank or other
                    // text gives null, and the bean is then dropped below.
                    bean.from = getDate(json.getString("from"));

                    if (bean.from == null) {
                        bean = null;
                    } else {
                        try {
                            // A missing "to" key means no end date. A present but blank or
                            // malformed value also leaves to as null.
                            bean.to = getDate(json.getString("to"));
                        } catch (JSONException e) {
                            // ignore
                            bean.to = null;
                        }

                        bean.show = Integer.parseInt(json.getString("show"));
                        // Only show == 1 needs a notify block with title and msg; any other value
                        // skips it and leaves notify null.
                        if (bean.show == 1) {
                            PushNotifyBean notify = PushNotifyBean
                                    .jsonToBean(json.getString("notify"));
                            if (notify == null) {
                                return null;
                            } else {
                                bean.notify = notify;
                            }
                        }

                        // The subclass parses its data last, so onPushData runs only after the
                        // common fields are valid. An exception thrown there also yields null.
                        bean.data = bean.onPushData(json.getString("data"));

                        L.it(TAG, "json data get");
                    }
                }
            } catch (Exception e) {
                bean = null;
            }
        }
        return bean;
    }

    /**
     * Returns null for null, blank or unparsable text.
     */
    private static Date getDate(String str) {
        Date date = null;
        // Blank means empty after trim: "  " returns null without being parsed.
        if (null != str && !"".equals(str.trim())) {
            try {
                date = SDF.parse(str);
            } catch (ParseException e) {
                date = null;
            }
        }
        return date;
    }

}
