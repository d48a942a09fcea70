/*
 * Butter Knife binding for the purchase dialog. The constructor finds the purchase button, advert
 * button, album image and close button in source and stores the first three in the target's
 * fields. Each of the three buttons gets a debounced listener that calls target.onClick with the
 * tapped view. unbind clears those fields and listeners, and calling it a second time throws.
 */
package us.renbenix.selfportrait.ui.view.DialogView;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import us.renbenix.selfportrait.R;
import us.renbenix.selfportrait.ui.view.imageview.SelectRoundImageView;

/**
 * Binds the purchase dialog's buttons and album image to its fields and sends clicks on the buy,
 * advert and close buttons to target.onClick.
 */
public class EditPerchaseDialog_ViewBinding<T extends EditPerchaseDialog> implements Unbinder {
  protected T target;

	private View mPerchaseView;

	private View mAdView;

	private View mCloseView;

  public EditPerchaseDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws if the id is missing from source, and this description names the
    // field and method in that error.
    View view = finder.findRequiredView(source, R.id.perchase_button, "field 'mPerchaseTextButton' and method 'onClick'");
    target.mPerchaseTextButton = finder.castView(view, R.id.perchase_button, "field 'mPerchaseTextButton'", TextView.class);
    mPerchaseView = view;
    // DebouncingOnClickListener ignores taps until the main thread re-enables clicks, so a fast
    // double tap on buy reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ad_button, "field 'mAdFreeButton' and method 'onClick'");
    target.mAdFreeButton = finder.castView(view, R.id.ad_button, "field 'mAdFreeButton'", TextView.class);
    mAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mAlbumImage = finder.findRequiredViewAsType(source, R.id.album, "field 'mAlbumImage'", SelectRoundImageView.class);
    // The close button has no field on the target, so only mCloseView keeps it, which lets unbind
    // clear its listener.
    view = finder.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    mCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

	public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so this check makes a second call fail instead
    // of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPerchaseTextButton = null;
    target.mAdFreeButton = null;
    target.mAlbumImage = null;

		this.mPerchaseView.setOnClickListener(null);
    this.mPerchaseView = null;

		this.mAdView.setOnClickListener(null);
    this.mAdView = null;

		this.mCloseView.setOnClickListener(null);
    this.mCloseView = null;

    this.target = null;
	}
}
