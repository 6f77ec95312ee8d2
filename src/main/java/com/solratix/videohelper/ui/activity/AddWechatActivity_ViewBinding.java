/*
 * Connects AddWechatActivity's annotated fields and click handler to its layout. The constructor
 * finds each view by id and assigns the two image views and three text fields to the activity. It
 * also sends clicks on both images, back, the title and the completion view to onViewClicked
 * through debouncing listeners. unbind clears the fields and listeners and may run only once.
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

public class AddWechatActivity_ViewBinding implements Unbinder {
  private AddWechatActivity target;

  private View ivAddHeadView;
  private View ivAddQrcodeView;
  private View backView;
  private View tvTitleView;
  private View tvCompleteView;

  @UiThread
  public AddWechatActivity_ViewBinding(AddWechatActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddWechatActivity_ViewBinding(final AddWechatActivity target, View source) {
    this.target = target;

    View view;
    // Each image view serves as both a preview field and a click target. It is looked up once,
    // cast into the field, and also kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_add_head, "field 'ivAddHead' and method 'onViewClicked'");
    target.ivAddHead = Utils.castView(view, R.id.iv_add_head, "field 'ivAddHead'", ImageView.class);
    ivAddHeadView = view;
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
    // The three text fields get no listeners. If an id is missing, binding fails with a message
    // that names the field.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtOrder = Utils.findRequiredViewAsType(source, R.id.edt_order, "field 'edtOrder'", EditText.class);
    target.edtIntroduce = Utils.findRequiredViewAsType(source, R.id.edt_introduce, "field 'edtIntroduce'", EditText.class);
    // back and tv_title are bound for clicks only; the activity keeps no fields for them.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // repeated tap on the completion view does not send the save twice.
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
    tvCompleteView = view;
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
    AddWechatActivity target = this.target;
    // target is cleared before anything else, so calling unbind a second time fails at this point.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddHead = null;
    target.ivAddQrcode = null;
    target.edtName = null;
    target.edtOrder = null;
    target.edtIntroduce = null;

    // The listeners are detached because they hold the activity through their closures, and then
    // the saved views are released.
    ivAddHeadView.setOnClickListener(null);
    ivAddHeadView = null;
    ivAddQrcodeView.setOnClickListener(null);
    ivAddQrcodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
  }
}
