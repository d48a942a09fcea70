/*
 * Shared request and result codes for the camera, crop and gallery activities, plus the location
 * of the temp image. The codes 11 to 14 are distinct so that result handlers can tell them apart.
 */
package us.renbenix.selfportrait.model.album;

import android.os.Environment;

import java.io.File;

public class ConfigConstant {

    public static final String IMAGE_FILE_NAME = "ImageFile.jpg";


    public static final int SYSTEM_CAMERA_REQUEST_CODE = 11;

    public static final int SYSTEM_PHOTOZOOM_REQUEST_CODE = 12;

    public static final int SYSTEM_GALLERY_REQUEST_CODE = 13;

    public static final int SYSTEM_GALLERY_RESPONSE_CODE = 14;

    public static final String HOME_FEEDS_BEAN = "home_feeds_bean";

    public static final File createTempImage() {
        return new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
    }
}
