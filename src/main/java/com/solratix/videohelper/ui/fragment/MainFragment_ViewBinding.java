/*
 * Connects MainFragment to its list views, banner, tip texts and ad container, and turns eight
 * views into click sources for one handler. The constructor takes the root to search as source,
 * assigns fields as it goes and keeps a private reference to each clicked view. unbind reverses
 * both halves, fields first and listeners second.
 */
package com.solratix.videohelper.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solratix.videohelper.R;

/**
 * Binds seven fields of MainFragment and sends eight clickable views to its onViewClicked. unbind
 * clears both, once only.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind; that null is the one-shot guard.
   */
  private MainFragment target;
  /**
   * These eight views are held only so unbind can detach their listeners.
   */
  private View urlPostClick;
  private View urlParameClick;
  private View shareClick;
  private View parameListClick;
  private View tipClick;
  private View bannerClick;
  private View openClick;
  private View getMusicClick;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required; a missing id or wrong type throws with the quoted description
    // and stops binding partway.
    target.rvUrl = Utils.findRequiredViewAsType(source, R.id.rv_url, "field 'rvUrl'", RecyclerView.class);
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    // url_post, url_parame, iv_share and url_parame_list are click sources without a fragment
    // field.
    view = Utils.findRequiredView(source, R.id.url_post, "method 'onViewClicked'");
    urlPostClick = view;
    // The debouncing listener ignores a tap that arrives while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners pass the tapped view to onViewClicked, which must tell them apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.url_parame, "method 'onViewClicked'");
    urlParameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onViewClicked'");
    shareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.url_parame_list, "method 'onViewClicked'");
    parameListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvTip is both a field and a click source, so the view is found once, cast to TextView and
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'tvTip' and method 'onViewClicked'");
    target.tvTip = Utils.castView(view, R.id.tv_tip, "field 'tvTip'", TextView.class);
    tipClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.v_banner, "field 'vBanner' and method 'onViewClicked'");
    // vBanner takes the plain View with no cast, so any view type under that id is accepted.
    target.vBanner = view;
    bannerClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_open, "method 'onViewClicked'");
    openClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_get_music, "method 'onViewClicked'");
    getMusicClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These last three are fields only and get no listener.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.urlAdlayout = Utils.findRequiredViewAsType(source, R.id.url_adlayout, "field 'urlAdlayout'", FrameLayout.class);
    target.tvUrlTip = Utils.findRequiredViewAsType(source, R.id.tv_url_tip, "field 'tvUrlTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call sees null here and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUrl = null;
    target.ivBanner = null;
    target.tvTip = null;
    target.vBanner = null;
    target.recyclerView = null;
    target.urlAdlayout = null;
    target.tvUrlTip = null;

    // Detaching the listeners drops the anonymous objects that capture the fragment.
    urlPostClick.setOnClickListener(null);
    urlPostClick = null;
    urlParameClick.setOnClickListener(null);
    urlParameClick = null;
    shareClick.setOnClickListener(null);
    shareClick = null;
    parameListClick.setOnClickListener(null);
    parameListClick = null;
    tipClick.setOnClickListener(null);
    tipClick = null;
    bannerClick.setOnClickListener(null);
    bannerClick = null;
    openClick.setOnClickListener(null);
    openClick = null;
    getMusicClick.setOnClickListener(null);
    getMusicClick = null;
  }
}
