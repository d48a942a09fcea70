/*
 * Shows a notification built from the push's title and message, and tapping it opens the home
 * screen. The pushed JSON is kept unchanged because no field of it is read here.
 */
package us.renbenix.selfportrait.model.push.busniess;

import android.content.Intent;

import us.renbenix.push.PushControl;
import us.renbenix.push.PushData;
import us.renbenix.push.PushNotify;
import us.renbenix.push.PushResult;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.ui.activity.HomeActivityNoFeeds;

/**
 * 推送控制层，简单通知（标题+内容），点击进入首页
 */

public class PushSimpleControl extends PushControl<String> implements PushData {

    @Override
    public String onPushData(String jsonData) {
        return jsonData;
    }

    @Override
    public PushResult onPushEvent() {
        // A push whose show flag is not 1 is reported as not handled rather than as failed.
        if (getShow() != 1) {
            return PushResult.UNDO;
        }
        // Whether the notification could be shown decides between success and failure.
        return PushNotify.showNotify(this, true) ? PushResult.SUCCESS : PushResult.FAIL;
    }

    @Override
    public String getTitle() {
        return getNotifyBean().getTitle();
    }

    @Override
    public String getMsg() {
        return getNotifyBean().getMsg();
    }

    @Override
    public int getNotifyId() {
        return super.getNotifyId();
    }

    @Override
    public int getIcon() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public Intent getIntent() {
        return new Intent(MyApplication.getAppContext(), HomeActivityNoFeeds.class);
    }
}
