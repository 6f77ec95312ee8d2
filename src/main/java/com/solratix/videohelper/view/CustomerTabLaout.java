package com.solratix.videohelper.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.util.List;

/**
 * TabLayout filled from a list of category names.
 */
public class CustomerTabLaout extends TabLayout {

    public CustomerTabLaout(Context context) {
        super(context);
    }

    public CustomerTabLaout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerTabLaout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends one tab per title, in list order.
     */
    public void setTitle(List<String> titles) {
        for (String title : titles) {
            addTitle(title);
        }
    }

    /**
     * Appends one tab at the end.
     */
    public void addTitle(String title) {
        addTab(newTab().setText(title));
    }
}
