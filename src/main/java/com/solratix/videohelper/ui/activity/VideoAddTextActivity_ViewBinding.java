/*
 * Fills eight view fields of VideoAddTextActivity from the given root and attaches debouncing
 * click listeners to five views, all of which call onViewClicked. ivState and tvEditBg are both
 * fields and clickable, so each is found once and then cast. The other three clickable views are
 * kept only in this class so their listeners can be removed later. unbind clears the target, then
 * all eight fields, then all five listeners.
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

/**
 * Links the layout's views to the activity's fields and routes the five clickable ids to
 * onViewClicked.
 */
public class VideoAddTextActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is what makes a second unbind throw.
   */
  private VideoAddTextActivity target;

  /**
   * These five references exist only so unbind can detach the listeners; the activity has no
   * fields for ivBack, tvEdt or tvLoadout.
   */
  private View ivBackView;

  private View ivStateView;

  private View tvEditBgView;

  private View tvEdtView;

  private View tvLoadoutView;

  @UiThread
  public VideoAddTextActivity_ViewBinding(VideoAddTextActivity target) {
    // Binds against the window's decor view, so call this only after the activity's content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoAddTextActivity_ViewBinding(final VideoAddTextActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // findRequiredView gets a description naming both the field and the method, so an error for a
    // missing id reports both uses; castView then checks the type.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit_bg, "field 'tvEditBg' and method 'onViewClicked'");
    target.tvEditBg = Utils.castView(view, R.id.tv_edit_bg, "field 'tvEditBg'", TextView.class);
    tvEditBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name differs from the id; cmiv is the id that must exist in the layout.
    target.controlMaskImageView = Utils.findRequiredViewAsType(source, R.id.cmiv, "field 'controlMaskImageView'", ControlMaskImageView.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.rlImg = Utils.findRequiredViewAsType(source, R.id.rl_img, "field 'rlImg'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edt, "method 'onViewClicked'");
    tvEdtView = view;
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
    // Copied to a local before the field is cleared, so the activity's fields can still be reached
    // below.
    VideoAddTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTime = null;
    target.ivState = null;
    target.ivLogo = null;
    target.tvEditBg = null;
    target.controlMaskImageView = null;
    target.flContent = null;
    target.rlImg = null;

    // Each listener is removed before its reference is dropped, since the removal needs the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    tvEditBgView.setOnClickListener(null);
    tvEditBgView = null;
    tvEdtView.setOnClickListener(null);
    tvEdtView = null;
    tvLoadoutView.setOnClickListener(null);
    tvLoadoutView = null;
  }
}
