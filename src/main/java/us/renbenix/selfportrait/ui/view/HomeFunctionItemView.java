package us.renbenix.selfportrait.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A function button of the home screen: its icon on top, then the children the layout gives it
 * (its label).
 */
public class HomeFunctionItemView extends LinearLayout {

    private ImageView mImageView;

    public HomeFunctionItemView(Context context) {
        this(context, null);
    }

    public HomeFunctionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(size, size));
    }

    public void setIconResource(int resId) {
        mImageView.setImageResource(resId);
    }

    public ImageView getImageView() {
        return mImageView;
    }
}
