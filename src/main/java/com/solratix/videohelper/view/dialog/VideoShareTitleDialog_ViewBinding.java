/*
 * Connects VideoShareTitleDialog's annotated fields to the views of a layout and sends clicks on
 * the four clickable views to its onViewClicked. The constructor looks up every view and assigns
 * ten fields on the dialog. It also keeps the clickable views so that unbind can detach their
 * listeners and null every field, after which this binding is spent.
 */
package com.solratix.videohelper.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class VideoShareTitleDialog_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as cleared.
   */
  private VideoShareTitleDialog target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View ivCloseView;
  private View tvShareView;
  private View ivTitleDeleteView;
  private View ivDesDeleteView;

  @UiThread
  public VideoShareTitleDialog_ViewBinding(VideoShareTitleDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoShareTitleDialog_ViewBinding(final VideoShareTitleDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message. A layout change therefore fails at binding time rather than later.
    target.tvExpTitle = Utils.findRequiredViewAsType(source, R.id.tv_exp_title, "field 'tvExpTitle'", TextView.class);
    target.tvExpDes = Utils.findRequiredViewAsType(source, R.id.tv_exp_des, "field 'tvExpDes'", TextView.class);
    target.ivExpThumb = Utils.findRequiredViewAsType(source, R.id.iv_exp_thumb, "field 'ivExpThumb'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", TextView.class);
    ivCloseView = view;
    // ButterKnife's debouncing listener ignores further clicks until shortly after one is handled,
    // so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.edtDesc = Utils.findRequiredViewAsType(source, R.id.edt_des, "field 'edtDesc'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onViewClicked'");
    target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_delete, "field 'ivTitleDelete' and method 'onViewClicked'");
    target.ivTitleDelete = Utils.castView(view, R.id.iv_title_delete, "field 'ivTitleDelete'", ImageView.class);
    ivTitleDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_des_delete, "field 'ivDesDelete' and method 'onViewClicked'");
    target.ivDesDelete = Utils.castView(view, R.id.iv_des_delete, "field 'ivDesDelete'", ImageView.class);
    ivDesDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoShareTitleDialog target = this.target;
    // A second unbind fails fast instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExpTitle = null;
    target.tvExpDes = null;
    target.ivExpThumb = null;
    target.ivClose = null;
    target.ivThumb = null;
    target.edtTitle = null;
    target.edtDesc = null;
    target.tvShare = null;
    target.ivTitleDelete = null;
    target.ivDesDelete = null;

    // Detaching the listeners drops the references the views hold to the dialog.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    ivTitleDeleteView.setOnClickListener(null);
    ivTitleDeleteView = null;
    ivDesDeleteView.setOnClickListener(null);
    ivDesDeleteView = null;
  }
}
