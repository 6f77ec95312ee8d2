/*
 * Binds VideoLoadoutActivity to its layout through ButterKnife. The constructor fills the three
 * view fields and wires nine clickable views, and each click goes through a
 * DebouncingOnClickListener to onViewClicked(), with rapid repeat clicks dropped. Each clickable
 * view is also kept in its own field so that unbind() can detach its listener. unbind() may run
 * only once.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoLoadoutActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); null afterwards marks the binding as already released.
   */
  private VideoLoadoutActivity target;

  /**
   * Each of these view fields holds one clicked view only so unbind() can remove its listener
   * later.
   */
  private View view2131230916;

  private View view2131231318;

  private View view2131231315;

  private View view2131231316;

  private View view2131231317;

  private View view2131231269;

  private View view2131231307;

  private View view2131230979;

  private View view2131230968;

  @UiThread
  public VideoLoadoutActivity_ViewBinding(VideoLoadoutActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoLoadoutActivity_ViewBinding(final VideoLoadoutActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in the layout or the view is not of the expected class; the
    // description string names the field in that error.
    target.layOne = Utils.findRequiredViewAsType(source, R.id.lay_one, "field 'layOne'", LinearLayout.class);
    target.layTwo = Utils.findRequiredViewAsType(source, R.id.lay_two, "field 'layTwo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Each click binding repeats one pattern: find the required view, keep it in its field, and
    // forward the debounced click to onViewClicked(), which switches on the view id.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230916 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_wx, "method 'onViewClicked'");
    view2131231318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_pyq, "method 'onViewClicked'");
    view2131231315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_qq, "method 'onViewClicked'");
    view2131231316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_qzong, "method 'onViewClicked'");
    view2131231317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home, "method 'onViewClicked'");
    view2131231269 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    view2131231307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_pinxiuxiu, "method 'onViewClicked'");
    view2131230979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_daihuo, "method 'onViewClicked'");
    view2131230968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoLoadoutActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets it drop references to views that may no longer be
    // shown.
    target.layOne = null;
    target.layTwo = null;
    target.tvTitle = null;

    // Removing each listener breaks the link from the view back to target, which the anonymous
    // listener holds.
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131231318.setOnClickListener(null);
    view2131231318 = null;
    view2131231315.setOnClickListener(null);
    view2131231315 = null;
    view2131231316.setOnClickListener(null);
    view2131231316 = null;
    view2131231317.setOnClickListener(null);
    view2131231317 = null;
    view2131231269.setOnClickListener(null);
    view2131231269 = null;
    view2131231307.setOnClickListener(null);
    view2131231307 = null;
    view2131230979.setOnClickListener(null);
    view2131230979 = null;
    view2131230968.setOnClickListener(null);
    view2131230968 = null;
  }
}
