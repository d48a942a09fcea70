// Stand-in for the UC Union ads SDK's native-ad assets: title and cover images of one ad,
// built from the request that loaded it.
package com.ucweb.union.ads;

import java.util.ArrayList;
import java.util.List;

public class NativeAdAssets {
    private static final String IMAGE_BASE = "https://adv.example/files/";

    private final String title;
    private final List<Image> covers = new ArrayList<>();

    NativeAdAssets(AdRequest request) {
        title = "Ad for " + request.pub;
        covers.add(new Image(IMAGE_BASE + "union_cover_640x800.png", 640, 800));
        covers.add(new Image(IMAGE_BASE + "union_cover_1200x627.png", 1200, 627));
    }

    public String getTitle() {
        return title;
    }

    public Image getCover() {
        return covers.get(0);
    }

    public List<Image> getCovers() {
        return covers;
    }

    public static class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(String url, int width, int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
