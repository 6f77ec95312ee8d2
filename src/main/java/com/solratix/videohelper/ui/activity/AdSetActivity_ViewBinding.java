/*
 * Looks up llContent in a root view and sends clicks on the back, title and banner views to
 * AdSetActivity.onViewClicked, keeping each clicked view so that unbind can detach its listener.
 * The one-argument constructor uses the window's decor view as the root, and each required lookup
 * throws at bind time if its id is not found.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class AdSetActivity_ViewBinding implements Unbinder {
  private AdSetActivity target;

  private View backView;

  private View titleView;

  private View bannerView;

  @UiThread
  public AdSetActivity_ViewBinding(AdSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdSetActivity_ViewBinding(final AdSetActivity target, View source) {
    this.target = target;

    View view;
    // addListView adds every category section to this container.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_banner, "method 'onViewClicked'");
    bannerView = view;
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
    AdSetActivity target = this.target;
    // Throws on a second call, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;

    // Each listener is detached before its view reference is dropped, so the views no longer reach
    // the activity through their listeners.
    backView.setOnClickListener(null);
    backView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
