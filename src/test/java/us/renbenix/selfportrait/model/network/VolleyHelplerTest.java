/*
 * Tests VolleyHelpler's request building and its network path. The first test builds a URL with
 * getDefaultParams, decodes the query, and recomputes sig itself: it sorts the other parameters by
 * key, joins them as key=value with &, appends the secret string, and takes the MD5 hex. The
 * second test starts a local HTTP server on a free port and sends one GET and one POST through the
 * shared instance, polling until both callbacks have filled their slots.
 */
package us.renbenix.selfportrait.model.network;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import us.renbenix.selfportrait.model.databean.TokenBean;
import us.renbenix.testing.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VolleyHelplerTest {

    @Test
    public void queryCarriesEveryParameterAndASignatureOverAllOfThem() throws Exception {
        VolleyHelpler.VolleyInit(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        // These values hold +, /, =, a space, & and a non-ASCII letter. If the query were not
        // percent-encoded, the split below would cut them apart.
        params.put("etag", "Fa+b/c==");
        params.put("style", "x y&z=\u00e9");
        String url = VolleyHelpler.GetVolleyInstance().getDefaultParams("https://art-api.example/api/art/create", params);
        assertNotNull("building the request parameters failed", url);
        assertTrue(url, url.startsWith("https://art-api.example/api/art/create?"));

        Map<String, String> query = new TreeMap<>();
        for (String pair : url.substring(url.indexOf('?') + 1).split("&")) {
            // Splits at the first = only, since decoded values may contain =. URLDecoder also
            // turns + into a space.
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        // sig is removed before the rebuild because it is not part of what it signs.
        String sig = query.remove("sig");
        assertEquals("Fa+b/c==", query.get("etag"));
        assertEquals("x y&z=\u00e9", query.get("style"));
        // Besides the caller's two parameters, the default ones appName, appVersion, platform,
        // imei and channel must be present.
        assertTrue(query.keySet().containsAll(Arrays.asList("appName", "appVersion", "platform", "imei", "channel")));

        // TreeMap iterates in key order, so the string is all parameters sorted by key with their
        // decoded values, e.g. appName=…&appVersion=…&channel=…&etag=Fa+b/c==…
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : query.entrySet()) {
            plain.append(plain.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        plain.append("YOUR_HTTP_SECRET");
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(plain.toString().getBytes("UTF-8"))) {
            // Two lowercase hex digits per byte, so the expected sig has 32 characters.
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), sig);
    }

    @Test
    public void answersReachTheCallbacksThroughTheQueue() throws Exception {
        VolleyHelpler.VolleyInit(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /ok answers 200 with a JSON body; every other path gets 500 with a non-JSON
            // body.
            boolean ok = "/ok".equals(exchange.getRequestURI().getPath());
            byte[] body = (ok ? "{\"status\":200,\"message\":\"Gr\u00fc\u00dfe\",\"data\":{\"token\":\"t1\"}}" : "oops").getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(ok ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // One slot per request, filled by the callbacks, so the test polls until both are
        // non-null.
        final Object[] got = new Object[2];
        try {
            VolleyHelpler.GetVolleyInstance().sendRequestGet(base + "/ok", new HashMap<String, String>(),
                    new VolleyCallback<TokenBean>(TokenBean.class) {
                        @Override public void onSuccess(TokenBean data) { got[0] = data; }
                        @Override public void onFailed(int errno, String errMsg) { got[0] = errno; }
                    });
            VolleyHelpler.GetVolleyInstance().sendRequestPost(base + "/broken", new HashMap<String, String>(),
                    new VolleyCallbackSrc() {
                        @Override public void onSuccess(String data) { got[1] = data; }
                        @Override public void onFailed(int errno, String errMsg) { got[1] = errno; }
                    });
            Async.waitFor("both answers", 10000, () -> got[0] != null && got[1] != null);
        } finally {
            // Stopped in finally, so a timeout does not leave the port bound.
            server.stop(0);
        }
        TokenBean token = (TokenBean) got[0];
        assertEquals("t1", token.token);
        // The non-ASCII message arrives intact, so the body is decoded as UTF-8.
        assertEquals("Gr\u00fc\u00dfe", token.message);
        assertEquals(200, token.status);
        // The 500 answer reaches onFailed with errno 101.
        assertEquals(101, got[1]);
    }
}
