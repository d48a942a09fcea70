// Stand-in for the MobVista SDK's native-ad campaign: the fields of one ad that the app reads, filled
// by MvNativeHandler from the request it answers.
package com.mobvista.msdk.out;

public class Campaign {
    private final String appName;
    private final String imageUrl;
    private final int type;

    Campaign(String appName, String imageUrl, int type) {
        this.appName = appName;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public String getAppName() {
        return appName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getType() {
        return type;
    }
}
