package us.renbenix.selfportrait.model.utils;

/**
 * Fields default to an empty string or zero rather than null.
 */
public class AppInfo {
    public String appName = "";
    public String packageName = "";
    public int versionCode = 0;
}
