/*
 * Connects VideoEditActivity's view fields to the views in its layout and routes clicks on the
 * back and finish buttons to onViewClicked. The constructor looks up each required view, casts it
 * to the field's type and keeps the two clicked views so unbind can detach their listeners. unbind
 * clears the fields and listeners and may be called only once.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.R;
import com.solratix.videohelper.view.ThumbnailView;

public class VideoEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second call is detected.
   */
  private VideoEditActivity target;

  /**
   * Back button, kept only so unbind can remove its listener.
   */
  private View view2131231395;

  /**
   * Finish button, kept for the same reason.
   */
  private View view2131231396;

  @UiThread
  public VideoEditActivity_ViewBinding(VideoEditActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoEditActivity_ViewBinding(final VideoEditActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw if a view is absent, so a layout without one of these IDs
    // fails here rather than leaving a null field.
    target.videoeditVideoview = Utils.findRequiredViewAsType(source, R.id.videoedit_videoview, "field 'videoeditVideoview'", PLVideoView.class);
    view = Utils.findRequiredView(source, R.id.videoedit_back, "field 'videoeditBack' and method 'onViewClicked'");
    target.videoeditBack = Utils.castView(view, R.id.videoedit_back, "field 'videoeditBack'", ImageView.class);
    view2131231395 = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on
    // finish reaches cutVideo once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.videoedit_compelet_btn, "field 'videoeditCompeletBtn' and method 'onViewClicked'");
    target.videoeditCompeletBtn = Utils.castView(view, R.id.videoedit_compelet_btn, "field 'videoeditCompeletBtn'", TextView.class);
    view2131231396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.videoeditThumbviewContainer = Utils.findRequiredViewAsType(source, R.id.videoedit_thumbview_container, "field 'videoeditThumbviewContainer'", LinearLayout.class);
    target.videoeditThumbnailView = Utils.findRequiredViewAsType(source, R.id.videoedit_thumbnailView, "field 'videoeditThumbnailView'", ThumbnailView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoeditVideoview = null;
    target.videoeditBack = null;
    target.videoeditCompeletBtn = null;
    target.videoeditThumbviewContainer = null;
    target.videoeditThumbnailView = null;

    view2131231395.setOnClickListener(null);
    view2131231395 = null;
    view2131231396.setOnClickListener(null);
    view2131231396 = null;
  }
}
