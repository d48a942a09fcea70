/*
 * Receives GCM callbacks for the app. A new registration ID is saved under "clientId" and passed
 * to PushFactory.mListener. Each incoming message's JSON is reported to that listener and then
 * handed to PushPgService. Errors, unregistration and deleted-message notices are only logged.
 */
package us.renbenix.selfportrait;

import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONObject;

import us.renbenix.common.log.L;
import us.renbenix.pgpush.PushInit;
import us.renbenix.push.PushFactory;
import us.renbenix.push.PushPgService;
import us.renbenix.push.PushPreference;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String PUSH_TYPE = "gcm";

    private static final String TAG = "newPush";

    private static final String KEY_JSON = "json";

    private static final String KEY_ID = "id";

    private static final String KEY_SHOW = "show";

    public GCMIntentService() {
        // The base class registers with PushInit.APP_ID as the sender ID.
        super(PushInit.APP_ID);
    }

    @Override
    protected void onRegistered(Context context, String registrationId) {
        L.it(TAG, "Device registered: cid = " + registrationId);

        if (registrationId != null) {
            PushPreference pushPreference = new PushPreference(context);
            // The ID is put and committed before the listener is told, so it is saved even when no
            // listener is set.
            pushPreference.putString("clientId", registrationId);
            pushPreference.commit();

            if (PushFactory.mListener != null) {
                PushFactory.mListener.onGetCid(PUSH_TYPE, registrationId);
            }
        }

    }

    @Override
    protected void onUnregistered(Context context, String registrationId) {
        L.it(TAG, "Device unregistered");
    }

    @Override
    protected void onMessage(Context context, Intent intent) {

        String gcmData = intent.getStringExtra("data");
        L.it(TAG, "Received message data:" + gcmData);
        try {
            L.it(TAG, "msg: " + gcmData);

            // Nothing is parsed or started unless a listener is set, so with no listener a message
            // is only logged.
            if (gcmData != null && PushFactory.mListener != null) {
                JSONObject jsonObject = new JSONObject(gcmData);
                // getString and getInt throw when "id" or "show" is missing or has the wrong type,
                // and the catch then skips both the listener and the service. show is true only
                // for the value 1, so {"id":"7","show":0} gives false.
                String id = jsonObject.getString(KEY_ID);
                boolean show = jsonObject.getInt(KEY_SHOW) == 1;

                // The listener is called before the service is started, so an exception thrown
                // from onReceiver also stops doPush.
                PushFactory.mListener.onReceiver(id, PUSH_TYPE, show);

                // The raw JSON string is passed on under the "json" extra, not the parsed fields.
                doPush(context, gcmData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doPush(Context context, String json) {

        Intent service = new Intent(context, PushPgService.class);
        service.putExtra(KEY_JSON, json);
        context.startService(service);
    }

    @Override
    protected void onDeletedMessages(Context context, int total) {
        L.it(TAG, "Received deleted messages notification");
    }

    @Override
    public void onError(Context context, String errorId) {
        L.it(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        L.it(TAG, "Received recoverable error: " + errorId);
        // Delegates to the base class, whose return value decides whether registration is retried.
        return super.onRecoverableError(context, errorId);
    }

}
