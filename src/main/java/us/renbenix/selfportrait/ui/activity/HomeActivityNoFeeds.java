/*
 * Drives the app's home screen: on each resume it refreshes the token and cached ad config, then
 * fills a top banner, a background image, two function buttons, an app-wall button and an
 * invisible click area from that config. The banner item's advType picks one of three adapters,
 * each drawing into mTopBannerRoot, created once and then reused. Banner and start clicks either
 * open the system camera or run the item's interaction. Camera or gallery results come back
 * through onActivityResult, which hands an image path to the edit screen. Push setup, the purchase
 * center and a double-press back exit round out the lifecycle.
 */
package us.renbenix.selfportrait.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import us.renbenix.admobvista.Config;
import us.renbenix.admobvista.Interface.AdInitListener;
import us.renbenix.admobvista.MobVistaManager;
import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.appwall.AppWallRotateView;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.camera360family.AdvFamilyManager;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.pgpush.PushInit;
import us.renbenix.push.PushConfig;
import us.renbenix.push.PushFactory;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.album.AlbumManager;
import us.renbenix.selfportrait.model.album.ConfigConstant;
import us.renbenix.selfportrait.model.application.MyApplication;
import us.renbenix.selfportrait.model.bigdata.InitBigData;
import us.renbenix.selfportrait.model.iap.IapCenter;
import us.renbenix.selfportrait.model.manager.EditUnlockAdvManager;
import us.renbenix.selfportrait.model.network.UpLoadTask;
import us.renbenix.selfportrait.model.push.busniess.PushSimpleControl;
import us.renbenix.selfportrait.model.push.busniess.PushWebControl;
import us.renbenix.selfportrait.model.push.utils.PushConstants;
import us.renbenix.selfportrait.model.requestbasedata.RequestStyleListManagere;
import us.renbenix.selfportrait.model.requestbasedata.RequestTokenManager;
import us.renbenix.selfportrait.model.statistics.PokerStatistics;
import us.renbenix.selfportrait.model.utils.BitmapUtil;
import us.renbenix.selfportrait.model.utils.BootUtil;
import us.renbenix.selfportrait.model.utils.storage.SDCardUtils;
import us.renbenix.selfportrait.model.utils.storage.SPKey;
import us.renbenix.selfportrait.model.utils.storage.SPUtils;
import us.renbenix.selfportrait.model.utils.storage.UriUtils;
import us.renbenix.selfportrait.ui.adapter.HomeBannerAdapter;
import us.renbenix.selfportrait.ui.adapter.HomeMobAdapter;
import us.renbenix.selfportrait.ui.adapter.HomeUnionAdapter;
import us.renbenix.selfportrait.ui.view.HomeFunctionItemView;
import us.renbenix.selfportrait.ui.view.imageview.BannerImageView;

/**
 * 首页Activity
 */
public class HomeActivityNoFeeds extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Container that whichever banner adapter showServerData picks draws into.
     */
    @BindView(R.id.top_banner_layout)
    RelativeLayout mTopBannerRoot;

    @BindView(R.id.iv_banner)
    BannerImageView mBannerView;

    @BindView(R.id.banner_text)
    TextView mBannerText;

    @BindView(R.id.bt_start)
    TextView mButtonStart;

    /**
     * Hidden by initAppWall when no config item exists, and shown by mAdInitListener after a
     * successful ad init; its animation starts there and stops in onPause.
     */
    @BindView(R.id.bt_appwall)
    AppWallRotateView mButtonAppWALL;

    @BindView(R.id.bt_camera)
    HomeFunctionItemView mFunctionCamera;

    @BindView(R.id.bt_album)
    HomeFunctionItemView mFunctionAlbum;

    @BindView(R.id.root)
    RelativeLayout mRootView;

    @BindView(R.id.appwall_gif_view)
    ImageView mAppWallGifView;

    @BindView(R.id.invisible_click_area)
    LinearLayout mMiddleInvisibleAreaView;

    /**
     * Candidate icons for the two function buttons, created empty in init; setFunctionData gives
     * the first guidType 1 item to the camera button and the first guidType 2 item to the album
     * button.
     */
    private List<AdvItem> mListFunction;
    /**
     * Time of the back press that last showed the exit toast; starting at 0 means the first press
     * always shows it.
     */
    private long mBackClickTime;
    /**
     * Banner item after loadDownloadedImage; null sends showServerData to the default banner
     * adapter and logs clicks with an empty advId.
     */
    private AdvItem mBannerData;
    private AdvItem mBannerBackgroundData;
    private AdvItem mAppWallGIF;
    /**
     * App-wall config item read by initAppWall; doAppWallClick and the ad init listener fall back
     * to the built-in wall or an empty id when it is null.
     */
    private AdvItem mAppwallData;
    private AlbumManager mAlbumManager;
    /**
     * The three banner adapters are created lazily on first use and reused on later resumes.
     */
    private HomeBannerAdapter mBrandAdpater;
    private HomeMobAdapter mMobAdvAdapter;
    private HomeUnionAdapter mUnionAdvAdapter;
    private AdvItem mMiddleInvisibleAreaData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_no_feed);
        // Views must be bound before anything below touches the @BindView fields, such as setGuId
        // on the app-wall button.
        ButterKnife.bind(this);
        // init creates mListFunction and mAlbumManager, which later render and click paths use
        // without null checks.
        init();
        initPush();
        InitBigData.initBDSDK();
        // initAppWall reads this same guid back to decide whether the button shows.
        mButtonAppWALL.setGuId("cb07752c99dd391eb8175b4435db3e1d");
        // Preloads data for the guids that the middle click area and the banner read later.
        AdvFamilyManager.preLoad("1c8d521c4f627f94d89217648a86253b");
        AdvFamilyManager.preLoad("94d299dd25837b05423ff1a7313209a2");
        EditUnlockAdvManager.getInstance().getServerData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything here runs on every resume, not only the first, so config read while the
        // screen was away shows on return; a successful token request also starts the style list
        // and purchase center.
        RequestToken();
        new UpLoadTask(this).Execute();
        AdvConfigManager.getInstance().scheduleUpdate();
        // getServerData must run before showServerData, since rendering reads only the fields it
        // fills.
        getServerData();
        showServerData();
        initAppWall();

        // 1544 is the same wall id doAppWallClick passes to BootUtil.BootAppWall when no config
        // URI is set.
        if (AdvConfigManager.getInstance().GetOpenKey("fpAppWallShow", false)) {
            MobVistaManager.getInstance().preloadAppWall(1544);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startAnim in mAdInitListener so the animation does not run while the screen
        // is hidden.
        mButtonAppWALL.stopAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 充值中心销毁
        IapCenter.getInstance().destory();
    }

    private void initAppWall() {
        // A missing item hides the button; for any type other than ADV_TYPE_MOBVISTA, visibility
        // is left as it is.
        mAppwallData = AdvConfigManager.getInstance().getItemHightPrioritys("cb07752c99dd391eb8175b4435db3e1d");
        if (mAppwallData != null) {
            if (Config.ADV_TYPE_MOBVISTA.equals(mAppwallData.advType)) {
                // The listener shows or hides the button once the ad SDK finishes initializing.
                MobVistaManager.getInstance().addInitListerner(mAdInitListener);
            }
        } else {
            mButtonAppWALL.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == ConfigConstant.SYSTEM_CAMERA_REQUEST_CODE) {
                if (SDCardUtils.hasSDCard()) {
                    // The path is read back from ConfigConstant.createTempImage rather than from
                    // the result intent.
                    String urlPath = ConfigConstant.createTempImage().getAbsolutePath();
                    File file = new File(urlPath);

                    // The timestamp gives each capture its own file, e.g. /dir/img.jpg becomes
                    // /dir/img_<millis>.jpg.
                    String newPath = GetNewImageName(urlPath);
                    File toFile = new File(newPath);
                    file.renameTo(toFile);
                    file.delete();

                    // 取旋转角度，存一张旋转过的新照片
                    int degree = BitmapUtil.getBitmapDegree(newPath);
                    // A nonzero degree saves a rotated copy and sends its path on; 0 sends the
                    // renamed file as is.
                    if (degree != 0) {
                        urlPath = BitmapUtil.SaveBitmapbyRotate(degree, newPath);
                    } else {
                        urlPath = newPath;
                    }
                    // The source tag tells the edit screen the image came from the camera.
                    BootUtil.bootEditActivity(this, urlPath, "from_camera");
                }
            } else if (requestCode == ConfigConstant.SYSTEM_GALLERY_REQUEST_CODE) {
                // The gallery returns a Uri, which UriUtils turns into a file path for the edit
                // screen.
                Uri uri = data.getData();
                UriUtils uriUtils = new UriUtils();
                String imgPath = uriUtils.getPath(this, uri);
                BootUtil.bootEditActivity(this, imgPath, "from_album");
            }
        }
    }


    private void init() {
        mListFunction = new ArrayList<AdvItem>();
        mAlbumManager = new AlbumManager(this);
    }


    private void getServerData() {
        // The highest-priority banner item is passed through loadDownloadedImage, and only that
        // result is kept in mBannerData.
        AdvItem itemBanner = AdvConfigManager.getInstance().getItemHightPrioritys("94d299dd25837b05423ff1a7313209a2");
        mBannerData = AdvConfigManager.getInstance().loadDownloadedImage(itemBanner);
        mBannerBackgroundData = AdvConfigManager.getInstance().loadDownloadedImage("4a49b761511b165f60045b07e3e0b9c5");
        mAppWallGIF = AdvConfigManager.getInstance().loadDownloadedImage("82931dcf84a87ee678ff0ed6ea1abe07");
        mMiddleInvisibleAreaData = AdvConfigManager.getInstance().getItem("1c8d521c4f627f94d89217648a86253b");
    }

    private void showServerData() {
        // ADV_TYPE_MOBVISTA goes to HomeMobAdapter, the literal ucunion to HomeUnionAdapter, and
        // anything else, a null item included, to the default HomeBannerAdapter.
        if (mBannerData != null && Config.ADV_TYPE_MOBVISTA.equals(mBannerData.advType)) {
            showMobvistaAdv();
        } else if (mBannerData != null && "ucunion".equals(mBannerData.advType)) {
            showUnionAdv();
        } else {
            setBannerData();
        }
        // These steps run whichever banner branch was taken.
        setBackgroundData();
        setFunctionData();
        setAppWallGif();
        setMiddleAreaData();

    }

    private void setMiddleAreaData() {
        if (mMiddleInvisibleAreaData != null) {
            // A display event is logged each time this runs, so once per resume while the item
            // exists.
            PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_DISPLAY, mMiddleInvisibleAreaData.advId, mMiddleInvisibleAreaData.guid);
            // Each resume replaces the previous listener; with a null item nothing is attached.
            mMiddleInvisibleAreaView.setOnClickListener(v -> {
                PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_CLICK, mMiddleInvisibleAreaData.advId, mMiddleInvisibleAreaData.guid);

                // Family items open through AdvFamilyManager; all others run their interactionUri,
                // honoring forceInnerBrowser.
                if (AdvFamilyManager.isFamilyData(mMiddleInvisibleAreaData)) {
                    AdvFamilyManager.startFamily(getActivity(), mMiddleInvisibleAreaData.guid);
                } else {
                    InteractionFactoryImpl factory = new InteractionFactoryImpl(this);
                    WrappedInteraction wrappedInteraction = factory.create(mMiddleInvisibleAreaData.interactionUri, mMiddleInvisibleAreaData.forceInnerBrowser);
                    wrappedInteraction.onClick();
                }
            });
        }
    }

    /**
     * 在banner 展示Mobvista广告
     */
    private void showMobvistaAdv() {
        if (mMobAdvAdapter == null) {
            // Built once against the banner container and reused on later resumes.
            mMobAdvAdapter = new HomeMobAdapter(this, mTopBannerRoot, 0);
            mMobAdvAdapter.SetAdvId(mBannerData.advId);
        }

        // onResume is forwarded only once the adapter reports it is ready.
        if (mMobAdvAdapter.isReady()) {
            mMobAdvAdapter.onResume();
        }
    }

    private void showUnionAdv() {
        if (mUnionAdvAdapter == null) {
            mUnionAdvAdapter = new HomeUnionAdapter(this, mTopBannerRoot);
            mUnionAdvAdapter.SetAdvId(mBannerData.advId);
        }
        // Unlike the other adapter, data is refreshed on every call, ready or not.
        mUnionAdvAdapter.refreshAdvData();

    }

    private void setAppWallGif() {
        // The GIF view is hidden on every pass, whatever mAppWallGIF holds.
        if (mAppWallGifView != null) {
            mAppWallGifView.setVisibility(View.GONE);
        }
    }

    private void setBannerData() {

        if (mBrandAdpater == null) {
            mBrandAdpater = new HomeBannerAdapter(this, mTopBannerRoot, this);
            mBrandAdpater.SetAdvItem(mBannerData, mBannerBackgroundData == null ? "" : "file://" + mBannerBackgroundData.downloadedIconPath);
        }
        mBrandAdpater.SetAdvItem(mBannerData, mBannerBackgroundData == null ? "" : "file://" + mBannerBackgroundData.downloadedIconPath);
        // ShowBanner runs on every resume with the latest item.
        mBrandAdpater.ShowBanner();

    }

    private void setBackgroundData() {
        if (mBannerBackgroundData != null) {
            // Loads asynchronously; the listener below sets the root background on success or the
            // default drawable on failure. With no background item the root keeps its current
            // background.
            ImageLoader.getInstance().loadImage("file://" + mBannerBackgroundData.downloadedFilePath, mRootBgImgLoaderLiserner);
        }
    }

    private void setFunctionData() {
        // set 默认的数据
        mFunctionCamera.setIconResource(R.drawable.home_function_icon_camera);
        // Defaults are set first so both buttons have icons when the list is empty or has no
        // matching guidType.
        mFunctionAlbum.setIconResource(R.drawable.home_function_icon_album);

        // 配置数据拉下来之后进行填充
        if (mListFunction.size() != 0) {
            for (AdvItem functionItem : mListFunction) {
                // Only the first guidType 1 item is used; the break skips later ones.
                if (functionItem.guidType == 1) {
                    Glide.with(this).load("file://" + functionItem.downloadedIconPath).into(mFunctionCamera.getImageView());
                    // The tag keeps the item alongside the view.
                    mFunctionCamera.setTag(functionItem);
                    break;
                }
            }

            for (AdvItem functionItem : mListFunction) {
                if (functionItem.guidType == 2) {
                    Glide.with(this).load("file://" + functionItem.downloadedIconPath).into(mFunctionAlbum.getImageView());
                    mFunctionAlbum.setTag(functionItem);
                    break;
                }
            }
        }
    }

    /**
     * Butter Knife wires these ids here; the activity is also handed to HomeBannerAdapter as a
     * click listener, so banner views can call this method too.
     */
    @OnClick({R.id.bt_setting, R.id.bt_start, R.id.bt_album, R.id.bt_appwall})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.bt_setting:
                BootUtil.bootSettingActivity(getActivity());
                break;
            case R.id.bt_appwall:
                doAppWallClick();
                break;
            case R.id.bt_camera:    //这里调的是拍照
                doWorkAboutGotoCamera();
                break;

            case R.id.bt_album:
                doWorkAboutGotoSystemGallery();
                break;

            case R.id.iv_banner:    //来这里的有拍照，还有专题运营
            case R.id.bt_start:
                Object tag = v.getTag();
                // The tag holds an AdvItem; with no tag or an empty interactionUri the click falls
                // back to the camera.
                if (tag == null || TextUtils.isEmpty(((AdvItem) tag).interactionUri)) {
                    doWorkAboutGotoCamera();
                } else {
                    AdvItem storedBannerAdv = (AdvItem) tag;
                    if (AdvFamilyManager.isFamilyData(storedBannerAdv)) {
                        AdvFamilyManager.startFamily(getActivity(), storedBannerAdv.guid);
                    } else {
                        InteractionFactoryImpl factory = new InteractionFactoryImpl(this);
                        WrappedInteraction wrappedInteraction = factory.create(storedBannerAdv.interactionUri, storedBannerAdv.forceInnerBrowser);
                        wrappedInteraction.onClick();
                    }
                }
                // A click event is logged for every banner or start click, with an empty advId
                // when no banner item was loaded.
                if (mBannerData == null) {
                    PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_CLICK, "", "94d299dd25837b05423ff1a7313209a2");
                } else {
                    PokerStatistics.BDStatistic(PokerStatistics.BD_EVENT_CLICK, mBannerData.advId, "94d299dd25837b05423ff1a7313209a2");
                }
                break;
        }
    }

    private void doAppWallClick() {
        // With a configured URI the item's interaction runs; otherwise the built-in wall opens
        // with id 1544 and the click is logged with an empty advId.
        if (mAppwallData != null && !TextUtils.isEmpty(mAppwallData.interactionUri)) {
            PokerStatistics.onEvent_advClick(MyApplication.getAppContext(), "adv_home_appwall_click", mAppwallData.advId, mButtonAppWALL.getCurImageURl());
            InteractionFactoryImpl factory = new InteractionFactoryImpl(this);
            WrappedInteraction wrappedInteraction = factory.create(mAppwallData.interactionUri, mAppwallData.forceInnerBrowser);
            wrappedInteraction.onClick();
        } else {
            PokerStatistics.onEvent_advClick(MyApplication.getAppContext(), "adv_home_appwall_click", "", mButtonAppWALL.getCurImageURl());
            BootUtil.BootAppWall(getActivity(), "", 1544);
        }
    }


    /**
     * 进系统拍照
     */
    private void doWorkAboutGotoCamera() {
        // The listener is set before gotoSystemCamera so AlbumManager can hand back the intent;
        // the request code routes the result to the camera branch of onActivityResult.
        mAlbumManager.setGotoSystemCameraListener(new AlbumManager.OnGotoSystemCameraListener() {
            @Override
            public void onGotoSystemCamera(Intent intent) {
                startActivityForResult(intent, ConfigConstant.SYSTEM_CAMERA_REQUEST_CODE);
            }
        });

        mAlbumManager.gotoSystemCamera();
    }

    /**
     * 进系统相册
     */
    private void doWorkAboutGotoSystemGallery() {

        // As with the camera, the listener must be in place before gotoSystemGallery, and this
        // request code selects the Uri branch.
        mAlbumManager.setGotoSystemGalleryListener(new AlbumManager.OnGotoSystemGalleryListener() {
            @Override
            public void onStartSystemGallery(Intent intent) {
                startActivityForResult(intent, ConfigConstant.SYSTEM_GALLERY_REQUEST_CODE);
            }
        });

        mAlbumManager.gotoSystemGallery();
    }


    private void RequestToken() {
        // Only success continues the chain: the style list is requested and the purchase center
        // initialized; a failure does nothing.
        RequestTokenManager.GetTokenInstance().StartRequestToken("", new RequestTokenManager.TokenInterface() {
            @Override
            public void onTokenSuccess(String tag) {
                RequestStyleList();
                //下游拿到Token，查看订单情况
                IapCenter.getInstance().initCenter(HomeActivityNoFeeds.this);
            }

            @Override
            public void onTokenFailed(String tag, int errn) {

            }
        });
    }


    private void RequestStyleList() {
        RequestStyleListManagere.GetSyleListInstance().RequestStyleList("", null);
    }


    /**
     * push 的初始化
     */
    private void initPush() {
        PushConfig.Builder pushConfig = new PushConfig.Builder();
        pushConfig.add(PushConstants.PUSH_TYPE_SIMPLE, PushSimpleControl.class);
        pushConfig.add(PushConstants.PUSH_TYPE_WEB, PushWebControl.class);

        // Both push types are mapped to their control classes before init, and the receiver
        // listener is registered after it.
        PushInit.initPush(this.getApplicationContext(), pushConfig.build());
        PushFactory.setReceiverListener(new PushListener());
    }


    private class PushListener extends PushFactory.PushReceiverListener {

        @Override
        public void onReceiver(String pushId, String pushType, boolean isShowNotify) {
            Log.e("Push", "收到push消息");
        }

        @Override
        public void onGetCid(String pushType, String cid) {
            // The check only decides whether a warning is logged; the cid is saved to shared
            // preferences either way.
            if (!isCidLegal(cid)) {
                Log.e("Poker push, ", "unlegal cid: " + cid);
            }
            Log.e("Push", "收到cid");
            SPUtils.put(MyApplication.getAppContext(), SPKey.KEY_PUSH_CID, cid);
        }

        @Override
        public void onNotificationReceived(String pushId, String pushType, int pushAction) {
            Log.e("Push", "收到Notification");
        }
    }

    private boolean isCidLegal(String cid) {
        // String.matches needs the whole cid to fit: letters or digits, an optional =, any number
        // of slashes, then two more, e.g. abc=// or abc///.
        String regularExpression = "[0-9A-Za-z]+=?/*//";
        // Passing any one test is enough, e.g. any 32- or 44-character string is accepted whatever
        // it contains.
        return cid.startsWith("d//") || cid.startsWith("APA") || cid.length() == 32 || cid.length() == 44 || cid.matches(regularExpression);
    }


    /**
     * Inserts the current millis before the extension. A null or empty name comes back unchanged.
     */
    public String GetNewImageName(String oldname) {
        if (!TextUtils.isEmpty(oldname)) {
            // lastIndexOf finds the final dot, so a.tar.gz becomes a.tar_<millis>.gz.
            int indexdot = oldname.lastIndexOf(".");
            String format = oldname.substring(indexdot, oldname.length());
            String pre = oldname.substring(0, indexdot);
            oldname = pre + "_" + System.currentTimeMillis() + format;
        }
        return oldname;
    }


    /**
     * 返回健监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here, so the default finish happens only through exitBy2Click.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 双击返回事件
     **/
    private void exitBy2Click() {
        long currentTime = System.currentTimeMillis();
        // Worked case: a press at 10000 against a stored 0 gives 10000 > 2000, so toast and store
        // 10000; a press at 11500 gives 1500 and calls onBackPressed; one at 12500 would give 2500
        // and toast again.
        if (currentTime - mBackClickTime > 2000) {
            Toast.makeText(HomeActivityNoFeeds.this, getResources().getString(R.string.toast_double_click_to_exit), Toast.LENGTH_SHORT).show();
            mBackClickTime = currentTime;
        } else {
            onBackPressed();
        }
    }

    private ImageLoadingListener mRootBgImgLoaderLiserner = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // On failure the default home background is used.
            mRootView.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_page_default_bg));
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            mRootView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };
    private AdInitListener mAdInitListener = new AdInitListener() {
        @Override
        public void onAdInitSuccess() {
            // On success the button is shown, animated and logged as displayed, with an empty
            // advId when mAppwallData is null.
            mButtonAppWALL.setVisibility(View.VISIBLE);
            mButtonAppWALL.startAnim();
            String advId = "";
            if (mAppwallData != null) {
                advId = mAppwallData.advId;
            }
            PokerStatistics.onEvent_advShow(MyApplication.getAppContext(), "adv_home_appwall_display", advId, mButtonAppWALL.getCurImageURl());
        }

        @Override
        public void onAdInitFailed() {
            mButtonAppWALL.setVisibility(View.GONE);
        }
    };

}
