package us.renbenix.selfportrait.model.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture file helpers of the editor: orientation, transcoding for upload, saving and merging.
 */
public class BitmapUtil {
    /**
     * Longest side of a picture the editor works on (and uploads).
     */
    private static final int MAX_SIZE = 1280;

    /**
     * Clockwise rotation the EXIF orientation of a JPEG asks for: 0, 90, 180 or 270.
     */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Writes the picture turned by degree beside the original ("name_rotate.jpg") and returns that
     * path; the original path when it cannot be decoded or written.
     */
    public static String SaveBitmapbyRotate(int degree, String path) {
        Bitmap bitmap = decodeBounded(path, MAX_SIZE * 2);
        if (bitmap == null) {
            return path;
        }
        Bitmap rotated = rotate(bitmap, degree);
        int dot = path.lastIndexOf('.');
        String newPath = (dot > path.lastIndexOf('/') ? path.substring(0, dot) : path) + "_rotate.jpg";
        boolean ok = writeJpeg(rotated, newPath, 95);
        rotated.recycle();
        return ok ? newPath : path;
    }

    /**
     * Decodes src upright (EXIF orientation applied), scales it so neither side exceeds MAX_SIZE
     * and writes it as JPEG to dst. Returns dst, or "" when src cannot be decoded or dst written.
     */
    public static String transImage(String src, String dst) {
        Bitmap bitmap = decodeBounded(src, MAX_SIZE);
        if (bitmap == null) {
            return "";
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        float scale = Math.min(1f, (float) MAX_SIZE / Math.max(w, h));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        bitmap = rotate(bitmap, getBitmapDegree(src));
        boolean ok = writeJpeg(bitmap, dst, 90);
        bitmap.recycle();
        return ok ? dst : "";
    }

    /**
     * {width, height} of the picture in the file, without decoding its pixels; {0, 0} (or -1s)
     * when it is no picture.
     */
    public static int[] getImgBound(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Writes the bitmap to path: PNG when the name ends in .png, JPEG otherwise.
     */
    public static void saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        if (path.toLowerCase().endsWith(".png")) {
            write(bitmap, path, Bitmap.CompressFormat.PNG, 100);
        } else {
            writeJpeg(bitmap, path, 100);
        }
    }

    /**
     * The source picture with the art drawn over it, stretched to the source's size, at alpha
     * (0-255), and the watermark in the bottom-right corner (a quarter of the width, scaled
     * down only). Null when the source cannot be decoded.
     */
    public static Bitmap MergeBitmap(String src, String art, int alpha, Bitmap water) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap result = BitmapFactory.decodeFile(src, options);
        if (result == null) {
            return null;
        }
        if (!result.isMutable()) {
            Bitmap copy = result.copy(Bitmap.Config.ARGB_8888, true);
            result.recycle();
            result = copy;
        }
        int w = result.getWidth();
        int h = result.getHeight();
        Canvas canvas = new Canvas(result);
        Bitmap artBitmap = art != null ? BitmapFactory.decodeFile(art) : null;
        if (artBitmap != null) {
            Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
            paint.setAlpha(alpha);
            canvas.drawBitmap(artBitmap, null, new Rect(0, 0, w, h), paint);
            artBitmap.recycle();
        }
        if (water != null && !water.isRecycled()) {
            float scale = Math.min(1f, (w / 4f) / water.getWidth());
            int ww = Math.max(1, Math.round(water.getWidth() * scale));
            int wh = Math.max(1, Math.round(water.getHeight() * scale));
            int margin = w / 40;
            Rect dst = new Rect(w - margin - ww, h - margin - wh, w - margin, h - margin);
            canvas.drawBitmap(water, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        return result;
    }

    /**
     * The picture scaled (keeping its ratio) to fit within width x height; null when it cannot
     * be decoded.
     */
    public static Bitmap getScaleBitmap(String path, int width, int height) {
        Bitmap bitmap = decodeBounded(path, Math.max(width, height));
        if (bitmap == null) {
            return null;
        }
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * PNG bytes of the bitmap; recycles it when asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps the longer side at least
     * maxSide (so a later scale to maxSide loses nothing).
     */
    private static Bitmap decodeBounded(String path, int maxSide) {
        int[] bound = getImgBound(path);
        if (bound[0] <= 0 || bound[1] <= 0) {
            return null;
        }
        int longer = Math.max(bound[0], bound[1]);
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private static boolean writeJpeg(Bitmap bitmap, String path, int quality) {
        return write(bitmap, path, Bitmap.CompressFormat.JPEG, quality);
    }

    private static boolean write(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
