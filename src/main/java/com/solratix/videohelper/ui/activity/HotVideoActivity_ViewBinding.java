/*
 * Connects HotVideoActivity's four annotated view fields and its click handler to views found
 * under a source view. iv_sort fills the ivSort field and also gets a click listener, while
 * iv_back is bound only for clicks; both forward to onViewClicked. The clickable views are kept in
 * the two view fields so unbind can remove their listeners. unbind also nulls the activity's view
 * fields and throws if called a second time.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.HotVideoSortTabLayout;

public class HotVideoActivity_ViewBinding implements Unbinder {
  private HotVideoActivity target;

  private View view2131230955;

  private View view2131230916;

  @UiThread
  public HotVideoActivity_ViewBinding(HotVideoActivity target) {
    // With no source given, lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotVideoActivity_ViewBinding(final HotVideoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing or the view is
    // not of the requested type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", HotVideoSortTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.llSortContent = Utils.findRequiredViewAsType(source, R.id.ll_sort_content, "field 'llSortContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_sort, "field 'ivSort' and method 'onViewClicked'");
    target.ivSort = Utils.castView(view, R.id.iv_sort, "field 'ivSort'", ImageView.class);
    view2131230955 = view;
    // The forwarded click lands in the same switch as iv_back's, which tells the two apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230916 = view;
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
    HotVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.llSortContent = null;
    target.ivSort = null;

    view2131230955.setOnClickListener(null);
    view2131230955 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
  }
}
