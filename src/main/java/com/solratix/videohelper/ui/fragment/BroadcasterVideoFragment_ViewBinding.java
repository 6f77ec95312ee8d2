/*
 * Connects the fragment's recyclerview and historyAdlayout fields to views found by id under the
 * given root view, and sets them back to null on unbind.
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

public class BroadcasterVideoFragment_ViewBinding implements Unbinder {
  private BroadcasterVideoFragment target;

  @UiThread
  public BroadcasterVideoFragment_ViewBinding(BroadcasterVideoFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.historyAdlayout = Utils.findRequiredViewAsType(source, R.id.history_adlayout, "field 'historyAdlayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcasterVideoFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.historyAdlayout = null;
  }
}
