package us.renbenix.admobvista.Utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Density conversions; initialize takes the density of the given context's display.
 */
public class Util {
    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public static void initialize(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPixel(int dp) {
        return Math.round(dp * sDensity);
    }

    public static int dpToPx(int dp) {
        return dpToPixel(dp);
    }
}
