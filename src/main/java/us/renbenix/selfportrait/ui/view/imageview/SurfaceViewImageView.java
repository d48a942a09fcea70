/*
 * Plays a before/after sweep on a SurfaceView: a worker thread draws the source bitmap, then the
 * art clipped to the left of a moving line. startAnim records the wish to animate but starts the
 * thread only while the surface exists, and surfaceCreated starts it later if it was asked for
 * earlier. stopAnim and surfaceDestroyed both interrupt and join the thread. Starting and stopping
 * synchronize on the view, so mThread holds at most one running thread.
 */
package us.renbenix.selfportrait.ui.view.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Before/after preview of a style: the source picture with the art sliding over it from left to
 * right and back, drawn on its own thread while the surface exists.
 */
public class SurfaceViewImageView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Milliseconds for one sweep across; a full there-and-back cycle takes twice this.
     */
    private static final long PERIOD = 3000;

    private Bitmap mSrc;
    private Bitmap mArt;
    /**
     * Volatile because the drawing thread reads these flags on each pass while the UI thread
     * changes them.
     */
    private volatile boolean mAnimating = false;
    private volatile boolean mSurfaceReady = false;
    private Thread mThread;
    private Paint mLinePaint = new Paint();

    public SurfaceViewImageView(Context context) {
        this(context, null);
    }

    public SurfaceViewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageSource(String src, String art) {
        mSrc = BitmapFactory.decodeFile(src);
        mArt = BitmapFactory.decodeFile(art);
    }

    public synchronized void startAnim() {
        mAnimating = true;
        if (mSurfaceReady && mThread == null) {
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    while (mAnimating && mSurfaceReady) {
                        // Position in the 6000 ms cycle. The first half ramps up and the second
                        // ramps down: t=1500 gives 0.5 going right, and t=4500 gives
                        // (6000-4500)/3000 = 0.5 coming back.
                        long t = (System.currentTimeMillis() - start) % (2 * PERIOD);
                        float part = t < PERIOD ? t / (float) PERIOD : (2 * PERIOD - t) / (float) PERIOD;
                        drawFrame(part);
                        try {
                            // About 30 ms between frames. An interrupt from stopThread wakes this
                            // sleep and ends the loop.
                            Thread.sleep(30);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                }
            });
            mThread.start();
        }
    }

    public synchronized void stopAnim() {
        mAnimating = false;
        stopThread();
    }

    private synchronized void stopThread() {
        if (mThread != null) {
            mThread.interrupt();
            try {
                // Waits until the thread has finished its frame, so nothing draws on a surface
                // that is going away.
                mThread.join();
            } catch (InterruptedException e) {
            }
            mThread = null;
        }
    }

    private void drawFrame(float part) {
        // Each field is read once, so the null check and the draw use the same bitmap even if
        // setImageSource runs meanwhile.
        Bitmap src = mSrc;
        Bitmap art = mArt;
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface cannot be drawn on, and the frame is then
        // skipped.
        if (canvas == null) {
            return;
        }
        try {
            int w = getWidth();
            int h = getHeight();
            canvas.drawColor(Color.BLACK);
            Rect dst = new Rect(0, 0, w, h);
            if (src != null) {
                canvas.drawBitmap(src, null, dst, null);
            }
            // Split position: a width of 1000 and a part of 0.25 give x = 250, so the art covers
            // columns 0 to 249.
            int x = (int) (w * part);
            if (art != null) {
                canvas.save();
                canvas.clipRect(0, 0, x, h);
                canvas.drawBitmap(art, null, dst, null);
                canvas.restore();
            }
            canvas.drawLine(x, 0, x, h, mLinePaint);
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceReady = true;
        // A startAnim call made before the surface existed only set the flag; this starts the
        // thread now.
        if (mAnimating) {
            startAnim();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceReady = false;
        stopThread();
    }
}
