/*
 * Connects VideoEditorActivity's five view fields to its layout and sends clicks on three more
 * views to onViewClicked, which tells them apart by ID. Those three views aren't stored in the
 * activity; the binding keeps them itself so unbind can remove their listeners. After unbind
 * clears everything, a second call throws IllegalStateException.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.R;
import com.solratix.videohelper.view.CustomHorizontalScrollView;
import com.solratix.videohelper.view.ThumbnailView;

public class VideoEditorActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private VideoEditorActivity target;

  /**
   * The iv_back view, kept only so unbind can remove its listener.
   */
  private View view2131230916;

  /**
   * The tv_loadout view, kept for the same reason.
   */
  private View view2131231277;

  /**
   * The iv_mirror view, kept for the same reason.
   */
  private View view2131230946;

  @UiThread
  public VideoEditorActivity_ViewBinding(VideoEditorActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditorActivity_ViewBinding(final VideoEditorActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view is absent, naming the field that needed it.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoedit_videoview, "field 'videoPlayer'", PLVideoView.class);
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.hsv, "field 'horizontalScrollView'", CustomHorizontalScrollView.class);
    target.rlHsv = Utils.findRequiredViewAsType(source, R.id.rl_hsv, "field 'rlHsv'", RelativeLayout.class);
    target.videoeditThumbviewContainer = Utils.findRequiredViewAsType(source, R.id.videoedit_thumbview_container, "field 'videoeditThumbviewContainer'", LinearLayout.class);
    target.videoeditThumbnailView = Utils.findRequiredViewAsType(source, R.id.videoedit_thumbnailView, "field 'videoeditThumbnailView'", ThumbnailView.class);
    // Looked up only to attach a click handler; the message names the method, so a missing view
    // reports what required it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131230916 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // reaches onViewClicked once.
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
    view = Utils.findRequiredView(source, R.id.iv_mirror, "method 'onViewClicked'");
    view2131230946 = view;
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
    VideoEditorActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoPlayer = null;
    target.horizontalScrollView = null;
    target.rlHsv = null;
    target.videoeditThumbviewContainer = null;
    target.videoeditThumbnailView = null;

    // Detaching the listeners releases their references to the activity.
    view2131230916.setOnClickListener(null);
    view2131230916 = null;
    view2131231277.setOnClickListener(null);
    view2131231277 = null;
    view2131230946.setOnClickListener(null);
    view2131230946 = null;
  }
}
