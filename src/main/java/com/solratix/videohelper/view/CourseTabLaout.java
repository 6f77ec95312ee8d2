package com.solratix.videohelper.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.solratix.videohelper.net.bean.CourseListBean;

import java.util.List;

/**
 * TabLayout filled from a list of course categories, one tab per entry named by getName().
 */
public class CourseTabLaout extends TabLayout {

    public CourseTabLaout(Context context) {
        super(context);
    }

    public CourseTabLaout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseTabLaout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends one tab per entry, in list order.
     */
    public void setTitle(List<CourseListBean> titles) {
        for (CourseListBean title : titles) {
            addTab(newTab().setText(title.getName()));
        }
    }
}
