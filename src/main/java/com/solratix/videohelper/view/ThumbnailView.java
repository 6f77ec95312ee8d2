/*
 * Draws a selection frame over a strip and lets the user drag its left or right edge. A touch-down
 * picks the nearer edge. Each move clamps that edge so the two edges stay inside the view and at
 * least minInterval apart, then redraws and reports both positions. Lifting or cancelling after a
 * drag reports a state change, and onSizeChanged resets the frame to the full width.
 */
package com.solratix.videohelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 裁剪框：铺在缩略图条上，左右两条边框可拖动。
 * getLeftInterval()/getRightInterval() 是两条边框在本控件内的 x 坐标(像素)，
 * 初始为 0 和控件宽度，两者之间至少相隔 setMinInterval 的宽度。
 */
public class ThumbnailView extends View {
    private static final int NONE = 0, LEFT = 1, RIGHT = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;
    private float leftInterval;
    /**
     * -1 means not yet laid out; getRightInterval then falls back to the full width.
     */
    private float rightInterval = -1;
    private int minInterval;
    /**
     * Which edge the current gesture moves; set on each touch-down and reset to NONE when the
     * gesture ends.
     */
    private int dragging = NONE;
    private OnScrollBorderListener onScrollBorderListener;

    public ThumbnailView(Context context) {
        this(context, null);
    }

    public ThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderWidth = 4 * getResources().getDisplayMetrics().density;
    }

    public interface OnScrollBorderListener {
        void OnScrollBorder(float leftInterval, float rightInterval);

        void onScrollStateChange();
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.onScrollBorderListener = listener;
    }

    /**
     * Clamped to 0..getWidth(). Before the first layout the width is 0, so any value becomes 0.
     * The limit applies to later drags only and does not move the current edges.
     */
    public void setMinInterval(int minInterval) {
        this.minInterval = Math.max(0, Math.min(minInterval, getWidth()));
    }

    public float getLeftInterval() {
        return leftInterval;
    }

    public float getRightInterval() {
        return rightInterval < 0 ? getWidth() : rightInterval;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局或尺寸变化时，选框恢复为整段
        leftInterval = 0;
        rightInterval = w;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按下点离哪条边框近就拖哪条
                float toLeft = Math.abs(x - leftInterval);
                float toRight = Math.abs(x - getRightInterval());
                // A tie goes to the left edge: with edges at 100 and 300, a touch at 200 is 100
                // from both and drags the left edge.
                dragging = toLeft <= toRight ? LEFT : RIGHT;
                // Stops ancestors from intercepting the rest of the gesture, so the drag is not
                // taken over by an enclosing scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == LEFT) {
                    // Keeps the left edge within 0..right-minInterval; with right at 400 and
                    // minInterval 100, a drag to x=350 stops at 300.
                    leftInterval = Math.max(0, Math.min(x, getRightInterval() - minInterval));
                } else if (dragging == RIGHT) {
                    // Keeps the right edge within left+minInterval..width; with left at 100 and
                    // minInterval 100, a drag to x=150 stops at 200, and a drag past the width
                    // stops at the width.
                    rightInterval = Math.min(getWidth(), Math.max(x, leftInterval + minInterval));
                }
                if (dragging != NONE) {
                    invalidate();
                    if (onScrollBorderListener != null) {
                        onScrollBorderListener.OnScrollBorder(leftInterval, getRightInterval());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Every touch-down sets dragging, so this fires once per gesture this view
                // handled, on either lift or cancel.
                if (dragging != NONE && onScrollBorderListener != null) {
                    onScrollBorderListener.onScrollStateChange();
                }
                dragging = NONE;
                return true;
        }
        // Other actions, such as a second pointer going down, get the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float right = getRightInterval();
        int h = getHeight();
        // 选框外的部分压暗
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(0, 0, leftInterval, h, paint);
        canvas.drawRect(right, 0, getWidth(), h, paint);
        // 选框
        paint.setColor(Color.parseColor("#FFD000"));
        // The side bars are two border widths thick (8 dp) and drawn inward from each edge, so
        // they stay inside the selection; the top and bottom bars are half a border width (2 dp).
        canvas.drawRect(leftInterval, 0, leftInterval + borderWidth * 2, h, paint);
        canvas.drawRect(right - borderWidth * 2, 0, right, h, paint);
        canvas.drawRect(leftInterval, 0, right, borderWidth / 2, paint);
        canvas.drawRect(leftInterval, h - borderWidth / 2, right, h, paint);
    }
}
