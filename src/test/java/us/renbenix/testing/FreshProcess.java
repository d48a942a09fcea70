package us.renbenix.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import butterknife.internal.DebouncingOnClickListener;
import us.renbenix.common.network.HttpRequestQueue;
import us.renbenix.selfportrait.model.download.DownLoadFileManager;
import us.renbenix.selfportrait.model.iap.IapCenter;
import us.renbenix.selfportrait.model.manager.EditUnlockAdvManager;
import us.renbenix.selfportrait.model.network.UpLoadTask;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.requestbasedata.RequestStyleListManagere;
import us.renbenix.selfportrait.model.requestbasedata.RequestTokenManager;

/**
 * Robolectric keeps static fields from test to test; this gives a test the once-per-process parts of
 * a newly started app, as a device would, and the system's media scanner.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void start() throws Exception {
        for (Class<?> c : new Class<?>[]{RequestTokenManager.class, RequestStyleListManagere.class,
                EditUnlockAdvManager.class, IapCenter.class, DownLoadFileManager.class}) {
            setStatic(c, "mInstance", null);
        }
        // a new Volley queue: the old one may wait for answers its test never delivered
        HttpRequestQueue.getInstance().stop();
        setStatic(HttpRequestQueue.class, "sQueue", null);
        setStatic(VolleyHelpler.class, "mVolleyInstance", null);
        VolleyHelpler.VolleyInit(RuntimeEnvironment.getApplication());
        ((AtomicBoolean) getStatic(UpLoadTask.class, "mSuccess")).set(false);
        ((AtomicBoolean) getStatic(UpLoadTask.class, "mbDoing")).set(false);
        // ButterKnife drops clicks while its static switch is off, as an earlier test may have left it
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    public static Object getStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The device's media scanner, which a capture's file:// output goes through below target SDK 30. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
