/*
 * Connects the activity's annotated fields and click handler to its layout. The constructor looks
 * up each view by id in the given root, stores it in the matching activity field and routes clicks
 * on iv_state, iv_back, tv_loadout and tv_add to onViewClicked. unbind undoes this: it nulls the
 * fields and removes the listeners.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.ControlMaskImageView;

public class VideoAddBitmapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between binding and unbind; unbind uses it to detect a second call.
   */
  private VideoAddBitmapActivity target;

  private View ivStateView;

  private View ivBackView;

  private View tvLoadoutView;

  private View tvAddView;

  @UiThread
  public VideoAddBitmapActivity_ViewBinding(VideoAddBitmapActivity target) {
    // Searches the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAddBitmapActivity_ViewBinding(final VideoAddBitmapActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field when the id is missing or the view
    // has another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.controlMaskImageView = Utils.findRequiredViewAsType(source, R.id.cmiv, "field 'controlMaskImageView'", ControlMaskImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // iv_state is needed both as a field and as a click source, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'onViewClicked'");
    tvAddView = view;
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
    VideoAddBitmapActivity target = this.target;
    // A second unbind throws instead of silently passing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.rlImg = null;
    target.flContent = null;
    target.videoView = null;
    target.controlMaskImageView = null;
    target.tvTime = null;
    target.ivState = null;

    // Removing the listeners drops their references to target, so the views no longer keep the
    // activity reachable.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoadoutView.setOnClickListener(null);
    tvLoadoutView = null;
    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
