/*
 * Drives AdvConfigManager through real screens and through MobVistaManager. A test either waits
 * for a fetched configuration, started by setting up the home activity or by scheduleUpdate, or
 * writes one with keepConfig. It then restarts MobVistaManager with restartMobVista to see which
 * numbers it took. Async.waitFor polls for work done off the main thread, field reads private
 * fields by reflection, and pixel compares pictures by their top-left pixel.
 */
package us.renbenix.advconfigdata;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import us.renbenix.admobvista.Interface.AdInitListener;
import us.renbenix.admobvista.MobVistaManager;
import us.renbenix.advconfigdata.appwall.AppWallRotateView;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.application.PrismaAdvConfig;
import us.renbenix.selfportrait.ui.activity.HomeActivityNoFeeds;
import us.renbenix.testing.Async;
import us.renbenix.testing.FreshProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvConfigManagerTest {
    /**
     * Keys of the configured items, used only as strings to look items up.
     */
    private static final String BANNER = "94d299dd25837b05423ff1a7313209a2";
    private static final String BACKGROUND = "4a49b761511b165f60045b07e3e0b9c5";
    private static final String APP_WALL = "cb07752c99dd391eb8175b4435db3e1d";

    private final AdvConfigManager manager = AdvConfigManager.getInstance();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void freshStartShowsTopBannerWithImagesAndRunsItsLink() {
        // Setting up the home activity is what starts the configuration fetch here, hence the wait
        // for the banner item.
        ActivityController<HomeActivityNoFeeds> home = Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        Async.waitFor("configuration", 10000, () -> manager.getItem(BANNER) != null);
        // The item of highest priority under the banner key must be banner_summer.
        AdvItem top = manager.getItemHightPrioritys(BANNER);
        assertEquals("banner_summer", top.advId);
        // The banner item's image and the background item's image must both be downloaded before
        // the screen can show them.
        Async.waitFor("images", 10000, () -> manager.loadDownloadedImage(top) != null
                && manager.loadDownloadedImage(BACKGROUND) != null);

        // Pausing and resuming lets the home screen bind the images that are now downloaded.
        home.pause().resume();
        View banner = home.get().findViewById(R.id.iv_banner);
        // The banner view carries as its tag the same item object the manager returned.
        assertSame(top, banner.getTag());
        Async.waitFor("banner picture", 10000, () -> pixel(((android.widget.ImageView) banner).getDrawable()) == 0xffff9800);
        View root = home.get().findViewById(R.id.root);
        Async.waitFor("background", 10000, () -> pixel(root.getBackground()) == 0xfff3e5f5);

        // Clicking the banner opens its link in WebViewActivity, passed in the web_view_url extra.
        banner.performClick();
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://adv.example/files/promo.html?from=summer", next.getStringExtra("web_view_url"));

        // kept for the next start
        manager.init(app, new PrismaAdvConfig());
        // After init runs again, as on the next start, the same item is still on top.
        assertEquals("banner_summer", manager.getItemHightPrioritys(BANNER).advId);
    }

    @Test
    public void appWallSwitchPreloadsWallAndMobVistaTakesTheNumbers() throws Exception {
        // Fetches the configuration directly, without opening the home screen first.
        manager.scheduleUpdate();
        Async.waitFor("configuration", 10000, () -> manager.getItem(APP_WALL) != null);
        MobVistaManager mobVista = restartMobVista();
        assertEquals(2, mobVista.getCurCache());
        // Ten minutes in milliseconds.
        assertEquals(600000L, field(mobVista, "mCacheTime"));
        assertEquals(2, field(mobVista, "mTapCount"));

        HomeActivityNoFeeds home = Robolectric.buildActivity(HomeActivityNoFeeds.class).setup().get();
        // Setting up the home screen preloads the wall when the configuration allows it.
        assertEquals(true, field(mobVista, "hasPreloadWall"));

        AppWallRotateView wall = home.findViewById(R.id.bt_appwall);
        assertEquals(View.VISIBLE, wall.getVisibility());
        String first = "https://adv.example/files/appwall_1.png";
        String second = "https://adv.example/files/appwall_2.png";
        Async.waitFor("app wall images", 10000, () -> exists(first) && exists(second));
        // Advances main-looper time by 3 s; each step shows the next wall image, first and then
        // second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(first, wall.getCurImageURl());
        assertEquals(0xffe91e63, pixel(wall.getDrawable()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(second, wall.getCurImageURl());
        // After stopAnim, a further 3 s leaves the second image in place.
        wall.stopAnim();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(second, wall.getCurImageURl());
    }

    @Test
    public void absentKeysGiveCallerDefaultsAndLowNumbersTheirFloors() throws Exception {
        // Control values below what MobVistaManager will take, and no fpAppWallShow key at all.
        keepConfig("{\"control\":{\"sdkAdvNumLimit\":0,\"sdkAdvCacheTime\":179,\"sdkAdvCap\":-1}}");
        // An absent key returns the default the caller passes: false, true or 7.
        assertFalse(manager.GetOpenKey("fpAppWallShow", false));
        assertTrue(manager.GetOpenKey("fpAppWallShow", true));
        assertEquals(7, manager.getAdvControlInt("absent", 7));

        MobVistaManager mobVista = restartMobVista();
        // Low values come back raised: a limit of 0 gives a cache of 1, 179 gives 300000 ms and -1
        // gives a tap count of 1.
        assertEquals(1, mobVista.getCurCache());
        assertEquals(300000L, field(mobVista, "mCacheTime"));
        assertEquals(1, field(mobVista, "mTapCount"));
        Robolectric.buildActivity(HomeActivityNoFeeds.class).setup();
        // Without the app wall switch, the home screen does not preload the wall.
        assertEquals(false, field(mobVista, "hasPreloadWall"));
    }

    @Test
    public void mainlandBuildWithoutKuaifaSdkTellsWaitingAdsThatNoneCome() throws Exception {
        // kuaifaOpen is on and the SIM country is cn; the channel meta-data set below is what
        // makes supportKuaifa false.
        keepConfig("{\"control\":{\"kuaifaOpen\":true}}");
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        // The package's meta-data bundle is changed in place, so the finally block sets the
        // channel back.
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("UMENG_CHANNEL", "Huawei"); // a mainland store's build, which has no Kuaifa SDK in it
        try {
            FreshProcess.setStatic(MobVistaManager.class, "INSTANCE", null);
            MobVistaManager mobVista = MobVistaManager.getInstance();
            final boolean[] failed = {false};
            mobVista.addInitListerner(new AdInitListener() {
                @Override public void onAdInitSuccess() { }
                @Override public void onAdInitFailed() { failed[0] = true; }
            });
            // Init must report failure to a listener registered before it was called.
            mobVista.initInApp();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(mobVista.supportKuaifa());
            assertTrue(failed[0]);
        } finally {
            meta.putString("UMENG_CHANNEL", "GoogleMarket");
        }
    }

    // a configuration kept from the last fetch, read as at start
    private void keepConfig(String config) {
        // Stored with the current time as update_time, like a configuration just fetched; init
        // then reads it as it would at start.
        app.getSharedPreferences("adv_config", Context.MODE_PRIVATE).edit().putString("config", config)
                .putLong("update_time", System.currentTimeMillis()).commit();
        manager.init(app, new PrismaAdvConfig());
    }

    // as at the next start: a new MobVistaManager reads the kept configuration
    private static MobVistaManager restartMobVista() throws Exception {
        // Clears the static INSTANCE, so getInstance builds a manager that reads the kept
        // configuration.
        FreshProcess.setStatic(MobVistaManager.class, "INSTANCE", null);
        MobVistaManager mobVista = MobVistaManager.getInstance();
        mobVista.initInApp();
        // Waits until init reaches INIT_SUC before callers read its fields.
        Async.waitFor("MobVista init", 5000, () -> mobVista.GetInitStatus() == MobVistaManager.INIT_SUC);
        return mobVista;
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so the named field must be
        // declared there and not in a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /**
     * A URL counts as downloaded when a file exists at the downloader's cache path for it.
     */
    private boolean exists(String url) {
        return new java.io.File(manager.getImageDownloader().getDownloadedImageCachePath(app, url)).exists();
    }

    private static int pixel(Drawable drawable) {
        // Reads pixel (0, 0) of a bitmap drawable. Any other drawable, or null, gives 0, which
        // matches none of the opaque colors the tests expect.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap().getPixel(0, 0) : 0;
    }
}
