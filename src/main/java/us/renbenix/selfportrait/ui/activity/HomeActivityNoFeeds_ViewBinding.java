/*
 * Binds the home screen's views into fields of the target activity and sends clicks on four views
 * to the target's single onClick handler. The constructor finds each required view by id through
 * the Finder and casts it where a typed field needs it. It keeps private references to the
 * clickable views so that unbind can detach their listeners later. unbind works once after
 * construction: it clears the target reference at its end, so a second call throws.
 */
package us.renbenix.selfportrait.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import us.renbenix.advconfigdata.appwall.AppWallRotateView;
import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.ui.view.HomeFunctionItemView;
import us.renbenix.selfportrait.ui.view.imageview.BannerImageView;

public class HomeActivityNoFeeds_ViewBinding<T extends HomeActivityNoFeeds> implements Unbinder {
  protected T target;

	/**
	 * These four fields exist only so unbind can find the views whose click listeners it must
	 * remove.
	 */
	private View mAppwallView;

	private View mCameraView;

	private View mAlbumView;

	private View mSettingView;

  public HomeActivityNoFeeds_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mBannerView = finder.findRequiredViewAsType(source, R.id.iv_banner, "field 'mBannerView'", BannerImageView.class);
    target.mBannerText = finder.findRequiredViewAsType(source, R.id.banner_text, "field 'mBannerText'", TextView.class);
    target.mButtonStart = finder.findRequiredViewAsType(source, R.id.bt_start, "field 'mButtonStart'", TextView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because this
    // view needs both a typed field and a click listener.
    View view = finder.findRequiredView(source, R.id.bt_appwall, "field 'mButtonAppWALL' and method 'onClick'");
    target.mButtonAppWALL = finder.castView(view, R.id.bt_appwall, "field 'mButtonAppWALL'", AppWallRotateView.class);
    mAppwallView = view;
    // The debouncing listener from ButterKnife passes each accepted click to target.onClick with
    // the clicked view, so the activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_camera, "field 'mFunctionCamera' and method 'onClick'");
    target.mFunctionCamera = finder.castView(view, R.id.bt_camera, "field 'mFunctionCamera'", HomeFunctionItemView.class);
    mCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_album, "field 'mFunctionAlbum' and method 'onClick'");
    target.mFunctionAlbum = finder.castView(view, R.id.bt_album, "field 'mFunctionAlbum'", HomeFunctionItemView.class);
    mAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRootView = finder.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", RelativeLayout.class);
    target.mAppWallGifView = finder.findRequiredViewAsType(source, R.id.appwall_gif_view, "field 'mAppWallGifView'", ImageView.class);
    target.mTopBannerRoot = finder.findRequiredViewAsType(source, R.id.top_banner_layout, "field 'mTopBannerRoot'", RelativeLayout.class);
    target.mMiddleInvisibleAreaView = finder.findRequiredViewAsType(source, R.id.invisible_click_area, "field 'mMiddleInvisibleAreaView'", LinearLayout.class);
    // The settings button has no field on the target, only a click route, so only the private
    // reference is kept.
    view = finder.findRequiredView(source, R.id.bt_setting, "method 'onClick'");
    mSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

	public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBannerView = null;
    target.mBannerText = null;
    target.mButtonStart = null;
    target.mButtonAppWALL = null;
    target.mFunctionCamera = null;
    target.mFunctionAlbum = null;
    target.mRootView = null;
    target.mAppWallGifView = null;
    target.mTopBannerRoot = null;
    target.mMiddleInvisibleAreaView = null;

		// Each anonymous listener captures target, so detaching it stops the views from keeping
		// the activity reachable after unbind.
		this.mAppwallView.setOnClickListener(null);
    this.mAppwallView = null;

		this.mCameraView.setOnClickListener(null);
    this.mCameraView = null;

		this.mAlbumView.setOnClickListener(null);
    this.mAlbumView = null;

		this.mSettingView.setOnClickListener(null);
    this.mSettingView = null;

    this.target = null;
	}
}
