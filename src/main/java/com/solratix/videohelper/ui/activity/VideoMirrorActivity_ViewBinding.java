/*
 * Binds VideoMirrorActivity's layout to its fields and click handler. It finds video_view, tv_time
 * and iv_state in a root view and assigns them to the activity's fields. It attaches debounced
 * listeners to iv_state, iv_back, tv_loadout and tv_horizontal, and each listener calls
 * onViewClicked. Those four views are kept in fields so that unbind can detach their listeners and
 * clear every reference.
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

public class VideoMirrorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null then marks the binding as already cleared.
   */
  private VideoMirrorActivity target;

  private View view2131230916;

  private View view2131231277;

  private View view2131230956;

  private View view2131231270;

  @UiThread
  public VideoMirrorActivity_ViewBinding(VideoMirrorActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoMirrorActivity_ViewBinding(final VideoMirrorActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent or the view has another type.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // iv_state is both a field and a click target, so it is found once, cast for the field and
    // kept for listener removal.
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    view2131230956 = view;
    // A debouncing listener drops further taps until the current one is handled, so a quick double
    // tap on a mirror button starts one job.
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
    view = Utils.findRequiredView(source, R.id.tv_loadout, "method 'onViewClicked'");
    view2131231277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_horizontal, "method 'onViewClicked'");
    view2131231270 = view;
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
    VideoMirrorActivity target = this.target;
    // A second unbind call fails here instead of running into already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTime = null;
    target.ivState = null;

    // Removing the listeners means the views no longer reference the activity through their click
    // handlers.
    view2131230956.setOnClickListener(null);
    view2131230956 = null;
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
    view2131231270.setOnClickListener(null);
    view2131231270 = null;
  }
}
