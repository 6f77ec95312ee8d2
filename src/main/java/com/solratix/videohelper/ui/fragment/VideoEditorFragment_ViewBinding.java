/*
 * Looks up the editor fragment's views inside a root view, stores them in the fragment's fields,
 * and routes their clicks through debouncing listeners to a single handler. The constructor does
 * all of this in one pass. It also records every view that got a listener in a private field,
 * because three of those views have no fragment field and unbind would otherwise have no way to
 * reach them. unbind reverses the work and treats the target reference as its bound-or-not flag,
 * so the constructor must run first and unbind at most once after it.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

/**
 * Binds the fragment's views by id into its fields and sends twelve clickable views to
 * target.onViewClicked. unbind undoes both, and may be called only once.
 */
public class VideoEditorFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is what makes a second unbind
   * throw.
   */
  private VideoEditorFragment target;

  /**
   * Each of these twelve fields keeps the exact view a click listener was set on, so unbind can
   * detach it; they are written only in the constructor and nulled only in unbind.
   */
  private View tipClick;
  private View addImgClick;
  private View cutClick;
  private View musicClick;
  private View addTextClick;
  private View mirrorClick;
  private View md5Click;
  private View speedClick;
  private View upendClick;
  private View coverClick;
  private View pinClick;
  private View gifClick;

  /**
   * Must run on the UI thread, and source must contain every id looked up here; each lookup is
   * required, so a missing id stops binding with an error built from the description string passed
   * with it.
   */
  @UiThread
  public VideoEditorFragment_ViewBinding(final VideoEditorFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the uncast View long enough to be both cast into a
    // fragment field and stored for later listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tipClick = view;
    // Clicks pass through Butter Knife's debouncer before doClick runs, so taps arriving before
    // the debouncer resets are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this constructor calls the same handler with the clicked view, so
        // onViewClicked has to branch on that view's id.
        target.onViewClicked(p0);
      }
    });
    // These labels are display-only: each is bound by id and type in one step and gets no
    // listener.
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.tvCutCount = Utils.findRequiredViewAsType(source, R.id.tv_cut_count, "field 'tvCutCount'", TextView.class);
    target.tvMusicCount = Utils.findRequiredViewAsType(source, R.id.tv_music_count, "field 'tvMusicCount'", TextView.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    target.tvMirrorCount = Utils.findRequiredViewAsType(source, R.id.tv_mirror_count, "field 'tvMirrorCount'", TextView.class);
    target.tvUpendCount = Utils.findRequiredViewAsType(source, R.id.tv_upend_count, "field 'tvUpendCount'", TextView.class);
    target.tvMdCount = Utils.findRequiredViewAsType(source, R.id.tv_md_count, "field 'tvMdCount'", TextView.class);
    target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed_count, "field 'tvSpeed'", TextView.class);
    target.tvCover = Utils.findRequiredViewAsType(source, R.id.tv_cover_count, "field 'tvCover'", TextView.class);
    target.tvReplace = Utils.findRequiredViewAsType(source, R.id.tv_replace_count, "field 'tvReplace'", TextView.class);
    // The cast requires the view with this id to be a RelativeLayout; the same holds for the other
    // layouts bound this way below.
    view = Utils.findRequiredView(source, R.id.ll_add_img, "field 'rlAddImg' and method 'onViewClicked'");
    target.rlAddImg = Utils.castView(view, R.id.ll_add_img, "field 'rlAddImg'", RelativeLayout.class);
    addImgClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cut, "field 'rlCut' and method 'onViewClicked'");
    target.rlCut = Utils.castView(view, R.id.ll_cut, "field 'rlCut'", RelativeLayout.class);
    cutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'rlMusic' and method 'onViewClicked'");
    target.rlMusic = Utils.castView(view, R.id.ll_music, "field 'rlMusic'", RelativeLayout.class);
    musicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_text, "field 'rlAddText' and method 'onViewClicked'");
    target.rlAddText = Utils.castView(view, R.id.ll_add_text, "field 'rlAddText'", RelativeLayout.class);
    addTextClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mirror, "field 'rlMirror' and method 'onViewClicked'");
    target.rlMirror = Utils.castView(view, R.id.ll_mirror, "field 'rlMirror'", RelativeLayout.class);
    mirrorClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_md5, "field 'rlMd5' and method 'onViewClicked'");
    target.rlMd5 = Utils.castView(view, R.id.ll_md5, "field 'rlMd5'", RelativeLayout.class);
    md5Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_speed, "field 'rlSpeed' and method 'onViewClicked'");
    target.rlSpeed = Utils.castView(view, R.id.ll_speed, "field 'rlSpeed'", RelativeLayout.class);
    speedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_upend, "field 'rlUpend' and method 'onViewClicked'");
    target.rlUpend = Utils.castView(view, R.id.rl_upend, "field 'rlUpend'", RelativeLayout.class);
    upendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // adLayout is looked up but takes no clicks, so it has no matching listener field.
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.lay_ad, "field 'adLayout'", FrameLayout.class);
    // The cover, pin and gif views are bound only for their clicks: nothing is stored on the
    // target, and the private field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.rl_cover, "method 'onViewClicked'");
    coverClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_pin, "method 'onViewClicked'");
    pinClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gif, "method 'onViewClicked'");
    gifClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Marked CallSuper so that a subclass which overrides it still has to reach this body. The
   * target is read and cleared before anything else, so a repeated call throws instead of clearing
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoEditorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields means it stops holding views from a layout it no longer
    // shows.
    target.tvTip = null;
    target.tvImgCount = null;
    target.tvCutCount = null;
    target.tvMusicCount = null;
    target.tvTextCount = null;
    target.tvMirrorCount = null;
    target.tvUpendCount = null;
    target.tvMdCount = null;
    target.tvSpeed = null;
    target.tvCover = null;
    target.tvReplace = null;
    target.rlAddImg = null;
    target.rlCut = null;
    target.rlMusic = null;
    target.rlAddText = null;
    target.rlMirror = null;
    target.rlMd5 = null;
    target.rlSpeed = null;
    target.rlUpend = null;
    target.adLayout = null;

    // Each listener is removed before its field is dropped; the anonymous listeners capture
    // target, so leaving them on the views would keep the fragment reachable from those views.
    tipClick.setOnClickListener(null);
    tipClick = null;
    addImgClick.setOnClickListener(null);
    addImgClick = null;
    cutClick.setOnClickListener(null);
    cutClick = null;
    musicClick.setOnClickListener(null);
    musicClick = null;
    addTextClick.setOnClickListener(null);
    addTextClick = null;
    mirrorClick.setOnClickListener(null);
    mirrorClick = null;
    md5Click.setOnClickListener(null);
    md5Click = null;
    speedClick.setOnClickListener(null);
    speedClick = null;
    upendClick.setOnClickListener(null);
    upendClick = null;
    coverClick.setOnClickListener(null);
    coverClick = null;
    pinClick.setOnClickListener(null);
    pinClick = null;
    gifClick.setOnClickListener(null);
    gifClick = null;
  }
}
