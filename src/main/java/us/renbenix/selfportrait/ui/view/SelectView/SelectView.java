/*
 * Draws a border over a frame's children while it is selected. setSelected asks for a redraw, and
 * dispatchDraw paints the border after the children so it sits on top of them.
 */
package us.renbenix.selfportrait.ui.view.SelectView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame around a style cell; when selected it draws a border over its children.
 */
public class SelectView extends FrameLayout {
    private Paint mPaint = new Paint();

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.rgb(0xff, 0xc1, 0x07));
        // Stroke of 3 dp, so at density 2 it is 6 px wide.
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isSelected()) {
            float half = mPaint.getStrokeWidth() / 2;
            // The stroke is centred on the rectangle's edges, so an inset of half the stroke keeps
            // all of it inside the view: a 6 px stroke gives a half of 3 and a rectangle from 3 to
            // width minus 3.
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, mPaint);
        }
    }
}
