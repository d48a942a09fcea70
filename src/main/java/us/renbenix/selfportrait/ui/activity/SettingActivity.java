/*
 * Settings screen whose rows hide themselves depending on IAP support, on the ad-config item
 * stored under a fixed key, and on the channel in the app's meta-data. ButterKnife routes row
 * clicks to the store page, a bundled privacy page, the family promotion, or purchase restore.
 * Restore goes through an IapManager callback, which records the outcome and posts a message to a
 * Handler that shows the resulting toast.
 */
package us.renbenix.selfportrait.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.Map;

import us.renbenix.advconfigdata.AdvConfigManager;
import us.renbenix.advconfigdata.database.AdvItem;
import us.renbenix.camera360family.AdvFamilyManager;
import us.renbenix.camera360family.webview.WebViewActivity;
import us.renbenix.interaction.InteractionFactoryImpl;
import us.renbenix.interaction.WrappedInteraction;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.model.iap.IapManager;
import us.renbenix.selfportrait.model.iap.callback.RecoveryCallback;

public class SettingActivity extends BaseFragmentActivity {

	/**
	 * Store page opened by toGooglePlay through the interaction factory.
	 */
	public static final String INTERACTION_URL_POKER = "https://play.google.com/store/apps/details?id=us.renbenix.selfportrait";

	/**
	 * Privacy page bundled in the app's assets and shown by WebViewActivity.
	 */
	private final String PRIVACY_LOCAL_HTML = "file:///android_asset/privacy.html";

	@BindView(R.id.recovery_purchase_layout)
	RelativeLayout mRecoveryPurchaseLayout;

	@BindView(R.id.ad_family_layout)
	RelativeLayout mAdFamilyLayout;

	@BindView(R.id.encourage_latyout)
	RelativeLayout mEncourageLayout;

	private IapManager mIAPManager;

	//认证是否购买成功过
	private Boolean mHasRecoverySucceed = false;

	/**
	 * Created with the activity, so its messages are handled on the thread that built the activity
	 * rather than inside the IapManager callback.
	 */
	private Handler handler = new MyHandler();
	private final int RECOVERY_SUCCESS = 200;
	private final int RECOVERY_FAILED = 400;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Binding must happen before initViewStatus, which changes the visibility of the bound
		// layouts.
		ButterKnife.bind(this);

		mIAPManager = new IapManager();
		initViewStatus();
	}

	/**
	 * 初始化View状态
	 */
	private void initViewStatus() {
		// The restore row is hidden when IapManager reports no IAP support.
		if(!mIAPManager.checkIfSupportIAP()) {
			mRecoveryPurchaseLayout.setVisibility(View.GONE);
		}

		AdvItem item = AdvConfigManager.getInstance().getItemHightPrioritys("1c8d521c4f627f94d89217648a86253b");
		// The family row is hidden when no item exists for the key or the item is not family data.
		if(item == null || !AdvFamilyManager.isFamilyData(item)) {
			mAdFamilyLayout.setVisibility(View.GONE);
		}

		//仅GoogleMarket渠道显示
		try {
			// The channel comes from the application's meta-data. Any exception, such as missing
			// meta-data, leaves the rating row visible.
			ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(),PackageManager.GET_META_DATA);
			String channel = info.metaData.getString("UMENG_CHANNEL");
			// The literal is compared against channel, so a missing channel value also hides the
			// row.
			if(!"GoogleMarket".equals(channel)) {
				mEncourageLayout.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}


	@OnClick(R.id.encourage_latyout)
	public void toGooglePlay() {
		WrappedInteraction wrappedInteraction = new InteractionFactoryImpl(SettingActivity.this).create(INTERACTION_URL_POKER, false);
		wrappedInteraction.onClick();
	}

	@OnClick(R.id.privacy_latyout)
	public void toPrivacy() {
		Intent intent = new Intent(this, WebViewActivity.class);
		// The asset URL is passed under the "web_view_url" extra.
		intent.putExtra("web_view_url", PRIVACY_LOCAL_HTML);
		startActivity(intent);
	}

	@OnClick(R.id.ad_family_layout)
	public void toAdFamily() {
		// The item is fetched again at click time, and the family screen opens only if it is
		// family data.
		AdvItem item = AdvConfigManager.getInstance().getItemHightPrioritys("1c8d521c4f627f94d89217648a86253b");
		if(AdvFamilyManager.isFamilyData(item)) {
			AdvFamilyManager.startFamily(this, "1c8d521c4f627f94d89217648a86253b");
		}
	}

	@OnClick(R.id.header_bar_back)
	public void acitionBarBackPressed() {
		onBackPressed();
	}

	@OnClick(R.id.recovery_purchase_layout)
	public void buttonRecoveryClick() {
		if(mHasRecoverySucceed) {
			Toast.makeText(getActivity(),getResources().getString(R.string.iap_recovery_success),Toast.LENGTH_SHORT).show();
		}else {
			mIAPManager.recoveryManual(new RecoveryCallback() {
				@Override
				public void unlockProduct(Map<String, Boolean> unlockMap) {
					mHasRecoverySucceed = true;

					Message message = new Message();
					message.what = RECOVERY_SUCCESS;
					handler.sendMessage(message);
				}

				@Override
				public void onFailed(String msg) {
					mHasRecoverySucceed = false;

					Message message = new Message();
					message.what = RECOVERY_FAILED;
					handler.sendMessage(message);
				}
			});
		}
	}

	public class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only RECOVERY_SUCCESS gets the success toast. Any other message code shows the
			// failure toast.
			switch (msg.what) {
				case RECOVERY_SUCCESS:
					Toast.makeText(getActivity(),getResources().getString(R.string.iap_recovery_success),Toast.LENGTH_SHORT).show();
					break;
				default:
					Toast.makeText(getActivity(),getResources().getString(R.string.iap_recovery_failed),Toast.LENGTH_SHORT).show();
					break;
			}

		}
	}
}
