/*
 * Connects VideoCutActivity to its layout. The constructor looks up five views by id and stores
 * them in the activity's fields. It also gives the play, back and export views click listeners
 * that forward to onViewClicked. unbind reverses this once.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.ThumbnailView;

public class VideoCutActivity_ViewBinding implements Unbinder {
  private VideoCutActivity target;

  /**
   * Kept so unbind can detach the listeners from these views.
   */
  private View ivStateView;
  private View ivBackView;
  private View tvLoadoutView;

  @UiThread
  public VideoCutActivity_ViewBinding(VideoCutActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoCutActivity_ViewBinding(final VideoCutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type; the quoted
    // text names the field in that failure.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.videoeditThumbviewContainer = Utils.findRequiredViewAsType(source, R.id.videoedit_thumbview_container, "field 'videoeditThumbviewContainer'", LinearLayout.class);
    target.videoeditThumbnailView = Utils.findRequiredViewAsType(source, R.id.videoedit_thumbnailView, "field 'videoeditThumbnailView'", ThumbnailView.class);
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onViewClicked'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // quick double tap does not run the export twice.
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCutActivity target = this.target;
    // A second call throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.tvTime = null;
    target.videoeditThumbviewContainer = null;
    target.videoeditThumbnailView = null;
    target.ivState = null;

    // The listeners are removed so these views no longer reach the activity through them.
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvLoadoutView.setOnClickListener(null);
    tvLoadoutView = null;
  }
}
