/*
 * Looks up the activity's three view fields and its three clickable views under the given root,
 * and sends each click to onViewClicked. The one-argument constructor searches the window's decor
 * view, so it must run after the layout is set. unbind clears the fields and listeners and stores
 * null as the target, so a second call throws.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

/**
 * Binds ShareAdActivity's views and click handlers; unbind() undoes this once.
 */
public class ShareAdActivity_ViewBinding implements Unbinder {
  private ShareAdActivity target;

  private View backView;

  private View titleView;

  private View searchView;

  @UiThread
  public ShareAdActivity_ViewBinding(ShareAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareAdActivity_ViewBinding(final ShareAdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here at bind time instead of later.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // Debouncing drops a click that arrives right after another has been handled, so a double tap
    // does not finish twice or start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    searchView = view;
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
    ShareAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.edtSearch = null;

    // Listeners are removed first because they hold the activity; the saved view references are
    // dropped after.
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
