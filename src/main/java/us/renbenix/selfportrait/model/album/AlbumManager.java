/*
 * Builds the intents for capturing, cropping and picking images and hands each one to a listener
 * that the activity sets, so the activity launches them itself. The save methods write a bitmap to
 * the system media store and also to a file named by a random UUID. The listeners must be set
 * before gotoSystemCamera or startPhotoZoom is called, because those call theirs unchecked;
 * gotoSystemGallery skips a missing one. bitmapUrlString, drawable and urlpath keep the last
 * save's results between calls.
 */
package us.renbenix.selfportrait.model.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import us.renbenix.selfportrait.model.utils.storage.FileUtils;
import us.renbenix.selfportrait.model.utils.storage.SDCardUtils;

public class AlbumManager {

    private Drawable drawable = null;

    private Bitmap bitmap = null;

    private String bitmapUrlString = "";

    /**
     * Holds the last path returned by saveImageInfoToStorage(Context, Intent); it is null before
     * the first save and keeps earlier values between calls.
     */
    private String urlpath;

    private Uri fileUri = null;

    private Activity mActivity;

    private OnGotoSystemCameraListener onGotoSystemCameraListener;

    private OnStartPhotoZoomListener onStartPhotoZoomListener;

    private OnGotoSystemGalleryListener onGotoSystemGalleryListener;

    private static final int MEDIA_TYPE_IMAGE = 1;

    public void setGotoSystemCameraListener(
            OnGotoSystemCameraListener onGotoSystemCameraListener) {

        this.onGotoSystemCameraListener = onGotoSystemCameraListener;

    }

    public void setOnStartPhotoZoomListener(
            OnStartPhotoZoomListener onStartPhotoZoomListener) {

        this.onStartPhotoZoomListener = onStartPhotoZoomListener;

    }

    public void setGotoSystemGalleryListener(
            OnGotoSystemGalleryListener onGotoSystemGalleryListener) {
        this.onGotoSystemGalleryListener = onGotoSystemGalleryListener;

    }

    public AlbumManager(Activity activity) {

        this.mActivity = activity;
    }

    public void gotoSystemCamera() {

        Intent intent = new Intent();

        // Checks whether the stock "com.android.camera" package has a launch intent. Only then is
        // the capture pinned to that package; otherwise any camera app can answer.
        Intent intent_camera = mActivity.getPackageManager().getLaunchIntentForPackage(
                "com.android.camera");

        if (intent_camera != null) {
            intent.setPackage("com.android.camera");
        }

        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // With storage mounted, the camera writes to the fixed temp file from ConfigConstant,
        // which overwrites the previous capture; without storage, no output URI is set.
        if (SDCardUtils.hasSDCard()) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(ConfigConstant.createTempImage()));

        }

        onGotoSystemCameraListener.onGotoSystemCamera(intent);

    }

    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");

        intent.setDataAndType(uri, "image/*");

        // return-data asks the crop activity to put the resulting bitmap in the "data" extra,
        // which the Intent overload of saveImageInfoToStorage reads.
        intent.putExtra("crop", "false");

        intent.putExtra("return-data", true);

        onStartPhotoZoomListener.onStartPhotoZoom(intent);

    }

    public String saveImageInfoToStorage(Context mContext, Intent data) {

        Bundle extras = data.getExtras();

        // If there are no extras or no "data" bitmap, nothing is saved and the earlier urlpath is
        // returned.
        if (extras != null) {

            bitmap = extras.getParcelable("data");

            if (bitmap != null) {

                // insertImage returns the new media-store URI as a string, or null if the insert
                // fails.
                bitmapUrlString = MediaStore.Images.Media.insertImage(
                        mActivity.getContentResolver(), bitmap, null, null);

                drawable = new BitmapDrawable(null, bitmap);

                String imageName = UUID.randomUUID().toString();

                urlpath = FileUtils.saveFile(mContext, imageName + ".jpg", bitmap);

            }
        }

        return urlpath;
    }

    /**
     * Returns the input path when decoding fails.
     */
    public String saveImageInfoToStorage(Context mContext, String urlpath) {

        // The parameter shadows the urlpath field, so a successful save returns the new file's
        // path without changing the field.
        Bitmap bitmap = BitmapFactory.decodeFile(urlpath);


        if (bitmap != null) {

            bitmapUrlString = MediaStore.Images.Media.insertImage(
                    mActivity.getContentResolver(), bitmap, null, null);

            drawable = new BitmapDrawable(null, bitmap);

            String imageName = UUID.randomUUID().toString();

            urlpath = FileUtils.saveFile(mContext, imageName + ".jpg", bitmap);

        }

        return urlpath;
    }

    public String saveBitmapToAlbum(final Context mContext, Bitmap bitmap) {

        String curPath = "";
        // A null bitmap gives an empty string rather than null.
        if (bitmap != null) {

            bitmapUrlString = MediaStore.Images.Media.insertImage(
                    mActivity.getContentResolver(), bitmap, null, null);

            String imageName = UUID.randomUUID().toString();

            curPath = FileUtils.saveFile(mContext, imageName
                    + ".jpg", bitmap);

        }


        return curPath;
    }

    public void gotoSystemGallery() {

        // ACTION_PICK on the external images URI lets the user choose an existing photo.
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        intentFromGallery.setType("image/*");

        if (onGotoSystemGalleryListener != null) {
            onGotoSystemGalleryListener.onStartSystemGallery(intentFromGallery);

        }

    }

    public interface OnGotoSystemGalleryListener {

        void onStartSystemGallery(Intent intentFromGallery);

    }

    public interface OnStartPhotoZoomListener {

        void onStartPhotoZoom(Intent intent);
    }

    public interface OnGotoSystemCameraListener {
        void onGotoSystemCamera(Intent intent);
    }

    private static Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type));
    }

    /**
     * Creates Pictures/MyCameraApp if needed and names the file IMG_yyyyMMdd_HHmmss.jpg, so two
     * calls within the same second get the same name. It returns null if the directory can't be
     * made or the type isn't MEDIA_TYPE_IMAGE.
     */
    private static File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyCameraApp");

        if (!mediaStorageDir.exists()) {

            if (!mediaStorageDir.mkdirs()) {

                Log.d("MyCameraApp", "failed to create directory");

                return null;

            }

        }


        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        File mediaFile = null;

        if (type == MEDIA_TYPE_IMAGE) {

            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");

        }

        return mediaFile;
    }


}
