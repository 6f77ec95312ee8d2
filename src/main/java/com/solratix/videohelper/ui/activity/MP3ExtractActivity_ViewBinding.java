/*
 * Binds MP3ExtractActivity's player view, back icon and complete button to its fields, and sends
 * clicks on the icon and the button to onViewClicked through debouncing listeners. The clickable
 * views are also kept here, so unbind can remove their listeners after nulling the activity's
 * fields; unbind may run only once.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.R;

public class MP3ExtractActivity_ViewBinding implements Unbinder {
  private MP3ExtractActivity target;

  private View backClick;
  private View completeBtnClick;

  @UiThread
  public MP3ExtractActivity_ViewBinding(MP3ExtractActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MP3ExtractActivity_ViewBinding(final MP3ExtractActivity target, View source) {
    this.target = target;

    View view;
    // The player gets a field but no click route; findRequiredViewAsType throws if the id is
    // missing or the view is not a PLVideoView.
    target.mp3extractVideoview = Utils.findRequiredViewAsType(source, R.id.mp3extract_videoview, "field 'mp3extractVideoview'", PLVideoView.class);
    view = Utils.findRequiredView(source, R.id.mp3extract_back, "field 'mp3extractBack' and method 'onViewClicked'");
    target.mp3extractBack = Utils.castView(view, R.id.mp3extract_back, "field 'mp3extractBack'", ImageView.class);
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mp3extract_compelet_btn, "field 'mp3extractCompeletBtn' and method 'onViewClicked'");
    target.mp3extractCompeletBtn = Utils.castView(view, R.id.mp3extract_compelet_btn, "field 'mp3extractCompeletBtn'", TextView.class);
    completeBtnClick = view;
    // The shared static debounce flag drops a repeat tap that lands before the next main-thread
    // post, which limits how fast extraction threads can be started.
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
    MP3ExtractActivity target = this.target;
    // A second unbind throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mp3extractVideoview = null;
    target.mp3extractBack = null;
    target.mp3extractCompeletBtn = null;

    backClick.setOnClickListener(null);
    backClick = null;
    completeBtnClick.setOnClickListener(null);
    completeBtnClick = null;
  }
}
