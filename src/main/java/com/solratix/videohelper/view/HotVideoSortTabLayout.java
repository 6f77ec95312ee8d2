package com.solratix.videohelper.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.solratix.videohelper.net.bean.HotVideoSortBean;

import java.util.List;

/**
 * TabLayout filled from a list of hot-video genres, one tab per entry named by getName().
 */
public class HotVideoSortTabLayout extends TabLayout {

    public HotVideoSortTabLayout(Context context) {
        super(context);
    }

    public HotVideoSortTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotVideoSortTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends one tab per entry, in list order.
     */
    public void setTitle(List<HotVideoSortBean> titles) {
        for (HotVideoSortBean title : titles) {
            addTab(newTab().setText(title.getName()));
        }
    }
}
