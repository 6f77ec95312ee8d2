/*
 * Draws one bitmap through a Matrix that maps bitmap pixels to view pixels. The gestures and
 * setBitmap position the image only through that matrix, and onDraw uses it to draw the image and
 * its outline. Placement needs the view size, so setBitmap called before layout leaves placed
 * false and onSizeChanged repeats it once the size is known. showLine is set by setBitmap and by
 * every touch, and cleared by clearLine.
 */
package com.solratix.videohelper.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * 贴图/文字遮罩：把一张图放在视频画面上，单指拖动位置，双指缩放，双击回调编辑。
 * 图的四周画一圈选中框，导出前调用 clearLine() 去掉，再次触摸时重新显示。
 */
public class ControlMaskImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    /**
     * Scratch rect reused to hold the bitmap's mapped on-screen bounds.
     */
    private final RectF bounds = new RectF();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private boolean showLine = true;
    /**
     * True once the bitmap has been fitted to a laid-out view; later setBitmap calls keep its
     * position and scale instead of recentring.
     */
    private boolean placed;
    private OnDoubleClickListener mOnDoubleClickListener;

    public interface OnDoubleClickListener {
        void onDoubleClik();
    }

    public ControlMaskImageView(Context context) {
        this(context, null);
    }

    public ControlMaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event lets the detector go on to report scrolls and
                // double taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX and distanceY are the previous minus the current position, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleClickListener != null) {
                    mOnDoubleClickListener.onDoubleClik();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scaling about the focus point keeps the spot between the fingers fixed on
                // screen.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setmOnDoubleClickListener(OnDoubleClickListener listener) {
        this.mOnDoubleClickListener = listener;
    }

    /**
     * 换图时保留当前位置(以图中心为准)，第一次放在控件中央，大于控件时缩小到能放下。
     */
    public void setBitmap(Bitmap newBitmap) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, scale = 1f;
        if (bitmap != null && placed) {
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(bounds);
            cx = bounds.centerX();
            cy = bounds.centerY();
            // Scaling is uniform, so the current scale is read from the width alone.
            scale = bounds.width() / bitmap.getWidth();
        } else if (getWidth() > 0 && getHeight() > 0) {
            // For example, a 2160x1000 bitmap in a 1080x1920 view gives min(1, min(0.5, 1.92)) =
            // 0.5, and the translation below puts its top-left at 0,710 with its centre at
            // 540,960.
            scale = Math.min(1f, Math.min((float) getWidth() / newBitmap.getWidth(), (float) getHeight() / newBitmap.getHeight()));
            placed = true;
        }
        bitmap = newBitmap;
        matrix.reset();
        matrix.postScale(scale, scale);
        // Scales about the origin first, then shifts so the bitmap's centre lands on cx,cy; before
        // layout cx,cy are 0,0 until onSizeChanged places the bitmap.
        matrix.postTranslate(cx - newBitmap.getWidth() * scale / 2f, cy - newBitmap.getHeight() * scale / 2f);
        showLine = true;
        invalidate();
    }

    /**
     * 去掉选中框，导出截图时只留下图本身
     */
    public void clearLine() {
        showLine = false;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 图在布局之前设置时，尺寸确定后再居中
        if (bitmap != null && !placed) {
            setBitmap(bitmap);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        showLine = true;
        // Both detectors receive every event, the scale detector first, so a pinch and a drag can
        // both change the matrix.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        invalidate();
        // Consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (showLine) {
            bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(bounds);
            Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            linePaint.setStyle(Paint.Style.STROKE);
            // The stroke is 2 dp, converted to pixels by the screen density.
            linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            linePaint.setColor(Color.WHITE);
            canvas.drawRect(bounds, linePaint);
        }
    }
}
