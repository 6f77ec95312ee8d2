/*
 * Rebuilds a rounded-rectangle clip path whenever the size changes and applies it only around
 * dispatchDraw. The children are clipped, but the layout's own background, drawn before
 * dispatchDraw, is not.
 */
package com.solratix.videohelper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 圆角 FrameLayout：子 View 按 6dp 圆角裁剪后绘制
 */
public class RoundAngleFrameLayout extends FrameLayout {
    private final Path path = new Path();
    private final float radius;

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6 dp to pixels; at density 3.0 the radius is 18 px.
        radius = 6 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        path.reset();
        // The path covers the whole view from (0,0) to (w,h), so it must be rebuilt on every size
        // change or the clip would keep the old bounds.
        path.addRoundRect(new RectF(0, 0, w, h), radius, radius, Path.Direction.CW);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Restoring to the saved count keeps the clip from reaching anything drawn after the
        // children, such as scroll bars or the foreground.
        int save = canvas.save();
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
