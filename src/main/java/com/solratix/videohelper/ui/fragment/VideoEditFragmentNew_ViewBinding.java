/*
 * Binds the views of VideoEditFragmentNew's layout into its fields and routes clicks on four views
 * to its onViewClicked(View). The constructor looks up each required view in the source hierarchy
 * and stores it in the target. For each clickable view it also keeps the view in a field of this
 * binder, so unbind can later detach the listener. unbind may run only once; a second call throws.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoEditFragmentNew_ViewBinding implements Unbinder {
  private VideoEditFragmentNew target;

  /**
   * These four fields hold the clickable views so unbind can remove their listeners; the check-all
   * text and delete text views have no field on the target, so these are the only references kept
   * to them.
   */
  private View view2131230909;

  private View view2131230920;

  private View view2131231235;

  private View view2131231253;

  @UiThread
  public VideoEditFragmentNew_ViewBinding(final VideoEditFragmentNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field description if the id is missing or the
    // view has another type, so a layout mismatch fails here at bind time.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.history_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'recyclerView'", RecyclerView.class);
    // Lookup and cast are done separately because the same view also receives a listener; the
    // description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onViewClicked'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131230909 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same handler with the clicked view, which is how it tells
        // the buttons apart.
        target.onViewClicked(p0);
      }
    });
    target.flAD = Utils.findRequiredViewAsType(source, R.id.fl_ad, "field 'flAD'", FrameLayout.class);
    target.llEdt = Utils.findRequiredViewAsType(source, R.id.ll_edt, "field 'llEdt'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_chexbox, "field 'ivCheckAll' and method 'onViewClicked'");
    target.ivCheckAll = Utils.castView(view, R.id.iv_chexbox, "field 'ivCheckAll'", ImageView.class);
    view2131230920 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here, with no target field, so the binder's own field is what lets
    // unbind reach this view.
    view = Utils.findRequiredView(source, R.id.tv_check_all, "method 'onViewClicked'");
    view2131231235 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
    view2131231253 = view;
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
    // The field is nulled right after the check, so any second call finds null and throws.
    VideoEditFragmentNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.ivAdd = null;
    target.flAD = null;
    target.llEdt = null;
    target.ivCheckAll = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    view2131230909.setOnClickListener(null);
    view2131230909 = null;
    view2131230920.setOnClickListener(null);
    view2131230920 = null;
    view2131231235.setOnClickListener(null);
    view2131231235 = null;
    view2131231253.setOnClickListener(null);
    view2131231253 = null;
  }
}
