/*
 * Shows a share dialog whose buttons post a link to networks chosen by locale. onCreate inflates
 * the layout, sets its width, binds views and lets init pick the icons: for zh-CN the left button
 * shows Weibo and the right one WeChat Moments, otherwise the left shows Facebook and the right is
 * hidden. Callers must supply a ShareInfo through setShareInfo, since onClick returns early while
 * it is null. After each share request the optional ShareClickListener is notified.
 */
package us.renbenix.selfportrait.ui.view.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import us.renbenix.admobvista.Utils.Util;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.manager.ShareManager;
import us.renbenix.selfportrait.model.utils.SystemUtils;

public class EditShareDialog extends Dialog implements View.OnClickListener {

    public EditShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @BindView(R.id.share_weibo)
    ImageView mShareLeft;
    @BindView(R.id.share_wechat_moment)
    ImageView mShareRight;

    /**
     * Null until setShareInfo is called; while null every tap, the close button included, is
     * ignored.
     */
    private ShareInfo mShareInfo;

    /**
     * Holds the text and URL that are passed unchanged to ShareManager.
     */
    public static class ShareInfo {
        public ShareInfo(String shareText, String shareUrl){
            this.shareText = shareText;
            this.shareUrl = shareUrl;
        }
        public String shareText;
        public String shareUrl;
    }

    public interface ShareClickListener{
        void onShareclick();
    }
    /**
     * Optional; when null, share taps skip the notification.
     */
    private ShareClickListener mShareClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and init needs the bound views.
        setContentViewAndWidth();
        ButterKnife.bind(this);
        init();
    }


    private void setContentViewAndWidth() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.edit_dialog_share_unlock, null);
        RelativeLayout contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);

        // Same sizing rule as the purchase dialog.
        int screenWidth = SystemUtils.getScreenSize()[0];
        int marginLeftAndRightPix = Util.dpToPixel(58);
        // For example, a 1080px screen at density 3 loses 174px, leaving 906px.
        int width = screenWidth - marginLeftAndRightPix;

        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
        contentParams.width = width;
        setContentView(contentView);
    }

    private void init(){
        // The locale check here must match the one in onClick, since the same view ids switch
        // networks with it.
        if (SystemUtils.isZhCn()){
            mShareLeft.setImageResource(R.drawable.share_weibo_bg);
            mShareRight.setVisibility(View.VISIBLE);
            mShareRight.setImageResource(R.drawable.edit_dialog_share_wechat_moment_bg);
        } else {
            mShareLeft.setImageResource(R.drawable.share_face_book_bg);
            mShareRight.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_close, R.id.share_weibo, R.id.share_wechat_moment})
    @Override
    public void onClick(View view) {
        if (mShareInfo == null){
            return;
        }
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.share_weibo:
                // The left button keeps the share_weibo id but shares to Facebook outside zh-CN.
                if (SystemUtils.isZhCn()){
                    ShareManager.getInstance().shareLinkToWeibo(mShareInfo.shareText, mShareInfo.shareUrl, null);
                } else {
                    ShareManager.getInstance().shareLinkToFaceBook(mShareInfo.shareText, mShareInfo.shareUrl, null);
                }
                // The listener fires right after the share request is made and does not wait for
                // its outcome.
                if (mShareClickListener != null){
                    mShareClickListener.onShareclick();
                }
                break;
            case R.id.share_wechat_moment:
                if (SystemUtils.isZhCn()){
                    // The launcher icon is decoded again on every tap to serve as the thumbnail.
                    Bitmap thumb = BitmapFactory.decodeResource(MyApplication.getAppContext().getResources(), R.mipmap.ic_launcher);
                    ShareManager.getInstance().shareLinkToWechatMoment(thumb, mShareInfo.shareText, mShareInfo.shareUrl, null);
                }
                // The listener is notified even when the locale check skips the share.
                if (mShareClickListener != null){
                    mShareClickListener.onShareclick();
                }
                break;
            default:
                break;
        }
    }

    public void setShareClickListener(ShareClickListener listener){
        mShareClickListener = listener;
    }

    /**
     * The info is read on each tap, so it can be set or replaced after the dialog is shown.
     */
    public void setShareInfo(ShareInfo info){
        mShareInfo = info;
    }
}
