// Stand-in for the WeChat SDK's factory: its API asks the PackageManager whether WeChat
// (com.tencent.mm) is installed, and sendReq records the request (getLastReq) and returns true.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    private static SendMessageToWX.Req sLastReq;

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String appId) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                synchronized (WXAPIFactory.class) {
                    sLastReq = req;
                }
                return true;
            }
        };
    }

    /** The last request any API object sent, null if none. */
    public static synchronized SendMessageToWX.Req getLastReq() {
        return sLastReq;
    }
}
