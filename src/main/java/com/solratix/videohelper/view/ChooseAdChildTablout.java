/*
 * Extends TabLayout only to fill its tabs from AdBean names.
 */
package com.solratix.videohelper.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import com.solratix.videohelper.net.bean.AdBean;

import java.util.List;

/**
 * Tab strip of ad categories: one tab per AdBean, labelled with its name, in list order.
 */
public class ChooseAdChildTablout extends TabLayout {

    public ChooseAdChildTablout(Context context) {
        super(context);
    }

    public ChooseAdChildTablout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChooseAdChildTablout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(List<AdBean> adBeans) {
        // Clearing first makes repeated calls replace tabs rather than append them. Tab position i
        // matches adBeans index i, an empty list leaves no tabs, and a null list throws.
        removeAllTabs();
        for (AdBean adBean : adBeans) {
            addTab(newTab().setText(adBean.getName()));
        }
    }
}
