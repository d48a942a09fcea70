package us.renbenix.share.core;

/**
 * A site a share can go to, with the package of its app.
 */
public enum ShareSite {
    FACEBOOK("com.facebook.katana");

    private final String mPackageName;

    ShareSite(String packageName) {
        mPackageName = packageName;
    }

    public String getPackageName() {
        return mPackageName;
    }
}
