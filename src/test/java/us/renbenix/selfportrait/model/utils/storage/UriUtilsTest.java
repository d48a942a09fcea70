/*
 * Checks that UriUtils.getPath turns a file URI into its plain path. A content URI must give the
 * _data column of the row the provider returns, or null when it returns none. A small
 * ContentProvider registered under the authority media serves the content cases.
 */
package us.renbenix.selfportrait.model.utils.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UriUtilsTest {

    /** A media provider with one image row, id 7. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor always has the _id and _data columns. Only id 7 gets a row, so any other
            // id yields an empty cursor.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            if ("7".equals(uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{7, "/storage/emulated/0/DCIM/p 7.jpg"});
            }
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void resolvesFileAndMediaStoreUris() {
        UriUtils utils = new UriUtils();
        // The space in the name checks that the result is the decoded file path, not the URI's
        // encoded text.
        assertEquals("/sdcard/DCIM/a b.jpg", utils.getPath(RuntimeEnvironment.getApplication(), Uri.fromFile(new File("/sdcard/DCIM/a b.jpg"))));
        // The provider is registered only after the file case, so that first assertion does not
        // depend on it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        assertEquals("/storage/emulated/0/DCIM/p 7.jpg",
                utils.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://media/external/images/media/7")));
        // Id 8 matches no row, so the empty cursor must lead to null rather than an exception.
        assertNull(utils.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://media/external/images/media/8")));
    }
}
