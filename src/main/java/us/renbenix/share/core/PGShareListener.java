package us.renbenix.share.core;

/**
 * Told whether a share reached the site's app.
 */
public interface PGShareListener {
    void onShareComplete(ShareSite site);

    void onShareFailed(ShareSite site, String msg);
}
