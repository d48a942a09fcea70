package us.renbenix.common.network;

import android.app.Application;
import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.Network;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.NoCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The one Volley queue of the process; getInstance() is null until initInApp runs. Volley's own
 * network stack is built on org.apache.http, which current Android no longer carries, so the
 * queue's network talks HttpURLConnection directly; answers are not cached.
 */
public class HttpRequestQueue {
    private static RequestQueue sQueue;

    public static synchronized void initInApp(Application application) {
        if (sQueue == null) {
            sQueue = new RequestQueue(new NoCache(), new UrlConnectionNetwork());
            sQueue.start();
        }
    }

    public static RequestQueue getInstance() {
        return sQueue;
    }

    /**
     * Sends a request once per attempt its retry policy allows after a timeout; an HTTP status
     * outside 2xx is a ServerError carrying the answer.
     */
    private static class UrlConnectionNetwork implements Network {
        private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};

        @Override
        public NetworkResponse performRequest(Request<?> request) throws VolleyError {
            while (true) {
                try {
                    return perform(request);
                } catch (SocketTimeoutException e) {
                    request.getRetryPolicy().retry(new TimeoutError());
                } catch (IOException e) {
                    throw new NoConnectionError(e);
                }
            }
        }

        private NetworkResponse perform(Request<?> request) throws IOException, AuthFailureError, ServerError {
            long start = SystemClock.elapsedRealtime();
            HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            try {
                connection.setConnectTimeout(request.getTimeoutMs());
                connection.setReadTimeout(request.getTimeoutMs());
                connection.setUseCaches(false);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    connection.addRequestProperty(header.getKey(), header.getValue());
                }
                byte[] body = request.getBody();
                int method = request.getMethod();
                if (method == Request.Method.DEPRECATED_GET_OR_POST) {
                    method = body != null ? Request.Method.POST : Request.Method.GET;
                }
                connection.setRequestMethod(METHODS[method]);
                if (method == Request.Method.POST || method == Request.Method.PUT || body != null) {
                    connection.setDoOutput(true);
                    connection.addRequestProperty("Content-Type", request.getBodyContentType());
                    OutputStream out = connection.getOutputStream();
                    if (body != null) {
                        out.write(body);
                    }
                    out.close();
                }
                int status = connection.getResponseCode();
                if (status == -1) {
                    throw new IOException("no valid HTTP answer");
                }
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                    if (header.getKey() != null && !header.getValue().isEmpty()) {
                        headers.put(header.getKey(), header.getValue().get(0));
                    }
                }
                InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                NetworkResponse response = new NetworkResponse(status, read(in), headers, false,
                        SystemClock.elapsedRealtime() - start);
                if (status < 200 || status > 299) {
                    throw new ServerError(response);
                }
                return response;
            } finally {
                connection.disconnect();
            }
        }

        private static byte[] read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            return out.toByteArray();
        }
    }
}
