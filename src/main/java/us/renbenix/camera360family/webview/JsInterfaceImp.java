/*
 * Exposes a JavaScript bridge that lets web pages read app names, the app version, the debug mode
 * and device ids, report statistics events and open external links. Nearly every bridge method
 * sets a shared called flag, which the hosting activity reads once a page finishes. Device ids are
 * gated by an origin flag that setPage recomputes on each page start. It compares the current page
 * with the URL the view was opened with.
 */
package us.renbenix.camera360family.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.Interface.AdvStaticsticInterface;
import us.renbenix.advconfigdata.Statictis.AdvStaticsticManager;
import us.renbenix.advconfigdata.Utils.AdvConstants;
import us.renbenix.advconfigdata.Utils.AdvSystemUtils;

public class JsInterfaceImp {

    /**
     * Name the object is registered under, so pages call it as advFamilyJs.methodName(...).
     */
    public static final String ADV_JS = "advFamilyJs";
    private Context             mContext;
    /**
     * Set to true by every bridge method except getGoogleAdvertisingId, and nothing here resets
     * it, so once a page uses the bridge it stays true for the life of this object.
     */
    private Boolean             mIsCalled = false;
    // device ids go only to pages of the origin the web view was opened with
    private volatile boolean    mOpenedOrigin = false;

    public JsInterfaceImp(Context mContext) {
        this.mContext = mContext;
    }

    public Boolean getJSCalled(){return mIsCalled;}

    public void setPage(String pageUrl, String openedUrl) {
        mOpenedOrigin = pageUrl != null && openedUrl != null
                && TextUtils.equals(Uri.parse(pageUrl).getScheme(), Uri.parse(openedUrl).getScheme())
                && TextUtils.equals(Uri.parse(pageUrl).getAuthority(), Uri.parse(openedUrl).getAuthority());
    }

    @JavascriptInterface
    public String getShowAppName() {
        mIsCalled = true;
        return AdvConfigManager.getInstance().GetShowAppName();
    }

    @JavascriptInterface
    public String getAppName() {
        mIsCalled = true;
        return AdvConfigManager.getInstance().GetAppName();
    }

    @JavascriptInterface
    public String getIMEI() {

        mIsCalled = true;
        // Pages from another origin get null instead of the id, but the call still counts as a
        // bridge use.
        return mOpenedOrigin ? AdvSystemUtils.getIMEI(mContext) : null;
    }

    @JavascriptInterface
    public String getAndroidId() {

        mIsCalled = true;
        return mOpenedOrigin ? AdvSystemUtils.getAndroidId(mContext) : null;
    }

    @JavascriptInterface
    public String getGoogleAdvertisingId(){
        // Returns null and, unlike the other bridge methods, leaves the called flag untouched.
        return null;
    }


    @JavascriptInterface
    public int getVersion() {
        mIsCalled = true;
        // Stays 0 when the package lookup fails, so 0 is what the page sees as an unknown version.
        int versionCode= 0;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo info = packageManager.getPackageInfo(mContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @JavascriptInterface
    public void toInteraction(String inString) {
        mIsCalled = true;
        // The string is parsed as given, and its scheme decides which app, if any, can take the
        // view intent.
        Uri uri = Uri.parse(inString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // only what is meant to be opened from a web page
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app for this link
        }
    }

    /**
     * Each ReportBD and ReportU overload forwards to the statistics interface only when one is
     * registered, and without one the event is dropped silently.
     */
    @JavascriptInterface
    public void ReportBD(String key, String value) {
        mIsCalled = true;
        AdvStaticsticInterface inf = AdvStaticsticManager.GetInstance().GetStaticInterface();
        if (inf != null) {
            inf.ReportBDNoKey(key, value);
        }
    }
    @JavascriptInterface
    public void ReportBD(String categor, String action, String label) {
        mIsCalled = true;
        AdvStaticsticInterface inf = AdvStaticsticManager.GetInstance().GetStaticInterface();
        if (inf != null) {
            inf.ReportBD(categor, action, label);
        }

    }

    @JavascriptInterface
    public void ReportBD(String categor, String id, String action, String label) {
        mIsCalled = true;
        AdvStaticsticInterface inf = AdvStaticsticManager.GetInstance().GetStaticInterface();
        if (inf != null) {
            inf.ReportBD(categor, id, action, label);
        }
    }

    @JavascriptInterface
    public void ReportU(String event) {
        mIsCalled = true;
        AdvStaticsticInterface inf = AdvStaticsticManager.GetInstance().GetStaticInterface();
        if (inf != null) {
            inf.ReportU(event);
        }
    }

    @JavascriptInterface
    public void ReportU(String id, String label) {
        mIsCalled = true;
        AdvStaticsticInterface inf = AdvStaticsticManager.GetInstance().GetStaticInterface();
        if (inf != null) {
            inf.ReportU(id, label);
        }
    }

    @JavascriptInterface
    public void ReportU(String id, int time) {
        mIsCalled = true;
        AdvStaticsticInterface inf = AdvStaticsticManager.GetInstance().GetStaticInterface();
        if (inf != null) {
            inf.ReportU(id, time);
        }
    }

    /**
     * Returns an int rather than a boolean: 1 when the ad config is in QA request mode, otherwise
     * 0.
     */
    @JavascriptInterface
    public int isDebug(){
        mIsCalled = true;
        int mode = AdvConfigManager.getInstance().getAdvConfig().getRequestMode();
        return (mode == AdvConstants.MODE_QA)?1:0;
    }

    /**
     * Delegates to getIMEI, so the same origin gate applies and the called flag is set too.
     */
    @JavascriptInterface
    public String getDeviceId(){
        return getIMEI();
    }
}
