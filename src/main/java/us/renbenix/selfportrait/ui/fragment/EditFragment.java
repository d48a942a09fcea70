/*
 * Turns one chosen photo into styled art. The photo is transcoded, uploaded on a background thread
 * until the server answers with an etag, and then asked of the server in the style the user picks.
 * A handler tick every TIME_SPACE milliseconds drives the steps in order: get a token, upload,
 * send a create request, download the art. The create reply fills mArtUrlMap, which the download
 * needs, and each style's progress is kept in four lists so that a repeated tick does not redo a
 * step already under way or done. The style cells come from a cached JSON list. Locked styles are
 * gated by purchase, sharing or adverts. Saving merges the source and the art at the chosen alpha
 * with a watermark into the album and opens the result screen.
 */
package us.renbenix.selfportrait.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.BitmapCache.BitmapCacheManager;
import us.renbenix.selfportrait.model.album.AlbumManager;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.databean.CreateImageBean;
import us.renbenix.selfportrait.model.databean.StyleBean;
import us.renbenix.selfportrait.model.databean.StyleListBean;
import us.renbenix.selfportrait.model.databean.UnlockAdvItemBean;
import us.renbenix.selfportrait.model.iap.IapManager;
import us.renbenix.selfportrait.model.iap.callback.PayCallback;
import us.renbenix.selfportrait.model.iap.callback.PayResult;
import us.renbenix.selfportrait.model.iap.callback.RecoveryCallback;
import us.renbenix.selfportrait.model.manager.EditUnlockAdvManager;
import us.renbenix.selfportrait.model.network.ReportStaticesTask;
import us.renbenix.selfportrait.model.network.VolleyCallback;
import us.renbenix.selfportrait.model.network.VolleyHelpler;
import us.renbenix.selfportrait.model.requestbasedata.RequestStyleListManagere;
import us.renbenix.selfportrait.model.requestbasedata.RequestTokenManager;
import us.renbenix.selfportrait.model.statistics.AppsflyerEvent;
import us.renbenix.selfportrait.model.upload.OkHttpUtil;
import us.renbenix.selfportrait.model.upload.RequestParams;
import us.renbenix.selfportrait.model.upload.TextHttpCallback;
import us.renbenix.selfportrait.model.utils.BitmapUtil;
import us.renbenix.selfportrait.model.utils.BootUtil;
import us.renbenix.selfportrait.model.utils.EncryptUtil;
import us.renbenix.selfportrait.model.utils.SystemUtils;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.model.utils.storage.ShareStyleManager;
import us.renbenix.selfportrait.model.utils.storage.StoryManager;
import us.renbenix.selfportrait.ui.cellview.EditFilterSytleCell;
import us.renbenix.selfportrait.ui.view.DialogView.EditDialog;
import us.renbenix.selfportrait.ui.view.DialogView.EditPerchaseDialog;
import us.renbenix.selfportrait.ui.view.DialogView.EditShareDialog;
import us.renbenix.selfportrait.ui.view.RecycleView.IRecycleCell;
import us.renbenix.selfportrait.ui.view.RecycleView.MyRecycleAdapter;
import us.renbenix.selfportrait.ui.view.SelectView.SelectView;
import us.renbenix.selfportrait.ui.view.imageview.SurfaceViewImageView;
import us.renbenix.selfportrait.ui.view.loadingAdv.LoadingAdvView;

/**
 * Serves as the click handler for the style cells, for its own buttons and for the share dialog.
 * Every asynchronous reply carries the style it was made for and compares it with mCurStyle, so
 * the reply for a style the user has since left does not touch the views.
 */
public class EditFragment extends Fragment implements EditCellClick<EditFilterSytleCell>, View.OnClickListener, EditShareDialog.ShareClickListener {
    /**
     * Argument key that holds the path of the photo to edit.
     */
    public static String KEY_PATH = "key_path";
    /**
     * URL of the art now shown; ShowArtImageSuccess compares it with a new URL to skip redrawing
     * the same image.
     */
    private String mCurImageUrl;
    private String mCurImagePath;
    public AlbumManager mAlManager;
    /**
     * Set when transcoding wrote a separate copy of the photo, so that ClearArtImage deletes that
     * copy on destroy.
     */
    private boolean mNeedDelete = false;

    /**
     * Styles with a create request in flight; StartCreateArt adds one, and either reply removes
     * it.
     */
    private ArrayList<String> mArtCreatingList;
    /**
     * Styles whose art download is in flight, so a later tick does not start a second download for
     * the same style.
     */
    private ArrayList<String> mArtQueringList;
    /**
     * Styles the server has created art for; StartCreateArt will not send them again, and
     * StartQueryImage downloads only these.
     */
    private ArrayList<String> mArtCreatedList;
    /**
     * Styles whose art was downloaded and shown; create and query both skip them, and a click on
     * one shows the cached file at once.
     */
    private ArrayList<String> mFinishedList;

    /**
     * Style name to the art URL from the create reply. Save, quit and ClearArtImage all look up
     * files by these URLs.
     */
    private HashMap<String, String> mArtUrlMap;

    /**
     * Style last picked in the list; create, query and the timer all work on this one style.
     */
    private String mCurStyle;
    /**
     * Upload id returned by the server. Empty until the upload succeeds; create and query do
     * nothing without it, and UpLoadImage does nothing once it is set.
     */
    private String mEtag;

    /**
     * Ends the upload loop; set after a successful upload and on destroy.
     */
    private boolean mStopUpload = false;
    /**
     * Set while an upload thread runs, so that ticks do not start a second one; clearing it also
     * makes the running loop return on its next pass.
     */
    private boolean mUpLoading = false;

    /**
     * Animated view that shows a preview pair of images for a locked type 1 style in place of
     * created art.
     */
    private SurfaceViewImageView mPreview;

    /**
     * Style whose preview was last shown, so clicking it again while the preview is visible does
     * not reload it.
     */
    private String mPreviewStyle;

    // Animation
    private Animation mFadeShowAnimation;
    private Animation mFadeHideAnimation;
    private Animation mTopRriceInAnimation;
    private Animation mTopRriceOutAnimation;

    // UI VIEW
    private ImageView mImageViewArt;
    private ImageView mImageViewScr;

    /**
     * Plain loading layer, used when the advert loading view has nothing cached to show.
     */
    public View mLayoutLoading;

    private RecyclerView mRecycleView;

    private MyRecycleAdapter mRecycleAdapter;
    /**
     * Cells shown by the adapter; LoadStyleList rebuilds this list in place.
     */
    private List<IRecycleCell> mListData;

    /**
     * Selected cell; isLocked and the price banner read its status and data.
     */
    private EditFilterSytleCell mCurCell;

    /**
     * Open share dialog, or null; the dismiss listener clears it so a new one can be built.
     */
    EditShareDialog mEditShareDialog;
    private View mLayoutShareSucess;

    // TOP
    private View mLayoutTopPrice;
    private TextView mTvPrice;

    private IapManager mIAPManager;

    private EditPerchaseDialog perchaseDialog;

    // handler
    public Handler mHandler = new MyHandler();

    public final int MSG_TIMER = 1001;
    /**
     * Period of the timer tick and also the pause between upload attempts, in milliseconds.
     */
    public final int TIME_SPACE = 3000;
    public final int MSG_UPLOAD_TOAST = 1002;
    public final int MSG_PAY_FAILED = 1003;
    public final int MSG_PAY_SUCCESS = 1004;
    public final String KEY_PAY_FAILED = "key_pay_failed";
    /**
     * Alpha of the art layer, 0 to 255, set by the seek bar and used again when the merged image
     * is saved.
     */
    public int mAlpha = 255;
    /**
     * Records whether the last network fetch of the style list succeeded.
     */
    boolean mbSuccessGetStyleList = false;

    /**
     * Consecutive attempts on the same style counted by CheckNetAndRetry.
     */
    int mTimesRetry = 0;
    /**
     * Upload passes counted by UploadAndRetry; reset each time it reaches RETYR_MAX_TIMES.
     */
    int mUpLoadRetry = 0;
    /**
     * Limit shared by the upload counter and the per-style counter.
     */
    final int RETYR_MAX_TIMES = 5;
    /**
     * Cleared by some upload error statuses; the loop then stops, and nothing shown sets it back.
     */
    boolean mbRetryUpLoad = true;
    /**
     * Style that mTimesRetry is counting for; a different style restarts the count.
     */
    private String mLastSyle;

    // Loading
    public LoadingAdvView mLayoutLoadingAdv;
    public TextView mTvLoadingText;

    /**
     * Counts the type 3 styles that need an advert during one LoadStyleList; reset at the start of
     * each load.
     */
    private int mUnlockAdvNumberWithNoIap;

    EditDialog mQuitDialog;

    /**
     * Photo type from the arguments, passed on to the result screen.
     */
    private String mType;
    private boolean mUseToken = false;

    /**
     * Watermark bitmap, decoded the first time it is needed and then reused.
     */
    private Bitmap mWaterBimap;

    /**
     * Set by a share click; onResume then shows the share-success layer, because the share leaves
     * this screen.
     */
    private boolean mbShareSuccess = false;

    /**
     * Start times for the upload and for the create-to-display span, reported only when statistics
     * are on.
     */
    private long mUploadTimeStart = 0;
    private long mCreateTimeStart = 0;
    /**
     * Style whose create time is being measured; repeated attempts on it keep the first start
     * time.
     */
    private String mCreateStyle;

    /**
     * Statistics switch read from StoryManager; when false, no timings are reported.
     */
    private boolean mbUpLoadStatices = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit, null);
        // With no path the fragment returns no view, and none of the setup below runs.
        mCurImagePath = getArguments().getString(KEY_PATH);
        if (TextUtils.isEmpty(mCurImagePath)) {
            return null;
        }

        mType = getArguments().getString("photo_type");
        // Transcode
        String toFile = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), mCurImagePath);
        String newPath = BitmapUtil.transImage(mCurImagePath, toFile);
        // An empty result means transcoding failed, so the screen closes after a toast.
        if (TextUtils.isEmpty(newPath)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.edit_image_process_failed), Toast.LENGTH_SHORT).show();
            getActivity().finish();
            return null;
        }

        // mCurImageUrl is not set yet, so any non-empty result replaces the original path and is
        // marked for deletion on destroy.
        if (!TextUtils.isEmpty(newPath) && !newPath.equals(mCurImageUrl)) {
            mCurImagePath = newPath;
            mNeedDelete = true;
        }

        mbUpLoadStatices = StoryManager.getStoryManager().GetBoolean(getActivity(), "upload_open");

        // Order matters: InitViews creates the lists and views the others use,
        // DynamicScreenSetting binds mRecycleView before InitRecycleView, and InitLoadingViews
        // runs before DynamicImageSetting because SetImageViewBitmap calls HideLoading. The IAP
        // manager must exist before LoadStyleList runs in onResume.
        InitViews(view);
        AdjustImageSize(view);
        DynamicScreenSetting(view);
        InitLoadingViews(view);
        DynamicImageSetting(view);
        InitRecycleView();
        InitShareSuccess(view);
        InitIAPManager();


        return view;
    }

    /**
     * Chooses the small or the big layout. The image area is a square whose side is the screen
     * width, so total is that width plus the fixed heights around it.
     */
    private void DynamicScreenSetting(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // With a width of 1080 and fixed heights adding up to 680, total is 1760; on a 1920 pixel
        // high screen the big layout is chosen, and on a 1600 pixel one the small layout.
        int total = getResources().getDimensionPixelSize(R.dimen.editfragment_filter_height) + width + getResources().getDimensionPixelSize(R.dimen.editfragment_tools_height)
                + getResources().getDimensionPixelSize(R.dimen.editfragment_filter_adjust_bottommargin)
                + getResources().getDimensionPixelSize(R.dimen.editfragment_filterstyle_width) + getResources().getDimensionPixelSize(R.dimen.editfragment_style_margin) * 2;
        if (total > height) {
            UseSmallScreenAdapter(view);
        } else {
            UseBigScreenAdapter(view);
        }
    }

    /**
     * Only one of the two layouts is visible; the list and the seek bar are taken from the visible
     * one, since each layout has its own IDs.
     */
    private void UseBigScreenAdapter(View view) {
        View layoutBig = view.findViewById(R.id.layout_adapter_big_screedn);
        View layoutSmall = view.findViewById(R.id.layout_adapter_smallscreen);

        layoutBig.setVisibility(View.VISIBLE);
        layoutSmall.setVisibility(View.GONE);

        mRecycleView = (RecyclerView) layoutBig.findViewById(R.id.edit_filter_list_big);
        InitSeekBar((SeekBar) layoutBig.findViewById(R.id.seek_alpha_big));
    }

    private void UseSmallScreenAdapter(View view) {
        View layoutBig = view.findViewById(R.id.layout_adapter_big_screedn);
        View layoutSmall = view.findViewById(R.id.layout_adapter_smallscreen);

        layoutBig.setVisibility(View.GONE);
        layoutSmall.setVisibility(View.VISIBLE);

        mRecycleView = (RecyclerView) layoutSmall.findViewById(R.id.edit_filter_list);
        InitSeekBar((SeekBar) layoutSmall.findViewById(R.id.seek_alpha));
    }

    /**
     * The transcoded photo fills both layers at first, so the screen shows the plain photo until
     * art arrives.
     */
    private void DynamicImageSetting(View view) {
        Bitmap bmp = BitmapCacheManager.GetInstance().GetBitmap(mCurImagePath);
        if (bmp != null) {
            SetImageViewBitmap(bmp, true);
        }
    }

    private void InitViews(View view) {
        view.findViewById(R.id.tv_back).setOnClickListener(this);
        view.findViewById(R.id.tv_save).setOnClickListener(this);

        mImageViewArt = (ImageView) view.findViewById(R.id.edit_img_art);
        mImageViewScr = (ImageView) view.findViewById(R.id.edit_img_src);

        mPreview = (SurfaceViewImageView) view.findViewById(R.id.img_preview);
        // Puts the surface above the window, so the preview can cover the image views.
        mPreview.setZOrderOnTop(true);

        // Top
        mLayoutTopPrice = view.findViewById(R.id.layout_top_buy);
        mTvPrice = (TextView) view.findViewById(R.id.tv_price);

        mListData = new ArrayList<>();

        mArtUrlMap = new HashMap<>();
        mArtCreatingList = new ArrayList<>();
        mArtQueringList = new ArrayList<>();
        mArtCreatedList = new ArrayList<>();
        mFinishedList = new ArrayList<>();

        // Used later by SaveToResult to write the merged image to the album.
        mAlManager = new AlbumManager(getActivity());
    }

    private void InitLoadingViews(View view) {
        mLayoutLoading = view.findViewById(R.id.layout_loading);

        mLayoutLoadingAdv = (LoadingAdvView) view.findViewById(R.id.layout_loading_adv);
        mTvLoadingText = (TextView) view.findViewById(R.id.loading_text);

        // Both layers start hidden; ShowLoading and HideLoading decide what to do from these
        // visibilities.
        mLayoutLoading.setVisibility(View.GONE);
        mLayoutLoadingAdv.setVisibility(View.GONE);

        mFadeShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_show);
        mFadeHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_hide);
    }

    private void InitShareSuccess(View view) {
        mLayoutShareSucess = view.findViewById(R.id.layout_share_success);
        view.findViewById(R.id.btn_success_close).setOnClickListener(this);
        mLayoutShareSucess.setVisibility(View.GONE);
    }

    /**
     * Shows one of two loading layers. The advert layer is used when it reports cached content,
     * the plain one otherwise, and bPreView picks the preview text. If either layer is already
     * showing, the method returns before changing the text.
     */
    private void ShowLoading(boolean bPreView) {
        if (mLayoutLoading.getVisibility() == View.VISIBLE || mLayoutLoadingAdv.getVisibility() == View.VISIBLE) {
            return;
        }

        if (mLayoutLoadingAdv.isCached()) {
            if (bPreView) {
                mLayoutLoadingAdv.SetLoadingText(getResources().getString(R.string.pg_edit_making_preview_image));
            } else {
                mLayoutLoadingAdv.SetLoadingText(getResources().getString(R.string.pg_edit_making_image));
            }

            if (mLayoutLoadingAdv.getVisibility() != View.VISIBLE) {
                // The preview surface sits on top, so it is stopped and hidden or it would cover
                // the loading layer.
                mPreview.stopAnim();
                mPreview.setVisibility(View.GONE);
                mLayoutLoadingAdv.startLoading();
                mLayoutLoadingAdv.startAnimation(mFadeShowAnimation);
            }
        } else {
            if (bPreView) {
                mTvLoadingText.setText(getResources().getString(R.string.pg_edit_making_preview_image));
            } else {
                mTvLoadingText.setText(getResources().getString(R.string.pg_edit_making_image));
            }

            if (mLayoutLoading.getVisibility() != View.VISIBLE) {
                mPreview.stopAnim();
                mPreview.setVisibility(View.GONE);
                mLayoutLoading.setVisibility(View.VISIBLE);
                mLayoutLoading.startAnimation(mFadeShowAnimation);
            }
        }
    }

    /**
     * Each layer is changed only when it is not already gone, and clearAnimation stops a fade-in
     * still running.
     */
    private void HideLoading() {
        if (mLayoutLoading.getVisibility() != View.GONE) {
            mLayoutLoading.setVisibility(View.GONE);
            mLayoutLoading.clearAnimation();
        }

        if (mLayoutLoadingAdv.getVisibility() != View.GONE) {
            mLayoutLoadingAdv.setVisible(View.GONE);
            mLayoutLoadingAdv.clearAnimation();
        }
    }

    /**
     * Makes the image area a square with the screen width as its side: a 1080 pixel wide screen
     * gives a 1080 by 1080 area, which matches the width term in DynamicScreenSetting.
     */
    private void AdjustImageSize(View view) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        RelativeLayout layoutTop = (RelativeLayout) view.findViewById(R.id.layout_Edit_Top);
        ViewGroup.LayoutParams lp = layoutTop.getLayoutParams();
        lp.height = width;
        lp.width = width;
        layoutTop.setLayoutParams(lp);
    }

    private void InitRecycleView() {
        mRecycleView.setHasFixedSize(true);

        // Horizontal style strip; the adapter shares mListData, so changes need
        // notifyDataSetChanged.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mRecycleView.getContext(), LinearLayoutManager.HORIZONTAL, false);

        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        mRecycleAdapter = new MyRecycleAdapter(getActivity(), mListData);
        mRecycleView.setAdapter(mRecycleAdapter);
    }

    private void AddArtUrl(String style, String url) {
        // Empty style or URL is ignored; otherwise the new URL replaces any older one for the
        // style.
        if (TextUtils.isEmpty(style) || TextUtils.isEmpty(url)) {
            return;
        }

        mArtUrlMap.remove(style);
        mArtUrlMap.put(style, url);
    }

    /**
     * With setSrc false only the art layer changes and the source image stays underneath.
     */
    private void SetImageViewBitmap(Bitmap bitmap, boolean setSrc) {
        if (bitmap != null) {
            // The preview surface is on top, so it is hidden for the art layer to be seen.
            mPreview.setVisibility(View.GONE);
            mImageViewArt.setImageBitmap(bitmap);
            if (setSrc) {
                mImageViewScr.setImageBitmap(bitmap);
            }
            HideLoading();
        }
    }

    /**
     * Shows the art for a URL if its file is already in the download cache. It returns early when
     * the URL is empty or already shown, unless the preview is visible and must be replaced. When
     * the file is not there yet, nothing changes and a later tick's StartQueryImage downloads it.
     */
    private void ShowArtImageSuccess(final String style, final String url) {
        if (TextUtils.isEmpty(url) || url.equals(mCurImageUrl)) {
            if (mPreview.getVisibility() != View.VISIBLE) {
                return;
            }
        }

        String path = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), url);
        File file = new File(path);

        if (file.exists()) {
            Bitmap bitmap = BitmapCacheManager.GetInstance().GetBitmap(path);
            // The URL is recorded so that a second call with the same URL returns at once.
            mCurImageUrl = url;
            HideLoading();
            SetImageViewBitmap(bitmap, false);

            CheckCurrentTopPriceStatus();
        }
    }

    private void ShowArtImageFailed(String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }
    }

    /**
     * Downloads the created art for mCurStyle, once upload and create have succeeded.
     */
    private void StartQueryImage() {
        if (TextUtils.isEmpty(mEtag)) {
            return;
        }

        if (TextUtils.isEmpty(mCurStyle)) {
            return;
        }
        // The checks below pass only for the current style with an etag, created on the server,
        // not already downloading and not yet shown.
        if (mArtQueringList.contains(mCurStyle)) {
            return;
        }

        if (!mArtCreatedList.contains(mCurStyle)) {
            return;
        }

        if (mFinishedList.contains(mCurStyle)) {
            return;
        }

        // A locked type 1 style shows the preview from onClickItem instead, so its art is not
        // downloaded.
        if (isLocked() == true) {
            StyleBean bean = (StyleBean) mCurCell.getData();
            if (bean.type == 1) {
                return;
            }
        }

        // Attempts share one counter with StartCreateArt; after RETYR_MAX_TIMES repeats on the
        // same style this pass gives up with a toast.
        if (CheckNetAndRetry()) {
            return;
        }

        final String style = mCurStyle;
        mArtQueringList.add(style);

        final String imgUrlAddress = mArtUrlMap.get(style);
        if (imgUrlAddress == null) {
            return;
        }

        final String path = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), imgUrlAddress);

        // onLoadingComplete receives the URI with its time flag, so mCurImageUrl then differs from
        // imgUrlAddress and the ShowArtImageSuccess call below does not return early.
        ImageLoader.getInstance().loadImage(getTimeFlagUrl(imgUrlAddress), new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                Log.e("test", "onLoadingStarted");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Removing the style lets the next tick try the download again.
                mArtQueringList.remove(style);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                mArtQueringList.remove(style);
                // If the user has moved to another style, the result is dropped and the style
                // stays unfinished, so it downloads again when picked.
                if (style.equals(mCurStyle)) {
                    mCurImageUrl = imageUri;
                    mFinishedList.add(mCurStyle);
                    // Saved under the cache path of the plain URL, where ShowArtImageSuccess,
                    // StartQuit and SaveToResult look for it.
                    BitmapUtil.saveBitmap(path, loadedImage);
                    BitmapCacheManager.GetInstance().AddBitmap(path, loadedImage);
                    SetImageViewBitmap(loadedImage, false);
                    CheckCurrentTopPriceStatus();
                    ShowArtImageSuccess(style, imgUrlAddress);

                    if (mbUpLoadStatices) {
                        // Reports the time from the first create request for this style to the art
                        // being shown; a zero or negative span is not sent.
                        if (mCurStyle.equals(mCreateStyle)) {
                            long tiem = System.currentTimeMillis() - mCreateTimeStart;
                            if (tiem > 0) {
                                new ReportStaticesTask(getActivity()).Execute(true,
                                        String.valueOf(tiem));
                            }
                        }
                    }
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }

    /**
     * Gives every query a distinct URI, so the loader cannot answer with a copy it cached earlier.
     */
    private String getTimeFlagUrl(String url) {
        // For example, "a.jpg" becomes "a.jpg?v=" followed by the current milliseconds.
        return url + "?v=" + System.currentTimeMillis();
    }

    /**
     * Starts the upload thread unless one is running or the etag is already known; the timer calls
     * this every tick, so a failed upload is started again later.
     */
    private void UpLoadImage() {
        if (mUpLoading) {
            return;
        }

        if (!TextUtils.isEmpty(mEtag)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Without an upload host and token the thread ends without marking an upload; the
                // timer requests a token and calls this again.
                if (!CheckTokenAndUpLoadUrl()) {
                    return;
                }

                mUpLoading = true;

                mUploadTimeStart = System.currentTimeMillis();
                String hostname = (String) SPUtils.get(getActivity(), SPKey.KEY_UPLOAD_URL, "");
                String ip = (String) SPUtils.get(getActivity(), SPKey.KEY_IP, "");
                // A tag computed from the file is sent with its pixel size, where wh[0] is the
                // width and wh[1] the height.
                String etag = EncryptUtil.getQETAG(mCurImagePath);
                int[] wh = BitmapUtil.getImgBound(mCurImagePath);
                String token = (String) SPUtils.get(getActivity(), SPKey.KEY_TOKEN, "");

                Map<String, String> params = new HashMap<>();
                params.put("x:platform", "android");
                params.put("x:etag", etag);
                params.put("x:width", String.valueOf(wh[0]));
                params.put("x:height", String.valueOf(wh[1]));
                params.put("x:ip", ip);
                params.put("token", token);
                final File file = new File(mCurImagePath);
                // A missing source file clears the flag so a later tick can try again.
                if (!file.exists()) {
                    mUpLoading = false;
                    return;

                }
                // Each pass posts the file synchronously and then sleeps TIME_SPACE. The loop ends
                // on the stop flag, on mbRetryUpLoad being cleared, or on mUpLoading being cleared
                // by a token error or a reply without an etag.
                while (true) {
                    if (mStopUpload) {
                        break;
                    }

                    if (!mbRetryUpLoad) {
                        break;
                    }

                    if (!mUpLoading) {
                        return;
                    }

                    // The toast goes through the handler because this is not the UI thread.
                    if (UploadAndRetry()) {
                        mUpLoading = false;
                        mHandler.sendEmptyMessage(MSG_UPLOAD_TOAST);
                        return;
                    }

                    RequestParams rp = new RequestParams(hostname, params);
                    rp.addFile("file", file);
                    OkHttpUtil.postSync(rp, new TextHttpCallback() {
                        @Override
                        public void onError(int status, RequestParams requestParams, Exception e) {
                            // The token is cleared so the timer requests a new one, and the
                            // loop ends on its next pass.
                            if (status == 401 || status == 579) { // token不存在
                                SPUtils.put(getActivity(), SPKey.KEY_TOKEN, "");
                                mUpLoading = false;
                            } else {
                                // After these statuses the loop breaks; every later thread also
                                // breaks at once, since the flag stays false.
                                if (status == 403 || status == 420 || status == 500) {
                                    mbRetryUpLoad = false;
                                }
                                Log.e("test", "上传失败");
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, String s) {
                            Log.e("test", "上传成功");

                            if (mbUpLoadStatices) {
                                long tiem = System.currentTimeMillis() - mUploadTimeStart;
                                if (tiem > 0) {
                                    new ReportStaticesTask(getActivity()).Execute(false, String.valueOf(tiem));
                                }
                            }

                            try {
                                JSONObject dataObject = new JSONObject(s);
                                // The returned etag identifies the upload in create requests.
                                if (dataObject != null && dataObject.has("x:etag")) {
                                    mEtag = dataObject.getString("x:etag");
                                    // Setting the stop flag ends the loop after this pass;
                                    // UpLoadSuccess then starts the create request for a style
                                    // already picked.
                                    mStopUpload = true;
                                    UpLoadSuccess();
                                } else {
                                    // A reply without an etag clears the flag, so the loop returns
                                    // and a later tick starts a new upload.
                                    mUpLoading = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    try {
                        Thread.sleep(TIME_SPACE);
                    } catch (InterruptedException e) {

                    }
                }

                // Reached after a break, so the next tick may start another thread.
                mUpLoading = false;
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the upload loop before the cached files are deleted.
        mStopUpload = true;
        ClearArtImage();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the pipeline and rebuilds the style list, so unlocks made on other
        // screens show up.
        UpLoadImage();
        RefreshStyleList();
        StartTimer();

        if (!SystemUtils.hasNetWork(getActivity())) {
            Toast.makeText(getActivity(), getResources().getString(R.string.edit_filter_net_error), Toast.LENGTH_SHORT).show();
        }

        // The share flow leaves this screen, so success is shown here on return and the share
        // dialog is closed.
        if (mbShareSuccess) {
            ShowShareSuccess();

            if (mEditShareDialog != null) {
                mEditShareDialog.dismiss();
                mEditShareDialog = null;
            }
            mbShareSuccess = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void UpLoadSuccess() {
        // With no style picked yet, the create request waits for the user's click.
        if (TextUtils.isEmpty(mCurStyle)) {
            return;
        }
        StartCreateArt();
    }

    public boolean CheckTokenAndUpLoadUrl() {
        // An upload needs both a host and a token from preferences; a false result makes the timer
        // request a token.
        String hostname = (String) SPUtils.get(getActivity(), SPKey.KEY_UPLOAD_URL, "");
        String token = (String) SPUtils.get(getActivity(), SPKey.KEY_TOKEN, "");
        if (TextUtils.isEmpty(hostname) || TextUtils.isEmpty(token)) {
            return false;
        }

        return true;
    }

    private void RequestToken() {
        if (getActivity().isFinishing()) {
            return;
        }
        // No callback is given; the token is read from preferences on later ticks.
        RequestTokenManager.GetTokenInstance().StartRequestToken("", null);
    }

    /**
     * Asks the server to create art for mCurStyle from the uploaded etag.
     */
    public void StartCreateArt() {
        if (TextUtils.isEmpty(mEtag)) {
            return;
        }

        if (TextUtils.isEmpty(mCurStyle)) {
            return;
        }

        if (mArtCreatingList.contains(mCurStyle)) {
            return;
        }

        if (mArtCreatedList.contains(mCurStyle)) {
            return;
        }

        if (mFinishedList.contains(mCurStyle)) {
            return;
        }

        // Locked type 1 and type 3 styles are not created until they are unlocked.
        if (isLocked() == true) {
            StyleBean data = (StyleBean) mCurCell.getData();
            if (data.type == 1 || data.type == 3) {
                return;
            }
        }

        if (CheckNetAndRetry()) {
            return;
        }

        // The request host comes from preferences; when it is missing a token request is made and
        // this pass ends.
        String hostname = (String) SPUtils.get(MyApplication.getAppContext(), SPKey.KEY_REQUEST_HOST, "");
        if (TextUtils.isEmpty(hostname)) {
            RequestToken();
            return;
        }

        Map<String, String> params = new HashMap<>();
        final String style = mCurStyle;
        params.put("etag", mEtag);
        params.put("style", style);
        params.put("noWater", "1");
        // Added before sending; both replies remove it, so a failed style can be retried on a
        // later tick.
        mArtCreatingList.add(mCurStyle);
        String finalUrl = hostname + "/api/art/create";

        // The start time is reset only when the style changes, so retries on one style are
        // measured from the first request.
        if (!mCurStyle.equals(mCreateStyle)) {
            mCreateStyle = mCurStyle;
            mCreateTimeStart = System.currentTimeMillis();
        }

        VolleyHelpler.GetVolleyInstance().sendRequestGet(finalUrl, params, new VolleyCallback<CreateImageBean>(CreateImageBean.class) {
            @Override
            public void onSuccess(CreateImageBean bean) {
                mArtCreatingList.remove(style);
                // Marking the style created lets StartQueryImage download it once its URL is
                // stored.
                mArtCreatedList.add(style);

                if (!TextUtils.isEmpty(bean.pic_art)) {
                    AddArtUrl(bean.style, bean.pic_art);
                }

                // The art is shown only if the user is still on the style it was made for.
                if (mCurStyle != null && mCurStyle.equals(bean.style)) {
                    ShowArtImageSuccess(bean.style, bean.pic_art);
                }
            }

            @Override
            public void onFailed(int erron, String errMsg) {
                Log.e("test", "创建失败");
                // Error 104 removes the style from the list with a toast.
                if (erron == 104) {
                    RemoveStyle(style);
                }

                mArtCreatingList.remove(style);
                ShowArtImageFailed(style);
            }
        });
    }

    public void StartTimer() {
        // Removing first keeps only one tick pending; each tick posts the next one, so the timer
        // runs until StopTimer.
        mHandler.removeMessages(MSG_TIMER);
        mHandler.sendEmptyMessageDelayed(MSG_TIMER, TIME_SPACE);
    }

    public void StopTimer() {
        mHandler.removeMessages(MSG_TIMER);
    }

    /**
     * Rebuilds the cells from the style list JSON saved in preferences. When none is saved, the
     * list is fetched from the network, and a successful fetch calls RefreshStyleList again. A
     * parse failure leaves the list empty or partly built.
     */
    private void LoadStyleList() {
        mUnlockAdvNumberWithNoIap = 0;

        if (getActivity().isFinishing()) {
            return;
        }

        String datastr = (String) SPUtils.get(getActivity(), SPKey.KEY_STYLE_LIST, "");
        if (TextUtils.isEmpty(datastr)) {
            mbSuccessGetStyleList = false;
            RequestStyleList();
        } else {
            try {
                mListData.clear();

                Gson gson = new Gson();
                StyleListBean styleListBean = gson.fromJson(datastr, StyleListBean.class);
                // Adverts are bound to styles before isAdvUnlockHide reads the advert cache.
                EditUnlockAdvManager.getInstance().bindFilterAndAdv(styleListBean);
                for (int i = 0; i < styleListBean.data.size(); i++) {
                    StyleBean styleBean = styleListBean.data.get(i);

                    // Type 1 styles are left out on devices without in-app purchase.
                    if (styleBean.type == 1 && mIAPManager.checkIfSupportIAP() == false) {
                        continue;
                    }
                    if (isAdvUnlockHide(styleBean)) {
                        continue;
                    }
                    // Each cell gets this fragment as its click handler and the IAP manager to
                    // read its purchase state.
                    EditFilterSytleCell cell = new EditFilterSytleCell(this, mIAPManager);
                    cell.SetData(styleBean);
                    cell.ResetStatus();

                    mListData.add(cell);
                }
            } catch (Exception e) {
                e.printStackTrace();
                mbSuccessGetStyleList = false;
            }
        }
    }

    /**
     * Hides a never-unlocked type 3 style when in-app purchase is unsupported and no cached advert
     * is left to unlock it. Each such style uses up one advert. With no advert list all of them
     * are hidden.
     */
    private Boolean isAdvUnlockHide(StyleBean styleBean) {
        if (styleBean.type == 3) {
            boolean isUnlockedInHistory = EditUnlockAdvManager.getInstance().isUnlockedInHistory(styleBean.productId);
            if (!isUnlockedInHistory && mIAPManager.checkIfSupportIAP() == false) {
                List<UnlockAdvItemBean> advList = EditUnlockAdvManager.getInstance().getCacheAdvUnlockData();
                if (advList == null) {
                    return true;
                }
                // With two cached adverts, the first and second such styles count 1 and 2 and
                // stay, and the third counts 3 and is hidden.
                mUnlockAdvNumberWithNoIap++;
                if (mUnlockAdvNumberWithNoIap > advList.size()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void RefreshStyleList() {
        LoadStyleList();
        // The adapter is handed the rebuilt list and redrawn.
        mRecycleAdapter.SetNewData(mListData);
        mRecycleAdapter.notifyDataSetChanged();
    }

    private void RequestStyleList() {
        if (getActivity().isFinishing()) {
            return;
        }
        RequestStyleListManagere.GetSyleListInstance().RequestStyleList("", new RequestStyleListManagere.StyleListInterface() {
            @Override
            public void onStyleSuccess(String tag) {
                // The fetch is expected to have saved the list in preferences, which the refresh
                // then reads.
                mbSuccessGetStyleList = true;
                RefreshStyleList();
            }

            @Override
            public void onStyleFailed(String tag, int erron) {
                mbSuccessGetStyleList = false;
            }
        });
    }

    @Override
    public void onClickItem(EditFilterSytleCell cell, SelectView selectView) {
        if (cell == null || cell.getData() == null) {
            return;
        }

        StyleBean data = cell.getData();

        // Switching cells hides the price banner and resets the old cell's look.
        if (mCurCell != null && mCurCell != cell) {
            HidePriceTop();
            mCurCell.ResetStatus();
        }
        mCurCell = cell;
        mCurStyle = data.style;

        // A type 3 style in status 3 opens the purchase dialog instead of loading art.
        if (data.type == 3 && cell.GetCurStatus() == 3) {
            showPerchaseDialog();
            return;
        }

        String url = mArtUrlMap.get(data.style);

        // Locked type 1 styles show the preview pair instead of a create request.
        if (isLocked() == true) {
            AppsflyerEvent.eventFilterUnlock(data.productId);
            if (data.type == 1) {
                mRecycleAdapter.notifyDataSetChanged();
                DownLoadPreview(mCurStyle, data.preSrcImg, data.preResImg);
                return;
            }
        }

        // An unfinished style shows the loading layer and starts a create; a finished one shows
        // its cached art at once.
        if (!mFinishedList.contains(data.style)) {
            ShowLoading(false);
            StartCreateArt();
        } else {
            ShowArtImageSuccess(mCurStyle, url);
        }
        mRecycleAdapter.notifyDataSetChanged();

    }

    @Override
    public void onClickBuy(final EditFilterSytleCell Cell) {
        if (Cell == null || Cell.getData() == null) {
            return;
        }

        // The IAP manager is created here too if it does not exist yet.
        if (mIAPManager == null) {
            InitIAPManager();
        }
        AppsflyerEvent.eventFilterPay(((StyleBean) Cell.getData()).productId);
        mIAPManager.payAnProduct((StyleBean) Cell.getData(), getActivity(), new PayCallback() {
            @Override
            public void paySuccess(PayResult payResult) {
                if (payResult != null && !TextUtils.isEmpty(payResult.key)) {
                    // 根据支付config返回的key解锁需要支付订阅方案
                    Map<String, Boolean> paymap = new HashMap<>();
                    paymap.put(payResult.key, true);
                    // Results go through mHandler rather than touching views in this callback.
                    Message message = new Message();
                    message.what = MSG_PAY_SUCCESS;
                    message.obj = paymap;
                    mHandler.sendMessage(message);

                    AppsflyerEvent.eventFilterPayFinished(((StyleBean) Cell.getData()).productId);
                }
            }

            @Override
            public void payCancel(PayResult payResult) {

            }

            @Override
            public void payFailed(PayResult payResult) {
                if (payResult != null && !TextUtils.isEmpty(payResult.msg)) {
                    Message msg = mHandler.obtainMessage();
                    msg.what = MSG_PAY_FAILED;
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_PAY_FAILED, payResult.msg);
                    msg.setData(bundle);
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    @Override
    public String getCurStyle() {
        return mCurStyle;
    }


    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // The next tick is posted first, so the timer keeps running even when this tick
                // ends early to request a token.
                case MSG_TIMER:
                    mHandler.sendEmptyMessageDelayed(MSG_TIMER, TIME_SPACE);

                    if (!CheckTokenAndUpLoadUrl()) {
                        RequestToken();
                        return;
                    }

                    // Each step returns at once when its work is done or under way: the upload
                    // once the etag exists, create once the style has a URL, and query once the
                    // art is shown.
                    UpLoadImage();
                    if (!TextUtils.isEmpty(mCurStyle)) {
                        if (!mArtUrlMap.containsKey(mCurStyle)) {
                            StartCreateArt();
                        }
                        StartQueryImage();
                    }
                    break;

                case MSG_UPLOAD_TOAST:
                    // Sent by the upload thread after its retry limit.
                    Toast.makeText(getActivity(), getResources().getString(R.string.edit_filter_net_error), Toast.LENGTH_SHORT).show();
                    HideLoading();
                    break;

                case MSG_PAY_FAILED:
                    String toastStr = msg.getData().getString(KEY_PAY_FAILED);
                    if (!TextUtils.isEmpty(toastStr)) {
                        Toast.makeText(getActivity(), toastStr, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case MSG_PAY_SUCCESS:
                    // The map comes from onClickBuy's success callback.
                    RefreshProductBuyStatus((Map<String, Boolean>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The timer is restarted in onResume.
        StopTimer();
    }

    public void StartReusltActivity(String path) {
        // An empty path or a file that is not there means the save failed, so a toast is shown
        // instead of the result screen.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getActivity(), getResources().getString(R.string.edit_toast_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        File file = new File(path);
        if (file == null || !file.exists()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.edit_toast_save_failed), Toast.LENGTH_SHORT).show();
            return;
        }

        BootUtil.bootResultActivity(getActivity(), path, mType);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                StartQuit();
                break;
            case R.id.tv_save:
                // Saving needs a picked style with art from the server, and a selected cell.
                String arturl = mArtUrlMap.get(mCurStyle);
                if (TextUtils.isEmpty(mCurStyle) || TextUtils.isEmpty(arturl) || mCurCell == null) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.edit_toast_no_filter_select), Toast.LENGTH_SHORT).show();
                    break;
                }

                StyleBean styleBean = mCurCell.getData();
                if (styleBean == null) {
                    break;
                }

                // Type 2 styles must be shared first, and type 3 styles must be free in the advert
                // manager, or the matching dialog opens instead.
                if (styleBean.type == 2) {
                    if (!isShared()) {
                        ShowDialogShare();
                        break;
                    }
                }

                if (styleBean.type == 3) {
                    if (!EditUnlockAdvManager.getInstance().isFilterFree(styleBean.productId)) {
                        showPerchaseDialog();
                        break;
                    }
                }

                // SaveToResult returns null when there is nothing to save, and StartReusltActivity
                // then shows a toast.
                StartReusltActivity(SaveToResult());
                break;
            case R.id.btn_success_close:
                HideShareSuccess();
                break;
            default:
                break;
        }
    }

    private void InitSeekBar(SeekBar seekBar) {
        if (seekBar != null) {
            // The art layer starts fully opaque, matching mAlpha's start value.
            seekBar.setProgress(255);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (mImageViewArt != null) {
                        // Progress is read as a percentage: 40 gives 0.4 times 255, which is 102.
                        mAlpha = (int) ((progress / 100f) * 255);
                        mImageViewArt.setAlpha(mAlpha);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        }
    }

    private synchronized String createViewBitmap() {
        if (mWaterBimap == null) {
            mWaterBimap = BitmapFactory.decodeResource(getResources(), R.drawable.water_default);
        }
        return null;
    }

    public void ShowQuitDialog(String str) {
        // Only one quit dialog at a time; the buttons and the dismiss listener clear the field so
        // the next call can build a new one.
        if (mQuitDialog == null) {
            mQuitDialog = new EditDialog(getActivity(), R.style.CustomDialog);
            mQuitDialog.show();
            mQuitDialog.setCanceledOnTouchOutside(false);
            TextView tv_content = (TextView) mQuitDialog.findViewById(R.id.tv_content);
            tv_content.setText(str);

            TextView btn_left = (TextView) mQuitDialog.findViewById(R.id.btn_left);
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuitDialog.dismiss();
                    mQuitDialog = null;
                }
            });

            mQuitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mQuitDialog = null;
                }
            });
            TextView btn_right = (TextView) mQuitDialog.findViewById(R.id.btn_right);
            // The right button closes the dialog and the screen.
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mQuitDialog.dismiss();
                    mQuitDialog = null;
                    getActivity().finish();
                }
            });
        }
    }

    public void OnBackPress() {
        // The back key first closes the share-success layer, if it is showing.
        if (mLayoutShareSucess.getVisibility() == View.VISIBLE) {
            HideShareSuccess();
        } else {
            StartQuit();
        }
    }

    /**
     * Returns true when a quit dialog is shown and false when the screen closes. With no style or
     * no etag, it asks only if the plain loading layer is showing. With an etag but no art URL it
     * warns that art is being made, with downloaded art it warns that the image is not saved, and
     * otherwise it closes.
     */
    public boolean StartQuit() {
        if (TextUtils.isEmpty(mCurStyle) || TextUtils.isEmpty(mEtag)) {
            if (mLayoutLoading.getVisibility() == View.VISIBLE) {
                ShowQuitDialog(getActivity().getResources().getString(R.string.edit_dilog_quit_making));
                return true;
            } else {
                getActivity().finish();
                return false;
            }
        } else {
            String url = mArtUrlMap.get(mCurStyle);
            if (TextUtils.isEmpty(url)) {
                ShowQuitDialog(getActivity().getResources().getString(R.string.edit_dilog_quit_making));
                return true;
            } else {
                String path = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), url);
                File file = new File(path);
                if (file.exists()) {
                    ShowQuitDialog(getActivity().getResources().getString(R.string.edit_dilog_quit_notsave));
                    return true;
                } else {
                    getActivity().finish();
                    return false;
                }
            }
        }
    }

    public String SaveToResult() {
        String destPath = null;

        // With nothing made yet the screen closes and null is returned.
        if (TextUtils.isEmpty(mCurStyle) || TextUtils.isEmpty(mEtag)) {
            getActivity().finish();
            return null;
        } else {
            String url = mArtUrlMap.get(mCurStyle);
            if (TextUtils.isEmpty(url)) {
                return null;
            } else {
                if (mWaterBimap == null) {
                    mWaterBimap = BitmapFactory.decodeResource(getResources(), R.drawable.water_default);
                }

                String path = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), url);
                // The source photo and the downloaded art are merged at the current seek bar
                // alpha, with the watermark.
                Bitmap bitmap = BitmapUtil.MergeBitmap(mCurImagePath, path, mAlpha, mWaterBimap);
                destPath = mAlManager.saveBitmapToAlbum(getActivity(), bitmap);
                // The media scan broadcast lets the gallery see the new file.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destPath))));
            }
        }

        return destPath;
    }

    private void RemoveStyle(String style) {
        if (TextUtils.isEmpty(style)) {
            return;
        }

        Toast.makeText(getActivity(), getResources().getString(R.string.edit_filter_not_exsited), Toast.LENGTH_SHORT).show();

        // Only the first cell with this style is removed.
        for (int i = 0; i < mListData.size(); i++) {
            StyleBean styleBean = (StyleBean) mListData.get(i).getData();
            if (styleBean != null && style.equals(styleBean.style)) {
                mListData.remove(i);
                break;
            }
        }

        // Clearing the current style stops the timer working on it and hides the loading layer.
        if (style.equals(mCurStyle)) {
            mCurStyle = null;
            HideLoading();
        }

        mRecycleAdapter.SetNewData(mListData);
        mRecycleAdapter.notifyDataSetChanged();
    }

    /**
     * The counter climbs on each call and returns true when it reaches RETYR_MAX_TIMES, then
     * starts again from 0: calls 1 to 4 give false and call 5 gives true.
     */
    private boolean UploadAndRetry() {
        boolean bRetry = false;
        mUpLoadRetry++;
        if (mUpLoadRetry >= RETYR_MAX_TIMES) {
            bRetry = true;
            mUpLoadRetry = 0;
        }

        return bRetry;
    }

    /**
     * Returns true, after a toast and hiding the loading layer, when one style has been tried too
     * often. The count then starts afresh.
     */
    private boolean CheckNetAndRetry() {
        boolean bRetry = false;
        if (!TextUtils.isEmpty(mCurStyle)) {
            // A new style sets the count to 0. Calls on the same style then count 1 to 5, so the
            // sixth call in a row on one style returns true.
            if (mCurStyle.equals(mLastSyle)) {
                mTimesRetry++;
                Log.e("test", "次数：" + mTimesRetry);
            } else {
                mTimesRetry = 0;
                mLastSyle = mCurStyle;
            }

            if (mTimesRetry >= RETYR_MAX_TIMES) {
                mTimesRetry = 0;
                mLastSyle = null;
                Toast.makeText(getActivity(), getResources().getString(R.string.edit_filter_net_error), Toast.LENGTH_SHORT).show();
                HideLoading();
                bRetry = true;
            }
        }


        return bRetry;
    }

    private void ClearArtImage() {
        // Deletes the transcoded copy made in onCreateView, but not the photo passed in.
        if (mNeedDelete) {
            File srcFile = new File(mCurImagePath);
            if (srcFile.exists()) {
                srcFile.delete();
            }
        }

        // Each style's downloaded art file is deleted from the cache.
        for (Map.Entry<String, String> entry : mArtUrlMap.entrySet()) {
            String path = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), entry.getValue());
            File tmpFile = new File(path);
            if (tmpFile.exists()) {
                tmpFile.delete();
            }
        }
    }

    /**
     * Shows the preview pair for a locked type 1 style. When both files are cached it shows them
     * at once; otherwise it shows loading and downloads each missing file on its own. Each
     * completed download calls ShowPreview, which shows only once both files exist.
     */
    private void DownLoadPreview(final String style, String srcUrl, String artUrl) {
        if (TextUtils.isEmpty(style)) {
            return;
        }

        // The same style's preview is not reloaded while it is on screen.
        if (style.equals(mPreviewStyle)) {
            if (mPreview.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        if (TextUtils.isEmpty(srcUrl) || TextUtils.isEmpty(artUrl)) {
            return;
        }

        final String srcPath = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), srcUrl);
        final String pathArt = AdvConfigManager.getInstance().getImageDownloader().getDownloadedImageCachePath(getActivity(), artUrl);

        File srcFile = new File(srcPath);
        File fileArt = new File(pathArt);

        if (srcFile.exists() && fileArt.exists()) {
            ShowPreview(style, srcPath, pathArt);
            return;
        }

        ShowLoading(true);

        if (!srcFile.exists()) {
            ImageLoader.getInstance().loadImage(srcUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // A failure is reported only if the user is still on this style.
                    if (style.equals(mCurStyle)) {
                        HideLoading();
                        Toast.makeText(getActivity(), getResources().getString(R.string.edit_filter_net_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (style.equals(mCurStyle)) {
                        // Saved to the cache path that ShowPreview checks.
                        BitmapUtil.saveBitmap(srcPath, loadedImage);
                        ShowPreview(style, srcPath, pathArt);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        if (!fileArt.exists()) {
            ImageLoader.getInstance().loadImage(artUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    if (style.equals(mCurStyle)) {
                        HideLoading();
                        Toast.makeText(getActivity(), getResources().getString(R.string.edit_filter_net_error), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (style.equals(mCurStyle)) {
                        BitmapUtil.saveBitmap(pathArt, loadedImage);
                        ShowPreview(style, srcPath, pathArt);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    private void ShowPreview(String style, String srcPath, String artPath) {
        // A preview for a style the user has left is ignored.
        if (!style.equals(mCurStyle)) {
            return;
        }

        File srcFile = new File(srcPath);
        File artFile = new File(artPath);
        if (srcFile.exists() && artFile.exists()) {
            mPreviewStyle = style;
            HideLoading();
            mPreview.stopAnim();
            mPreview.setVisibility(View.VISIBLE);
            mPreview.setImageSource(srcPath, artPath);
            mPreview.startAnim();
            CheckCurrentTopPriceStatus();
        } else {
            HideLoading();
        }
    }

    private boolean isLocked() {
        // Cell statuses 3 and 4 both count as locked.
        return mCurCell != null
                && (mCurCell.GetCurStatus() == 4 || mCurCell.GetCurStatus() == 3);
    }

    private void InitIAPManager() {
        if (mIAPManager == null) {
            mIAPManager = new IapManager();
        }

        // The banner animations are loaded here, so ShowPriceTop and HidePriceTop rely on this
        // running first.
        mTopRriceInAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.edit_price_translate_in);
        mTopRriceOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.edit_price_translate_out);
    }

    private void ShowRecoveryBuy() {
        // Restored purchases arrive as a productId map and are applied like a new purchase.
        mIAPManager.recoveryManual(new RecoveryCallback() {
            @Override
            public void unlockProduct(Map<String, Boolean> unlockMap) {
                RefreshProductBuyStatus(unlockMap);
            }

            @Override
            public void onFailed(String msg) {
            }
        });
    }

    /**
     * Marks every cell whose productId is true in the map as bought: the current style gets status
     * 2, the others status 1. The list is redrawn only if a cell changed, and the price banner is
     * checked each time.
     */
    private void RefreshProductBuyStatus(Map<String, Boolean> unlockMap) {
        if (unlockMap == null || unlockMap.size() == 0) {
            return;
        }

        boolean bHasUpdate = false;
        EditFilterSytleCell item;
        for (int i = 0; i < mListData.size(); i++) {
            item = (EditFilterSytleCell) mListData.get(i);
            StyleBean bean = (StyleBean) item.getData();
            String productid = bean.productId;
            if (TextUtils.isEmpty(productid)) {
                continue;
            }
            Boolean bBuy = unlockMap.get(productid);
            if (bBuy != null && bBuy.booleanValue()) {
                if (bean.style.equals(mCurStyle)) {
                    item.UpdateLockStatus(2);
                } else {
                    item.UpdateLockStatus(1);
                }
                bHasUpdate = true;
            }
        }

        if (bHasUpdate) {
            mRecycleAdapter.notifyDataSetChanged();
        }

        CheckCurrentTopPriceStatus();
    }

    public void payActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the purchase result to the IAP manager and closes the purchase dialog if one was
        // opened.
        mIAPManager.payActivityResult(requestCode, resultCode, data);
        if (perchaseDialog != null) {
            perchaseDialog.dismiss();
        }
    }

    /**
     * The purchase dialog's buy button goes through the same flow as a cell's buy button.
     */
    private EditPerchaseDialog.OnperchaseClickListenner mOnperchaseClickListenner = new EditPerchaseDialog.OnperchaseClickListenner() {
        @Override
        public void onPerchase(EditFilterSytleCell cell) {
            onClickBuy(cell);
        }

        @Override
        public void onResultSuccess(Map<String, Boolean> unlockMap) {
            RefreshProductBuyStatus(unlockMap);
        }
    };

    private void ShowDialogShare() {
        // Only one share dialog at a time, built from the selected style's share title and URL.
        if (mEditShareDialog != null) {
            return;
        }

        if (mCurCell == null) {
            return;
        }

        StyleBean styleBean = mCurCell.getData();
        if (styleBean == null) {
            return;
        }

        mEditShareDialog = new EditShareDialog(getActivity(), R.style.CustomDialog);
        mEditShareDialog.setShareClickListener(this);
        EditShareDialog.ShareInfo info = new EditShareDialog.ShareInfo(styleBean.shareTitle, styleBean.shareUrl);
        mEditShareDialog.setShareInfo(info);
        mEditShareDialog.show();
        mEditShareDialog.setCanceledOnTouchOutside(false);
        mEditShareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mEditShareDialog = null;
            }
        });
    }

    private void ShowPriceTop(String text) {
        // Type 3 styles never show the banner.
        if (mCurCell != null && ((StyleBean) mCurCell.getData()).type == 3) {
            return;
        }

        // When the banner is already up or the text is empty, only the text is changed, with no
        // animation.
        if (mLayoutTopPrice.getVisibility() == View.VISIBLE || TextUtils.isEmpty(text)) {
            mTvPrice.setText(text);
            return;
        }

        mTvPrice.setText(text);
        mLayoutTopPrice.clearAnimation();
        mLayoutTopPrice.setVisibility(View.VISIBLE);
        mLayoutTopPrice.startAnimation(mTopRriceInAnimation);
    }

    private void HidePriceTop() {
        if (mLayoutTopPrice.getVisibility() == View.GONE) {
            return;
        }

        // Hidden first, then the slide-out animation plays over the hidden view.
        mLayoutTopPrice.clearAnimation();
        mLayoutTopPrice.setVisibility(View.GONE);
        mLayoutTopPrice.startAnimation(mTopRriceOutAnimation);
    }

    @Override
    public void onShareclick() {
        if (!TextUtils.isEmpty(mCurStyle)) {
            // The style is recorded in the store that isShared reads, so saving it no longer asks
            // for a share.
            ShareStyleManager.getInstance().AddStyle(mCurStyle);
            mbShareSuccess = true;
            UnlockShare();
        }
    }

    private void ShowShareSuccess() {
        if (mLayoutShareSucess.getVisibility() != View.VISIBLE) {
            mLayoutShareSucess.setVisibility(View.VISIBLE);
        }
    }

    private void HideShareSuccess() {
        if (mLayoutShareSucess.getVisibility() != View.GONE) {
            mLayoutShareSucess.setVisibility(View.GONE);
        }
    }

    private void showPerchaseDialog() {
        perchaseDialog = new EditPerchaseDialog(getContext(), R.style.CustomDialog, mCurCell, mOnperchaseClickListenner);
        perchaseDialog.setCanceledOnTouchOutside(false);
        perchaseDialog.show();
    }

    /**
     * The banner shows only for an unbought type 1 style.
     */
    private void CheckCurrentTopPriceStatus() {
        if (mIAPManager == null || mCurCell == null) {
            HidePriceTop();
            return;
        }

        StyleBean styleBean = (StyleBean) mCurCell.getData();
        if (styleBean == null) {
            HidePriceTop();
            return;
        }
        if (styleBean.type != 1) {
            HidePriceTop();
            return;
        }

        if (mIAPManager.checkIsPurchase(styleBean)) {
            HidePriceTop();
            return;
        }

        // A currency of "$" and a price of 0.99 show "$0.99".
        ShowPriceTop(((StyleBean) mCurCell.getData()).currency + String.valueOf(((StyleBean) mCurCell.getData()).price));
    }

    public boolean isShared() {
        // True when the current style has been recorded as shared through onShareclick.
        return ShareStyleManager.getInstance().QueryExist(mCurStyle);
    }

    /**
     * Only type 2 styles are unlocked by sharing.
     */
    private void UnlockShare() {
        if (mCurCell != null && ((StyleBean) mCurCell.getData()).type == 2) {
            mCurCell.UpdateLockStatus(2);
            if (mRecycleAdapter != null) {
                mRecycleAdapter.notifyDataSetChanged();
            }
        }
    }
}
