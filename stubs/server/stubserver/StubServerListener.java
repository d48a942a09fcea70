// Stand-in for the app's own servers, not part of the app: starts StubServer in the test JVM when a
// test run starts (surefire registers this listener).
package stubserver;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {
	@Override
	public void testRunStarted(Description description) {
		StubServer.start();
	}
}
