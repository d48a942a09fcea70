package us.renbenix.selfportrait.model.application;

import us.renbenix.admobvista.Utils.ChannelUtils;
import us.renbenix.advconfigdata.Utils.AdvConstants;
import us.renbenix.selfportrait.R;

/**
 * The app's values for the ad configuration module and the requests that name the app.
 */
public class PrismaAdvConfig {

    public String getAppName() {
        return "selfportrait";
    }

    public String getShowAppName() {
        return MyApplication.getAppContext().getString(R.string.app_name);
    }

    public String getAppChannel() {
        return ChannelUtils.getChannel(MyApplication.getAppContext());
    }

    public int getRequestMode() {
        return AdvConstants.MODE_RELEASE;
    }

    public String getConfigUrl() {
        return "https://adv.example/api/adv/config";
    }
}
