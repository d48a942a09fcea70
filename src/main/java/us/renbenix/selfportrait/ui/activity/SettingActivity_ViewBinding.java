/*
 * Binds the settings screen's rows to the target activity. Each required view is looked up by id,
 * three are stored as typed fields, and each of the five clickable views gets a listener that
 * calls the matching target method. Private references to the clicked views let unbind detach the
 * listeners and null the fields. unbind may run only once, because it clears target at its end.
 */
package us.renbenix.selfportrait.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import us.renbenix.selfportrait.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

	/**
	 * These five fields exist only so unbind can find the views whose click listeners it must
	 * remove.
	 */
	private View mRecoveryPurchaseView;

	private View mAdFamilyView;

	private View mEncourageView;

	private View mPrivacyView;

	private View mBackView;

  public SettingActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // The view is fetched untyped first and then cast, because it needs both a typed field and a
    // click listener.
    View view = finder.findRequiredView(source, R.id.recovery_purchase_layout, "field 'mRecoveryPurchaseLayout' and method 'buttonRecoveryClick'");
    target.mRecoveryPurchaseLayout = finder.castView(view, R.id.recovery_purchase_layout, "field 'mRecoveryPurchaseLayout'", RelativeLayout.class);
    mRecoveryPurchaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.buttonRecoveryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.ad_family_layout, "field 'mAdFamilyLayout' and method 'toAdFamily'");
    target.mAdFamilyLayout = finder.castView(view, R.id.ad_family_layout, "field 'mAdFamilyLayout'", RelativeLayout.class);
    mAdFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.toAdFamily();
      }
    });
    view = finder.findRequiredView(source, R.id.encourage_latyout, "field 'mEncourageLayout' and method 'toGooglePlay'");
    target.mEncourageLayout = finder.castView(view, R.id.encourage_latyout, "field 'mEncourageLayout'", RelativeLayout.class);
    mEncourageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.toGooglePlay();
      }
    });
    // The privacy and back views have no field on the target, so only a click route and a private
    // reference are set up.
    view = finder.findRequiredView(source, R.id.privacy_latyout, "method 'toPrivacy'");
    mPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.header_bar_back, "method 'acitionBarBackPressed'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.acitionBarBackPressed();
      }
    });
  }

	public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, because target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecoveryPurchaseLayout = null;
    target.mAdFamilyLayout = null;
    target.mEncourageLayout = null;

		// Each anonymous listener captures target, so removing it stops the views from keeping the
		// activity reachable.
		this.mRecoveryPurchaseView.setOnClickListener(null);
    this.mRecoveryPurchaseView = null;

		this.mAdFamilyView.setOnClickListener(null);
    this.mAdFamilyView = null;

		this.mEncourageView.setOnClickListener(null);
    this.mEncourageView = null;

		this.mPrivacyView.setOnClickListener(null);
    this.mPrivacyView = null;

		this.mBackView.setOnClickListener(null);
    this.mBackView = null;

    this.target = null;
	}
}
