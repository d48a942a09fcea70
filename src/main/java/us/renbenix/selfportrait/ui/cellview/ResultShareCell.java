/*
 * On each bind, shows either the Facebook and Instagram buttons or the WeChat, Moments and Weibo
 * buttons, as SystemUtils.isZhCn decides. The other buttons are hidden and their listeners
 * cleared. The cell itself is the click listener and sends each button id to ShareManager or
 * WxShareSdkManager with the path given at construction.
 */
package us.renbenix.selfportrait.ui.cellview;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.manager.ShareManager;
import us.renbenix.selfportrait.model.manager.WxShareSdkManager;
import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;

/**
 * Shares the saved picture. Users in mainland China get WeChat, Moments and Weibo, everyone else
 * Facebook and Instagram.
 */
public class ResultShareCell implements IRecycleCell, View.OnClickListener {
    private Activity mActivity;
    private String mPath;

    public ResultShareCell(Activity activity, String path) {
        mActivity = activity;
        mPath = path;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.result_cell_share, parent, false);
    }

    @Override
    public void bindView(View view) {
        // This is checked on every bind rather than stored, so each bind uses the current answer.
        boolean zhCn = SystemUtils.isZhCn();
        bindSite(view, R.id.result_share_facebook, !zhCn);
        bindSite(view, R.id.result_share_instagram, !zhCn);
        bindSite(view, R.id.result_share_wechat, zhCn);
        bindSite(view, R.id.result_share_moments, zhCn);
        bindSite(view, R.id.result_share_weibo, zhCn);
    }

    private void bindSite(View view, int id, boolean offered) {
        View site = view.findViewById(id);
        site.setVisibility(offered ? View.VISIBLE : View.GONE);
        // A hidden button gets a null listener, so a view bound earlier under the other choice
        // cannot still call onClick for a site that is no longer offered.
        site.setOnClickListener(offered ? this : null);
    }

    @Override
    public void onClick(View v) {
        // Switching on R.id values needs them to be compile-time constants, which holds in an app
        // module but not in a library module.
        switch (v.getId()) {
            case R.id.result_share_facebook:
                // Only the Facebook share takes the activity. The three ShareManager calls all get
                // null as their last argument.
                ShareManager.getInstance().shareImgToFacebook(mActivity, mPath, null);
                break;
            case R.id.result_share_instagram:
                ShareManager.getInstance().shareImgToInstagram(mPath, null);
                break;
            case R.id.result_share_wechat:
                WxShareSdkManager.getInstance().shareImageFileToSession(mPath);
                break;
            case R.id.result_share_moments:
                WxShareSdkManager.getInstance().shareImageFileToMoments(mPath);
                break;
            case R.id.result_share_weibo:
                ShareManager.getInstance().shareImgToWeibo(mPath, null);
                break;
            // Only buttons that bindSite offered carry this listener, so other ids do not normally
            // arrive here.
            default:
                break;
        }
    }

    @Override
    public String getData() {
        return mPath;
    }
}
