/*
 * Looks up the player activity's video view, its text labels, the ad layout and nine tappable
 * views by id, and routes every tap to the activity's one onViewClicked. The constructor writes
 * straight into the activity's fields and keeps its own reference to each tapped view. unbind
 * later nulls both sets and detaches the listeners. Every lookup is required, so binding fails if
 * the layout lacks one of these ids.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

/**
 * Binds VideoPlayNewActivity's player, ad views and click handlers; unbind() undoes this once.
 */
public class VideoPlayNewActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this null is what makes a second unbind throw.
   */
  private VideoPlayNewActivity target;

  /**
   * Each of these nine view fields exists only so unbind can detach the listener installed on it;
   * none is read anywhere else here.
   */
  private View clearView;

  private View adView;

  private View backView;

  private View shareView;

  private View shareToWxView;

  private View shareToQqView;

  private View shareToQzongView;

  private View shareToPyqView;

  private View editView;

  @UiThread
  public VideoPlayNewActivity_ViewBinding(VideoPlayNewActivity target) {
    // Searches the whole window, so this form needs setContentView to have run with a layout
    // holding every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoPlayNewActivity_ViewBinding(final VideoPlayNewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, quoting the description, if the id is missing or the view has
    // another type; binding then stops partway and leaves the fields set so far assigned.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoPlayer'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onViewClicked'");
    target.tvClear = Utils.castView(view, R.id.tv_clear, "field 'tvClear'", TextView.class);
    clearView = view;
    // The debouncing listener drops a tap that arrives while an earlier one is still being
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method with the tapped view, so onViewClicked has to
        // tell the buttons apart itself, for example by id.
        target.onViewClicked(p0);
      }
    });
    target.tvAd = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'tvAd'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_ad, "field 'rlAD' and method 'onViewClicked'");
    target.rlAD = Utils.castView(view, R.id.rl_ad, "field 'rlAD'", RelativeLayout.class);
    adView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view and the share and edit views below get a listener only, with no activity
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share, "method 'onViewClicked'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_wx, "method 'onViewClicked'");
    shareToWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_qq, "method 'onViewClicked'");
    shareToQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_qzong, "method 'onViewClicked'");
    shareToQzongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_share_to_pyq, "method 'onViewClicked'");
    shareToPyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edit, "method 'onViewClicked'");
    editView = view;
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
    VideoPlayNewActivity target = this.target;
    // Copying target to a local and clearing the field first means a repeated call throws here
    // instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.tvClear = null;
    target.tvAd = null;
    target.tvTitle = null;
    target.rlAD = null;

    // Removing the listeners drops the anonymous objects that capture the activity, so a view that
    // outlives the binding no longer keeps it reachable.
    clearView.setOnClickListener(null);
    clearView = null;
    adView.setOnClickListener(null);
    adView = null;
    backView.setOnClickListener(null);
    backView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    shareToWxView.setOnClickListener(null);
    shareToWxView = null;
    shareToQqView.setOnClickListener(null);
    shareToQqView = null;
    shareToQzongView.setOnClickListener(null);
    shareToQzongView = null;
    shareToPyqView.setOnClickListener(null);
    shareToPyqView = null;
    editView.setOnClickListener(null);
    editView = null;
  }
}
