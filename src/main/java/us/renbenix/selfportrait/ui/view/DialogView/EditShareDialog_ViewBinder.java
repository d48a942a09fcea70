package us.renbenix.selfportrait.ui.view.DialogView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Looked up by ButterKnife from the target class name; binds the fields and click handlers of
 * EditShareDialog.
 */
public final class EditShareDialog_ViewBinder implements ViewBinder<EditShareDialog> {
    @Override
    public Unbinder bind(Finder finder, EditShareDialog target, Object source) {
        return new EditShareDialog_ViewBinding<>(target, finder, source);
    }
}
