/*
 * Draws a centered white loading message whose trailing dots cycle from none to three. Each onDraw
 * posts mAction after 500 ms; mAction calls invalidate, which triggers the next onDraw. The loop
 * stops when the view is detached or stops being visible, because both remove the pending
 * callback. Every touch is consumed.
 */
package us.renbenix.admobvista.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import us.renbenix.admobvista.Utils.Util;

public class AdLoadingView extends View {

    private Handler mHandler = null;
    private Runnable mAction = new Runnable() {
        @Override
        public void run() {
            invalidate();
        }
    };
    private Paint paint = new Paint();
    private Rect mBounds;
    /**
     * count cycles from 0 to 3 and sets how many dots are drawn. mLastWidth starts at -1, so the
     * first draw always measures the text.
     */
    int count;
    int mLastWidth;
    public AdLoadingView(Context context) {
        super(context);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        mBounds = new Rect();
        count = 0;
        mLastWidth = -1;
        // The Handler is bound to the constructing thread's looper, which runs the redraw
        // callbacks.
        mHandler = new Handler();
    }

    public AdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        mBounds = new Rect();
        count = 0;
        mLastWidth = -1;
        mHandler = new Handler();
    }

    public AdLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        mBounds = new Rect();
        count = 0;
        mLastWidth = -1;
        mHandler = new Handler();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        String text = "Relax while loading...";
        int len = text.length();
        // Text size and bounds are recomputed only when the width changes: width/16, capped at
        // Util.dpToPx(24). For example, a width of 320 gives 20 before the cap.
        if(mLastWidth != width)
        {
            int textSize = width/16;
            int maxSize = Util.dpToPx(24);
            if(textSize > maxSize)
                textSize = maxSize;
            paint.setTextSize(textSize);
            // Bounds are measured on the full text with all three dots, so the start position
            // stays fixed while the dots change.
            paint.getTextBounds(text, 0, len, mBounds);
            mLastWidth = width;
        }

        int x = width/2;
        int y = height/2;
        // Example: count 0 draws len - 3 characters, Relax while loading, and count 3 draws the
        // full text.
        count %= 4;
        // draw text, showing 0 to 3 trailing dots
        canvas.drawText(text, 0, len - 3 + count, x - (mBounds.right + mBounds.left)/2, y - (mBounds.bottom + mBounds.top)/2, paint);
        ++count;

        // Re-posting on every draw keeps the animation running at one frame per 500 ms.
        mHandler.postDelayed(mAction, 500);
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAction);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if(visibility != VISIBLE)
            mHandler.removeCallbacks(mAction);
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so touches do not reach views behind this one.
        return true;
    }
}
