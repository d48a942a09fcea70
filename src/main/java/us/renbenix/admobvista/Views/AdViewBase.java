/*
 * Holds a type code and a view, exposed only through GetType and GetView.
 */
package us.renbenix.admobvista.Views;

import android.view.View;

public class AdViewBase {
    private int mType = 0;

    public int GetType() {
        return mType;
    }    //0:adfb ;1:native ad

    public View GetView() {
        return mView;
    }

    private View mView;
}
