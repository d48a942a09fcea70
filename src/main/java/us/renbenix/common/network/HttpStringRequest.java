package us.renbenix.common.network;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * A Volley request whose answer is read as text (UTF-8 unless its Content-Type names a charset)
 * and handed to onResponse on the main thread; any failure goes to onErrorResponse.
 */
public abstract class HttpStringRequest extends Request<String> {

    public HttpStringRequest(int method, String url) {
        super(method, url, null);
    }

    protected abstract void onResponse(String response);

    protected abstract void onErrorResponse(Exception e);

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String charset = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
        try {
            return Response.success(new String(response.data, charset), null);
        } catch (UnsupportedEncodingException e) {
            return Response.success(new String(response.data), null);
        }
    }

    @Override
    protected void deliverResponse(String response) {
        onResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        onErrorResponse(error);
    }
}
