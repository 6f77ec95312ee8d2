/*
 * Binds one RecyclerView from a root view into the fragment's historyRecycleview field, with no
 * click handling; unbind nulls that field and the stored target, and a second unbind throws
 * because the target is then null.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoManagerFragment_ViewBinding implements Unbinder {
  private VideoManagerFragment target;

  @UiThread
  public VideoManagerFragment_ViewBinding(VideoManagerFragment target, View source) {
    this.target = target;

    // Required lookup: source must contain this id, and the view with it must be a RecyclerView.
    target.historyRecycleview = Utils.findRequiredViewAsType(source, R.id.history_recycleview, "field 'historyRecycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyRecycleview = null;
  }
}
