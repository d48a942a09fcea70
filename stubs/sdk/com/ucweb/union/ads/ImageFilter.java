// Stand-in for the UC Union ads SDK's cover picker: the image whose size is closest to the one asked.
package com.ucweb.union.ads;

import java.util.List;

public class ImageFilter {
    public static NativeAdAssets.Image filter(List<NativeAdAssets.Image> images, int width, int height) {
        NativeAdAssets.Image best = null;
        long bestDistance = Long.MAX_VALUE;
        for (NativeAdAssets.Image image : images) {
            long dw = image.getWidth() - width;
            long dh = image.getHeight() - height;
            long distance = dw * dw + dh * dh;
            if (distance < bestDistance) {
                best = image;
                bestDistance = distance;
            }
        }
        return best;
    }
}
