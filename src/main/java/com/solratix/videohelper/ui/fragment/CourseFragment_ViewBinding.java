/*
 * Binds eleven views of the course screen into CourseFragment's fields and sends taps on five
 * views to its onViewClicked. Only the two-argument constructor exists, so the caller must supply
 * the root view to search. unbind clears the fields, then the listeners, and refuses a second
 * call.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.CourseTabLaout;

/**
 * Binds CourseFragment's views and click handlers by id; unbind() undoes this once.
 */
public class CourseFragment_ViewBinding implements Unbinder {
  private CourseFragment target;

  /**
   * The five views below are kept only so unbind can remove their listeners.
   */
  private View tvEditView;

  private View rlSearchView;

  private View tvSearchRightView;

  private View layCutView;

  private View layMarkeView;

  @UiThread
  public CourseFragment_ViewBinding(final CourseFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws, naming the quoted
    // field, and leaves the fields assigned before it in place.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    // The edit text, the search bar and the right-hand search text are both fields and click
    // targets, so each is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onViewClicked'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // Debouncing drops a tap that comes while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the tapped view to the same method, which must tell the five
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClicked'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // CourseTabLaout is a custom type, and castView checks the found view against that class.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", CourseTabLaout.class);
    target.layTop = Utils.findRequiredViewAsType(source, R.id.lay_top, "field 'layTop'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.layBottom = Utils.findRequiredViewAsType(source, R.id.lay_bottom, "field 'layBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_right, "field 'tvSearchRight' and method 'onViewClicked'");
    target.tvSearchRight = Utils.castView(view, R.id.tv_search_right, "field 'tvSearchRight'", TextView.class);
    tvSearchRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // vShadow and vTabLine are kept as plain View, so no type check is made for them.
    target.vShadow = Utils.findRequiredView(source, R.id.v_shadow, "field 'vShadow'");
    target.vTabLine = Utils.findRequiredView(source, R.id.tab_line, "field 'vTabLine'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The two layouts below get a listener but no fragment field.
    view = Utils.findRequiredView(source, R.id.lay_cut, "method 'onViewClicked'");
    layCutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_marke, "method 'onViewClicked'");
    layMarkeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseFragment target = this.target;
    // target is cleared before the views, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvEdit = null;
    target.rlSearch = null;
    target.tabLayout = null;
    target.layTop = null;
    target.viewPager = null;
    target.layBottom = null;
    target.tvSearchRight = null;
    target.vShadow = null;
    target.vTabLine = null;
    target.tvTitle = null;

    // Removing the listeners releases the anonymous objects that capture the fragment.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    tvSearchRightView.setOnClickListener(null);
    tvSearchRightView = null;
    layCutView.setOnClickListener(null);
    layCutView = null;
    layMarkeView.setOnClickListener(null);
    layMarkeView = null;
  }
}
