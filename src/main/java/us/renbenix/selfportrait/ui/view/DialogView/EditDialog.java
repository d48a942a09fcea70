package us.renbenix.selfportrait.ui.view.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import us.renbenix.selfportrait.R;

/**
 * Confirm dialog with a message (tv_content) and two buttons (btn_left, btn_right); the caller
 * looks them up after show() and sets their text and clicks.
 */
public class EditDialog extends Dialog {

    public EditDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_dialog);
    }
}
