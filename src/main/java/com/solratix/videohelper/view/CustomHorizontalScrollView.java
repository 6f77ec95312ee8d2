/*
 * Horizontal scroll container that keeps only the two standard constructors and adds no behavior
 * of its own to HorizontalScrollView.
 */
package com.solratix.videohelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 视频编辑页缩略图条外层的横向滚动容器
 */
public class CustomHorizontalScrollView extends HorizontalScrollView {
    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
