/*
 * Exercises the push path under Robolectric. A broadcast shaped like a GCM message reaches the
 * receiver, GCMIntentService handles what it starts, and PushPgService turns each message's JSON
 * into one of three outcomes: a notification, a file waiting under the push path's activity
 * folder, or nothing. The tests drive every hop by hand: message() sends the broadcast, idles the
 * main looper and feeds each started service intent to handle() or deliver(). Async.waitFor then
 * polls for results produced off the test thread. Push times are written with SDF from
 * SystemClock.uptimeMillis(), the clock the tests advance.
 */
package us.renbenix.push;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.selfportrait.GCMIntentService;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.ui.activity.HomeActivityNoFeeds;
import us.renbenix.testing.Async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * PushPgThread is instrumented, so the System.currentTimeMillis() it reads is Robolectric's clock
 * (SystemClock.uptimeMillis()): pushes are dated by that clock, which the test moves on instead of waiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "us.renbenix.push.PushPgThread")
public class PushTest {
    /**
     * Minutes are the finest unit, so seconds are dropped from every time written. Locale.ENGLISH
     * fixes the digits whatever the default locale is.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.ENGLISH);
    private static final long MINUTE = 60 * 1000;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created on the first deliver(), reused for later starts, and destroyed after each test.
     */
    private ServiceController<PushPgService> pgService;

    @Before
    public void startHome() {
        // Set before Home is built, so its start-up sees external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
    }

    @After
    public void stopPushService() {
        // Still null in tests that never delivered to PushPgService, such as the registration
        // test.
        if (pgService != null) {
            pgService.destroy();
        }
    }

    @Test
    public void registrationIdReachesHomeListener() {
        // Runs the GCMIntentService start that Home's setup queued. The id is stored
        // asynchronously, so the test polls until KEY_PUSH_CID is non-empty before comparing.
        handle(nextStarted(GCMIntentService.class));
        Async.waitFor("cid", 5000, () -> !"".equals(SPUtils.get(app, SPKey.KEY_PUSH_CID, "")));
        String cid = GCMRegistrar.getRegistrationId(app);
        assertTrue(cid.startsWith("APA"));
        assertEquals(cid, SPUtils.get(app, SPKey.KEY_PUSH_CID, ""));
        // The same id must land both in the app preferences and in the "push" preferences under
        // clientId.
        assertEquals(cid, app.getSharedPreferences("push", Context.MODE_PRIVATE).getString("clientId", null));
    }

    @Test
    public void messagesPostNotificationsThatOpenHomeAndWebView() {
        // Push 21 (type "1", show 1, from a minute ago) shows at once and opens Home. Push 22
        // writes type as the number 2 and show as the string "1", has a window ending an hour
        // ahead, and carries its URL in data.
        message(push("\"id\":\"21\",\"type\":\"1\",\"from\":\"" + at(-MINUTE) + "\",\"show\":1", "Hello", "{}"));
        message(push("\"id\":\"22\",\"type\":2,\"from\":\"" + at(-MINUTE) + "\",\"to\":\"" + at(MINUTE * 60)
                + "\",\"show\":\"1\"", "Read this", "{\"url\":\"https://api.example/news\"}"));
        Async.waitFor("two notifications", 5000, () -> notifications().size() == 2);

        Notification home = find("Hello");
        // The text is the msg field followed by two newlines.
        assertEquals("Hello text\n\n", home.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent homeIntent = shadowOf(home.contentIntent).getSavedIntent();
        assertEquals(HomeActivityNoFeeds.class.getName(), homeIntent.getComponent().getClassName());

        // Type 2 opens WebViewActivity with the data url and the push id as extras.
        Intent web = shadowOf(find("Read this").contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://api.example/news", web.getStringExtra("web_view_url"));
        assertEquals("22", web.getStringExtra("web_view_push_id"));
    }

    @Test
    public void futurePushWaitsUntilDueAndBadPushesShowNothing() {
        // Each of these four must show nothing: one lacks an id, one lacks show, one has the
        // unknown type 5, and one has a to time already past.
        message(push("\"type\":\"1\",\"from\":\"" + at(-MINUTE) + "\",\"show\":1", "No id", "{}"));
        message(push("\"id\":\"32\",\"type\":\"1\",\"from\":\"" + at(-MINUTE) + "\"", "No show", "{}"));
        message(push("\"id\":\"33\",\"type\":\"5\",\"from\":\"" + at(-MINUTE) + "\",\"show\":1", "Type 5", "{}"));
        message(push("\"id\":\"34\",\"type\":\"1\",\"from\":\"" + at(-2 * MINUTE) + "\",\"to\":\"" + at(-MINUTE)
                + "\",\"show\":1", "Too late", "{}"));
        // a second before a minute, a push from that minute lies ahead
        long from = (SystemClock.uptimeMillis() / MINUTE + 2) * MINUTE;
        ShadowSystemClock.advanceBy(Duration.ofMillis(from - 1000 - SystemClock.uptimeMillis()));
        message(push("\"id\":\"35\",\"type\":\"1\",\"from\":\"" + SDF.format(new Date(from)) + "\",\"show\":1", "Later", "{}"));

        // A push not yet due is kept as <id>.json in the activity folder. Waiting for that file
        // proves the push arrived before the test checks that nothing has shown.
        File waiting = new File(PushPgThread.getPushPath(app), "activity/35.json");
        Async.waitFor("waiting file", 5000, waiting::exists);
        assertEquals(0, notifications().size());
        // The last second makes the push due; once it shows, its waiting file must be gone.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        Async.waitFor("due push", 5000, () -> notifications().size() == 1);
        assertEquals("Later", notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertFalse(waiting.exists());
    }

    @Test
    public void startDropsWaitingPushPastItsTo() throws Exception {
        File dir = new File(PushPgThread.getPushPath(app), "activity");
        // mkdirs returns false if the folder already exists, so the test requires it to be created
        // fresh.
        assertTrue(dir.mkdirs());
        File expired = new File(dir, "41.json");
        FileOutputStream out = new FileOutputStream(expired);
        out.write(push("\"id\":\"41\",\"type\":\"1\",\"from\":\"" + at(-2 * MINUTE) + "\",\"to\":\"" + at(-MINUTE)
                + "\",\"show\":1", "Expired", "{}").getBytes("UTF-8"));
        out.close();

        // On start, the service reads the waiting folder and removes the push whose to time has
        // passed.
        deliver(nextStarted(PushPgService.class)); // as PushInit starts it
        Async.waitFor("expired push dropped", 5000, () -> !expired.exists());
        // pushes are shown in order, so once this one shows, the expired one would have too
        message(push("\"id\":\"42\",\"type\":\"1\",\"from\":\"" + at(-MINUTE) + "\",\"show\":1", "Now", "{}"));
        Async.waitFor("due push", 5000, () -> notifications().size() > 0);
        // Exactly one notification: the expired push was dropped, not shown late.
        assertEquals(1, notifications().size());
        find("Now");
    }

    /**
     * Example: at uptime 125,000 ms, at(-MINUTE) formats 65,000 ms, which SDF cuts down to the
     * minute starting at 60,000.
     */
    private static String at(long offset) {
        return SDF.format(new Date(SystemClock.uptimeMillis() + offset));
    }

    /**
     * head supplies the fields before notify, the title is reused as msg with " text" appended,
     * and data is inserted raw, so it must already be JSON.
     */
    private static String push(String head, String title, String data) {
        return "{" + head + ",\"notify\":{\"title\":\"" + title + "\",\"msg\":\"" + title + " text\"},\"data\":" + data + "}";
    }

    /** Broadcasts a GCM message as GCM does, and hands on to the services what the receiver and GCMIntentService start. */
    private void message(String json) {
        // Package and category are both the app's package name, and the push JSON travels in the
        // data extra.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addCategory(app.getPackageName()).putExtra("data", json));
        shadowOf(Looper.getMainLooper()).idle(); // delivers the broadcast
        // Drains every queued service start. Starts made while one is being handled are picked up
        // by the same loop, so a GCMIntentService that starts PushPgService is followed through.
        // Starts of other services are dropped.
        for (Intent next = shadowOf(app).getNextStartedService(); next != null; next = shadowOf(app).getNextStartedService()) {
            if (is(next, GCMIntentService.class)) {
                handle(next);
            } else if (is(next, PushPgService.class)) {
                deliver(next);
            }
        }
    }

    private void handle(Intent intent) {
        // The intent service works on its own thread, so the wait lasts until it has stopped
        // itself after this intent.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().startCommand(0, 1).get();
        Async.waitFor("GCM intent handled", 5000, () -> shadowOf(service).isStoppedBySelf());
    }

    /** One PushPgService, as on a device, gets every start. */
    private void deliver(Intent intent) {
        // Creating the service only once keeps its state across the messages of one test.
        if (pgService == null) {
            pgService = Robolectric.buildService(PushPgService.class, intent).create();
        }
        // onStartCommand is called directly on the one instance rather than through the
        // controller, so every intent reaches the same service.
        pgService.get().onStartCommand(intent, 0, 1);
    }

    private Intent nextStarted(Class<?> service) {
        Intent next;
        // Discards starts of other services until one for the given class; an empty queue ends the
        // loop with null and fails the assertion.
        do {
            next = shadowOf(app).getNextStartedService();
        } while (next != null && !is(next, service));
        assertTrue("no start of " + service.getSimpleName(), next != null);
        return next;
    }

    private static boolean is(Intent intent, Class<?> service) {
        // Intents without a component never match.
        return intent.getComponent() != null && service.getName().equals(intent.getComponent().getClassName());
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification find(String title) {
        for (Notification n : notifications()) {
            // The first notification with that exact title is returned; if none matches, the
            // method throws and the test fails.
            if (title.equals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())) {
                return n;
            }
        }
        throw new AssertionError("no notification " + title);
    }
}
