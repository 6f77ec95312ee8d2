/*
 * Connects AddWechatGroupActivity's annotated fields and click handler to views in its layout, and
 * undoes that in unbind. The constructor finds each view by id, assigns the two ImageViews and
 * three EditTexts, and attaches debounced click listeners that all route to onViewClicked. unbind
 * may run once; it clears the injected fields and detaches every listener.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

public class AddWechatGroupActivity_ViewBinding implements Unbinder {
  private AddWechatGroupActivity target;

  /**
   * Clicked views are kept here so that unbind can detach their listeners. Back and title are not
   * injected fields, so these are their only references.
   */
  private View ivAddHeadView;
  private View ivAddQrcodeView;
  private View backView;
  private View tvTitleView;
  private View tvCompeleteView;

  @UiThread
  public AddWechatGroupActivity_ViewBinding(AddWechatGroupActivity target) {
    // Uses the window's decor view as the root, so the content layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWechatGroupActivity_ViewBinding(final AddWechatGroupActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and its message names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onViewClicked'");
    target.ivAddHead = Utils.castView(view, R.id.iv_add_head, "field 'ivAddHead'", ImageView.class);
    ivAddHeadView = view;
    // The debouncing listener ignores further clicks until the next frame, so a quick double tap
    // calls onViewClicked only once and cannot start two pickers or two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_qrcode, "field 'ivAddQrcode' and method 'onViewClicked'");
    target.ivAddQrcode = Utils.castView(view, R.id.iv_add_qrcode, "field 'ivAddQrcode'", ImageView.class);
    ivAddQrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edtIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_compelete, "method 'onViewClicked'");
    tvCompeleteView = view;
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
    AddWechatGroupActivity target = this.target;
    // A second call throws, because the first call has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddHead = null;
    target.ivAddQrcode = null;
    target.edtName = null;
    target.edtOrder = null;
    target.edtIntroduce = null;

    // Each listener is removed, so the views no longer reach the activity through it after
    // unbinding.
    ivAddHeadView.setOnClickListener(null);
    ivAddHeadView = null;
    ivAddQrcodeView.setOnClickListener(null);
    ivAddQrcodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvCompeleteView.setOnClickListener(null);
    tvCompeleteView = null;
  }
}
