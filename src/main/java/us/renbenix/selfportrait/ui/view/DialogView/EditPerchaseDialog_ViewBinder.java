package us.renbenix.selfportrait.ui.view.DialogView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife.bind on the dialog resolves this class from the target's class name plus
 * _ViewBinder.
 */
public final class EditPerchaseDialog_ViewBinder implements ViewBinder<EditPerchaseDialog> {
    @Override
    public Unbinder bind(Finder finder, EditPerchaseDialog target, Object source) {
        return new EditPerchaseDialog_ViewBinding<>(target, finder, source);
    }
}
