/*
 * Runs AdvPVTask on a list of links and uses the default ProxySelector to see which URIs the task
 * opens.
 */
package us.renbenix.advconfigdata.AdvAddition;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import us.renbenix.testing.Async;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AdvPVTaskTest {

    @Test
    public void requestsEveryNonEmptyUrlOnceAndGoesOnAfterAFailure() {
        // This link is first and points to a file that does not exist, so reaching the later links
        // shows the task went on after a failure.
        String missing = "https://adv.example/files/no_such_pixel.png";
        String first = "https://adv.example/files/appwall_1.png";
        String last = "http://adv.example/files/appwall_2.png";
        // every connection the JDK opens asks the proxy selector for its URI
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        ProxySelector old = ProxySelector.getDefault();
        // The selector records each URI it is asked for and sends every connection direct, so
        // recording does not change where requests go.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                seen.add(uri.toString());
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            // The empty string and null sit between the links. The counts below expect each real
            // link to be requested exactly once.
            new AdvPVTask().execute(Arrays.asList(missing, "", null, first, last));
            // Waits up to 10 s for the last link in list order.
            Async.waitFor("last request", 10000, () -> seen.contains(last));
        } finally {
            // Puts the old selector back so later tests connect as before.
            ProxySelector.setDefault(old);
        }
        assertEquals(1, Collections.frequency(seen, missing));
        assertEquals(1, Collections.frequency(seen, first));
        assertEquals(1, Collections.frequency(seen, last));
    }
}
