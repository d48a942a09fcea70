/*
 * ButterKnife binder for EditShareDialog: it creates an EditShareDialog_ViewBinding for the
 * target, finder and source and returns it as the Unbinder.
 */
package us.renbenix.selfportrait.ui.view.DialogView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditShareDialog_ViewBinder implements ViewBinder<EditShareDialog> {
    @Override
    public Unbinder bind(Finder finder, EditShareDialog target, Object source) {
        return new EditShareDialog_ViewBinding<>(target, finder, source);
    }
}
