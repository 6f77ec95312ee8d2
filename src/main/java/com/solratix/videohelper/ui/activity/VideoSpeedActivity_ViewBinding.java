/*
 * Finds the required views in the activity's layout, assigns them to its bound fields, and routes
 * clicks on the back, play/pause and export views to onViewClicked. unbind() clears those fields
 * and listeners so the views no longer reference the activity.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoSpeedActivity_ViewBinding implements Unbinder {
  private VideoSpeedActivity target;

  private View ivStateView;

  private View ivBackView;

  private View tvLoadoutView;

  @UiThread
  public VideoSpeedActivity_ViewBinding(VideoSpeedActivity target) {
    // Uses the window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoSpeedActivity_ViewBinding(final VideoSpeedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails immediately if the id is missing from the layout; the message names
    // the field and method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap on
    // export reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    target.rvSpeed = Utils.findRequiredViewAsType(source, R.id.rv_speed, "field 'rvSpeed'", RecyclerView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", SeekBar.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoSpeedActivity target = this.target;
    // A second unbind() throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivState = null;
    target.videoView = null;
    target.tvTime = null;
    target.tvSpeed = null;
    target.rvSpeed = null;
    target.seekBar = null;

    // Each listener is removed before its view reference is dropped, so no view keeps the activity
    // reachable.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoadoutView.setOnClickListener(null);
    tvLoadoutView = null;
  }
}
