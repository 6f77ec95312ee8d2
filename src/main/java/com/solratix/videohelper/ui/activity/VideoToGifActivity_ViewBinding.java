/*
 * ButterKnife binding for VideoToGifActivity: finds the views by id, stores ivState, videoView and
 * tvTime in the activity, and routes clicks on the four action views to onViewClicked. unbind
 * reverses this by clearing the fields and listeners.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoToGifActivity_ViewBinding implements Unbinder {
  private VideoToGifActivity target;

  private View ivStateView;
  private View ivBackView;
  private View tvLoadoutView;
  private View tvUpendView;

  @UiThread
  public VideoToGifActivity_ViewBinding(VideoToGifActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoToGifActivity_ViewBinding(final VideoToGifActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, using the description string in its message.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap cannot start
    // two conversions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_loadout, "method 'onViewClicked'");
    tvLoadoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upend, "method 'onViewClicked'");
    tvUpendView = view;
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
    VideoToGifActivity target = this.target;
    // A second unbind call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.videoView = null;
    target.tvTime = null;

    // Removing the listeners means a late click can no longer reach the released activity.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoadoutView.setOnClickListener(null);
    tvLoadoutView = null;
    tvUpendView.setOnClickListener(null);
    tvUpendView = null;
  }
}
