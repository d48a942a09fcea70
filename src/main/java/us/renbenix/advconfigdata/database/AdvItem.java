package us.renbenix.advconfigdata.database;

import java.util.List;

/**
 * One advert of the configuration, placed at a position (guid). Read from the configuration's
 * "items" by field name; the two downloaded paths are set once its images are in the cache.
 */
public class AdvItem {
    public String advId;
    public String advType;
    public int advProvider;
    public String guid;
    public int guidType;
    // the highest value is shown first at its guid
    public int priority;
    public String iconUrl;
    public String fileUrl;
    // further images, such as those the app wall button rotates
    public List<String> images;
    public String interactionUri;
    public boolean forceInnerBrowser;

    public String downloadedIconPath;
    public String downloadedFilePath;
}
