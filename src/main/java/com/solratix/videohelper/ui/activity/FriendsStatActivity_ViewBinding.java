/*
 * Connects FriendsStatActivity's annotated fields and click handler to views found under a source
 * view. Each required view is looked up and cast into the matching field, and the four clickable
 * views get listeners that forward to onViewClicked. References to those clickable views are kept
 * in fields so unbind can detach their listeners later. unbind then clears the activity's view
 * fields and may run only once per binding.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class FriendsStatActivity_ViewBinding implements Unbinder {
  private FriendsStatActivity target;

  private View view2131231326;

  private View view2131231200;

  private View view2131230783;

  private View view2131231262;

  @UiThread
  public FriendsStatActivity_ViewBinding(FriendsStatActivity target) {
    // Without an explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendsStatActivity_ViewBinding(final FriendsStatActivity target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here, and the error carries the quoted description.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.rv_friends_stat, "field 'recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    view2131231326 = view;
    // DebouncingOnClickListener ignores taps that arrive in quick succession after one it has just
    // handled, including taps on other debounced views, so a double tap does not open two date
    // pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title, "method 'onViewClicked'");
    view2131231200 = view;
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
    FriendsStatActivity target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvBalance = null;

    // Listeners are removed because each one captures the activity; once removed, the views no
    // longer hold a path back to it.
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;
    view2131231200.setOnClickListener(null);
    view2131231200 = null;
  }
}
