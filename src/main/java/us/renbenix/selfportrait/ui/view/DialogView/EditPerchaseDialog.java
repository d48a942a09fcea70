/*
 * A dialog that offers to unlock a filter style either by buying it or by installing an advertised
 * app. The constructor takes the cell's StyleBean and looks up an unlock ad by its productId.
 * onCreate inflates and sizes the layout, binds views with ButterKnife, then init fills in the
 * buttons and the picture. The purchase button hands the cell back to the listener. The ad button
 * fires click-tracking URLs on a background thread, records a click, opens the install link and
 * dismisses the dialog.
 */
package us.renbenix.selfportrait.ui.view.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Map;

import us.renbenix.admobvista.Utils.Util;
import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.DownLoadImage.AdvImageDownloader;
import us.renbenix.advconfigdata.Utils.AdvUtils;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.databean.StyleBean;
import us.renbenix.selfportrait.model.databean.UnlockAdvItemBean;
import us.renbenix.selfportrait.model.iap.IapManager;
import us.renbenix.selfportrait.model.manager.EditUnlockAdvManager;
import us.renbenix.selfportrait.model.statistics.PokerStatistics;
import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.selfportrait.ui.cellview.EditFilterSytleCell;
import us.renbenix.selfportrait.ui.view.imageview.SelectRoundImageView;

public class EditPerchaseDialog extends Dialog implements View.OnClickListener {

    /**
     * Callbacks for the owner; onPerchase receives the cell when the purchase button is tapped.
     */
    public interface OnperchaseClickListenner {
        void onPerchase(EditFilterSytleCell cell);

        void onResultSuccess(Map<String, Boolean> result);
    }

    public EditPerchaseDialog(Context context, int themeResId, EditFilterSytleCell cell, OnperchaseClickListenner perchaseListener) {
        super(context, themeResId);
        mData = cell.getData();
        mCell = cell;
        mPerchaseListener = perchaseListener;
        // Null when no unlock ad matches the productId; init then hides the ad button, so the ad
        // branch of onClick is reached only with a non-null value.
        mAdvData = EditUnlockAdvManager.getInstance().getAdvDataByProductId(mData.productId);
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.perchase_button)
    TextView mPerchaseTextButton;
    @BindView(R.id.ad_button)
    TextView mAdFreeButton;
    @BindView(R.id.album)
    SelectRoundImageView mAlbumImage;

    private OnperchaseClickListenner mPerchaseListener;

    private StyleBean mData;
    private EditFilterSytleCell mCell;
    private UnlockAdvItemBean mAdvData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks views up in it, and
        // init needs the bound fields.
        setContentViewAndWidth();
        ButterKnife.bind(this);
        init();
    }

    private void setContentViewAndWidth() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.edit_dialog_perchase_and_adv, null);
        RelativeLayout contentLayout = (RelativeLayout) contentView.findViewById(R.id.content_layout);
        SelectRoundImageView album = (SelectRoundImageView) contentView.findViewById(R.id.album);

        int screenWidth = SystemUtils.getScreenSize()[0];
        int marginLeftAndRightPix = Util.dpToPixel(68);
        // Width is the screen width minus 68dp; at 1080px and density 3 that is 1080 - 204 =
        // 876px, and the album height is 876 / 1.91 = 458px after truncation.
        int width = screenWidth - marginLeftAndRightPix;
        int albumHeight = (int) (width / 1.91);

        // The inflated views' layout params are changed in place before the view is handed to the
        // dialog.
        ViewGroup.LayoutParams contentParams = contentLayout.getLayoutParams();
        contentParams.width = width;
        ViewGroup.LayoutParams albumParams = album.getLayoutParams();
        albumParams.height = albumHeight;
        setContentView(contentView);
    }

    private void init() {
        // The label, currency and price are joined with no separators between them.
        mPerchaseTextButton.setText(getContext().getResources().getString(R.string.edit_buy_text) + mData.currency + mData.price);
        if (mAdvData == null) {
            mAdFreeButton.setVisibility(View.GONE);
            mAlbumImage.setImageResource(R.drawable.edit_perchase_dialog_default_album);
        } else {
            AdvImageDownloader advImageDownloader = AdvConfigManager.getInstance().getImageDownloader();
            // The locally cached copy is preferred, and the remote URL is used when no file exists
            // at the cache path.
            String url = advImageDownloader.getDownloadedImageCachePath(MyApplication.getAppContext(), mAdvData.getImage().getUrl());
            if (!new File(url).exists()){
                url = mAdvData.getImage().getUrl();
            }
            // Glide shows the default album both while loading and when loading fails.
            Glide.with(getContext())
                    .load(url)
                    .placeholder(R.drawable.edit_perchase_dialog_default_album)
                    .error(R.drawable.edit_perchase_dialog_default_album)
                    .into(mAlbumImage);
            // A display event is recorded each time the dialog is created with an ad.
            PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_DISPLAY, mAdvData.getId(), PokerStatistics.ADV_STATISTIC_VALUE_UNLOCK);
        }
        mAdFreeButton.setText(getContext().getResources().getString(R.string.edit_perchase_dialog_ad_button_text));

        IapManager iapManager = new IapManager();
        // Without IAP support only the purchase button is hidden; the ad button can still be
        // shown.
        if (!iapManager.checkIfSupportIAP()) {
            mPerchaseTextButton.setVisibility(View.GONE);
        }
    }

    private void installApp(){
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.start_install_app), Toast.LENGTH_SHORT).show();
        // The package is recorded as clicked before the install link is opened.
        EditUnlockAdvManager.getInstance().addClickPackage(mAdvData.getPkgName());
        String installUrl = mAdvData.getLink();
        InteractionFactoryImpl interactionFactory = new InteractionFactoryImpl(getContext());
        WrappedInteraction interaction = interactionFactory.create(installUrl, false);
        interaction.onClick();
    }

    /**
     * ButterKnife routes taps on these three ids to this method.
     */
    @OnClick({R.id.btn_close, R.id.ad_button, R.id.perchase_button})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.ad_button:
                // Tracking URLs are sent first, then the click statistic, the install and the
                // dismiss.
                uploadClickEventToThird();
                PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_CLICK, mAdvData.getId(), PokerStatistics.ADV_STATISTIC_VALUE_UNLOCK);
                installApp();
                dismiss();
                break;
            case R.id.perchase_button:
                // The dialog stays open here; dismissing after a purchase is left to the listener.
                mPerchaseListener.onPerchase(mCell);
                break;
            default:
                break;
        }
    }

    /**
     * Returns at once when there are no tracking URLs; otherwise each URL goes through
     * AdvUtils.get in order on a new thread, so the UI thread is not blocked.
     */
    private void uploadClickEventToThird(){
        if (mAdvData.getClick() == null || mAdvData.getClick().size() == 0){
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any exception ends the loop, skips the remaining URLs and is dropped without a
                // report.
                try {
                    for (int i = 0; i < mAdvData.getClick().size(); ++i) {
                        AdvUtils.get(mAdvData.getClick().get(i));
                    }
                } catch (Exception ex) {

                }
            }
        }).start();
    }

}
