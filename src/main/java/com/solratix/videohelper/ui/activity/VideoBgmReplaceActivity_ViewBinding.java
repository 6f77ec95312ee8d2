/*
 * Looks up the activity's player view, back button and play icon by id and stores them in its
 * fields. It also routes back-button clicks to onViewClicked. unbind reverses this by clearing the
 * fields and the click listener, and the binding can be cleared only once.
 */
package com.solratix.videohelper.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.solratix.videohelper.R;

public class VideoBgmReplaceActivity_ViewBinding implements Unbinder {
    private VideoBgmReplaceActivity target;

    /**
     * Keeps the back button after binding so unbind can remove its click listener.
     */
    private View view2131231403;

    @UiThread
    public VideoBgmReplaceActivity_ViewBinding(VideoBgmReplaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoBgmReplaceActivity_ViewBinding(final VideoBgmReplaceActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired lookups throw when a view with the id is missing from the layout, so
        // binding fails at once instead of leaving a null field.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoplay_player, "field 'videoPlayer'", PLVideoView.class);
        view = Utils.findRequiredView(source, R.id.videoplay_back, "field 'videoplayBack' and method 'onViewClicked'");
        target.videoplayBack = Utils.castView(view, R.id.videoplay_back, "field 'videoplayBack'", ImageView.class);
        view2131231403 = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.videoplayPlayicon = Utils.findRequiredViewAsType(source, R.id.videoplay_playicon, "field 'videoplayPlayicon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoBgmReplaceActivity target = this.target;
        // target doubles as the bound flag, so a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoPlayer = null;
        target.videoplayBack = null;
        target.videoplayPlayicon = null;

        // Removing the listener drops its reference to the activity, so the view no longer calls
        // into a finished screen.
        view2131231403.setOnClickListener(null);
        view2131231403 = null;
    }
}
