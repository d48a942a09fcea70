/*
 * Background service that passes push JSON from start intents to a PushPgThread worker. On each
 * start it checks for .json files in an "activity" folder under the thread's push path. When the
 * intent carries JSON or such files exist, the JSON goes to the live worker, or a new worker is
 * started. Every start is handled under a single lock.
 */
package us.renbenix.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FilenameFilter;

import us.renbenix.common.log.L;

public class PushPgService extends Service {

    private final static String TAG = "newPush";

    /**
     * Zero-length array used only as the monitor for onStartCommand.
     */
    private final byte[] lock = new byte[0];

    private PushPgThread thread = null;

    private String activityPath = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (lock) {
            // Without an intent there is nothing to read, so the service asks not to be restarted.
            if (intent == null) {
                return START_NOT_STICKY;
            }
            String json = intent.getStringExtra("json");
            L.it(TAG, "pushservice json: " + json);

            boolean haveActivity = false;
            // The path is computed once and cached. While getPushPath returns null it stays null
            // and is retried on the next start.
            if (activityPath == null) {
                String path = PushPgThread.getPushPath(this);
                activityPath = path == null ? null : path + File.separator
                        + "activity";
            }

            if (activityPath != null) {
                File file = new File(activityPath);
                if (file.exists()) {
                    if (file.isDirectory()) {
                        File[] endWithJson = file.listFiles(new FilenameFilter() {
                            @Override
                            public boolean accept(File dir, String filename) {
                                return filename.endsWith(".json");
                            }
                        });
                        // Only names ending in .json count; a folder holding only x.tmp leaves
                        // haveActivity false. A null result from listFiles counts as no files.
                        haveActivity = endWithJson != null && endWithJson.length > 0;
                    }
                }
            }

            // Saved files alone start the worker, in which case addPushBean receives null.
            if (json != null || haveActivity) {
                try {
                    // A finished thread cannot be restarted, so a dead worker is replaced by a new
                    // one that gets the JSON before start.
                    if (thread == null || !thread.isAlive()) {
                        thread = new PushPgThread(this);
                        thread.addPushBean(json);
                        thread.start();
                    } else {
                        thread.addPushBean(json);
                    }
                } catch (Exception e) {

                }
                // Exceptions from queuing or starting are dropped and REDELIVER is still returned,
                // so the system delivers the intent again if the process is killed.
                return START_REDELIVER_INTENT;
            } else {
                return START_NOT_STICKY;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Drops the worker reference after clear, so the next start creates a fresh thread.
        if (thread != null) {
            thread.clear();
            thread = null;
        }
    }

}
