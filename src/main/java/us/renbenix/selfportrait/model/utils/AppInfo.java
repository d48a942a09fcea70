/*
 * Plain holder for an app's name, package name and version code, defaulting to empty strings and
 * zero.
 */
package us.renbenix.selfportrait.model.utils;

public class AppInfo {
    public String appName = "";
    public String packageName = "";
    public int versionCode = 0;
}
