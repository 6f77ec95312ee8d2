/*
 * Binds the recycler view and ad container of VideoEditResultFragment's layout into its fields,
 * with no click listeners, and clears both fields on unbind. Either lookup throws with its quoted
 * description if the id is missing or the view has the wrong type.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoEditResultFragment_ViewBinding implements Unbinder {
  private VideoEditResultFragment target;

  @UiThread
  public VideoEditResultFragment_ViewBinding(VideoEditResultFragment target, View source) {
    this.target = target;

    target.videoresultRecyclerview = Utils.findRequiredViewAsType(source, R.id.videoresult_recyclerview, "field 'videoresultRecyclerview'", RecyclerView.class);
    target.videoresultAdlayout = Utils.findRequiredViewAsType(source, R.id.videoresult_adlayout, "field 'videoresultAdlayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoEditResultFragment target = this.target;
    // The first unbind sets target to null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoresultRecyclerview = null;
    target.videoresultAdlayout = null;
  }
}
