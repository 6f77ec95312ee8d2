/*
 * Binds eight view fields of UserInfoActivity by id and gives five views (complete, back, title,
 * head row and sex row) debouncing click listeners, all of which call onViewClicked. The clickable
 * views are kept in fields so that unbind() can remove their listeners. unbind() also sets the
 * activity's view fields to null, and calling it twice throws.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View view7f080044;

  private View view7f0800e3;

  private View view7f080393;

  private View view7f0801d6;

  private View view7f0801d8;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The binder searches the window decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
    // string describes the field for that error.
    target.civHead = Utils.findRequiredViewAsType(source, R.id.civ_head, "field 'civHead'", CircleImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtSign = Utils.findRequiredViewAsType(source, R.id.edt_sign, "field 'edtSign'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // tv_compelete is both a field and a click target. It is looked up once, cast into the field
    // and then given a listener, and the raw view is kept so unbind() can detach it.
    view = Utils.findRequiredView(source, R.id.tv_compelete, "field 'tvCompelete' and method 'onViewClicked'");
    target.tvCompelete = Utils.castView(view, R.id.tv_compelete, "field 'tvCompelete'", TextView.class);
    view7f080044 = view;
    // The debouncing listener drops a rapid second tap, which stops complete from sending two
    // update requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace, "field 'tvReplace'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    // Back, title, head row and sex row have no field in the activity. Only the binder keeps their
    // views, and it does so purely for unbind().
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view7f0800e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onViewClicked'");
    view7f080393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_head, "method 'onViewClicked'");
    view7f0801d6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_sex, "method 'onViewClicked'");
    view7f0801d8 = view;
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
    // A local copy of the target lets its fields be cleared after this.target is set to null,
    // which marks the binder as used.
    UserInfoActivity target = this.target;
    // A second unbind() finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From this point the activity's view fields are null. Activity code that runs later must not
    // touch them.
    target.civHead = null;
    target.edtName = null;
    target.edtSign = null;
    target.tvCount = null;
    target.tvCompelete = null;
    target.tvId = null;
    target.tvReplace = null;
    target.tvSex = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // saved view reference itself is cleared.
    view7f080044.setOnClickListener(null);
    view7f080044 = null;
    view7f0800e3.setOnClickListener(null);
    view7f0800e3 = null;
    view7f080393.setOnClickListener(null);
    view7f080393 = null;
    view7f0801d6.setOnClickListener(null);
    view7f0801d6 = null;
    view7f0801d8.setOnClickListener(null);
    view7f0801d8 = null;
  }
}
