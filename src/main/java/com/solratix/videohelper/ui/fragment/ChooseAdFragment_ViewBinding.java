/*
 * Connects the fragment's recyclerview and tabLayout fields to views found by id under the given
 * root view, and sets both to null on unbind.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;
import com.solratix.videohelper.view.ChooseAdChildTablout;

public class ChooseAdFragment_ViewBinding implements Unbinder {
  private ChooseAdFragment target;

  @UiThread
  public ChooseAdFragment_ViewBinding(ChooseAdFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", ChooseAdChildTablout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAdFragment target = this.target;
    // Throws if unbind is called again after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.tabLayout = null;
  }
}
