package us.renbenix.common.network;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * The one Volley queue of the process; getInstance() is null until initInApp runs. Answers are not cached.
 */
public class HttpRequestQueue {
    private static RequestQueue sQueue;

    public static synchronized void initInApp(Application application) {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
    }

    public static RequestQueue getInstance() {
        return sQueue;
    }
}
