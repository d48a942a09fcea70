/*
 * Butter Knife binding for the share dialog. The Weibo and WeChat Moments buttons go into the
 * target's mShareLeft and mShareRight. Those two and the close button get debounced listeners that
 * call target.onClick with the tapped view, which tells them apart by id. unbind clears the fields
 * and listeners, and calling it again throws.
 */
package us.renbenix.selfportrait.ui.view.DialogView;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import us.renbenix.selfportrait.R;

/**
 * Binds the share dialog's two share buttons to its fields and sends clicks on them and on the
 * close button to target.onClick.
 */
public class EditShareDialog_ViewBinding<T extends EditShareDialog> implements Unbinder {
  protected T target;

	private View mShareWeiboView;

	private View mShareWechatMomentView;

	private View mCloseView;

  public EditShareDialog_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws with this description if share_weibo is missing, so the dialog
    // layout must contain all three ids.
    View view = finder.findRequiredView(source, R.id.share_weibo, "field 'mShareLeft' and method 'onClick'");
    target.mShareLeft = finder.castView(view, R.id.share_weibo, "field 'mShareLeft'", ImageView.class);
    mShareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat_moment, "field 'mShareRight' and method 'onClick'");
    target.mShareRight = finder.castView(view, R.id.share_wechat_moment, "field 'mShareRight'", ImageView.class);
    mShareWechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_close has no field on the target, so only mCloseView keeps it, which lets unbind remove
    // its listener.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareLeft = null;
    target.mShareRight = null;

		// Clearing the listeners breaks the link from the views back to the target through the
		// anonymous listeners, so the views no longer call into it after unbind.
		this.mShareWeiboView.setOnClickListener(null);
    this.mShareWeiboView = null;

		this.mShareWechatMomentView.setOnClickListener(null);
    this.mShareWechatMomentView = null;

		this.mCloseView.setOnClickListener(null);
    this.mCloseView = null;

    this.target = null;
	}
}
