/*
 * ButterKnife binder for EditPerchaseDialog: it creates an EditPerchaseDialog_ViewBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package us.renbenix.selfportrait.ui.view.DialogView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditPerchaseDialog_ViewBinder implements ViewBinder<EditPerchaseDialog> {
    @Override
    public Unbinder bind(Finder finder, EditPerchaseDialog target, Object source) {
        return new EditPerchaseDialog_ViewBinding<>(target, finder, source);
    }
}
