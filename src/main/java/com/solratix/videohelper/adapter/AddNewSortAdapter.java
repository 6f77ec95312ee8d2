/*
 * Shows sort names as plain text rows, with a delete icon that appears only while delete mode is
 * on. Delete mode is a flag read on each binding, so rows drawn before a change keep their old
 * icon state until they are bound again.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;

public class AddNewSortAdapter extends BaseSingleRecycleviewAdapter<String> {
    Context mContext;
    private int current = 0;
    /**
     * When true, every row except 全部 shows its delete icon.
     */
    private boolean showDelete;

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public void SetPosition(int current) {
        this.current = current;
    }

    public AddNewSortAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvName = helper.getView(R.id.tv_sort);
        RelativeLayout layout = helper.getView(R.id.rl_item);
        ImageView ivDelete = helper.getView(R.id.iv_delete);
        tvName.setText(item);
        // The 全部 entry is exempt, so in delete mode a list of 全部, A and B shows icons only on A
        // and B.
        if (showDelete && !item.equals("全部")) {
            ivDelete.setVisibility(View.VISIBLE);
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        // Background and text color are set on every bind, so all rows look the same regardless of
        // position.
        layout.setBackgroundResource(R.drawable.shape_move_sort_bg);
        tvName.setTextColor(mContext.getResources().getColor(R.color.black));
        // Taps on the delete icon are delivered as child clicks; the listener is registered
        // whether or not the icon is visible.
        helper.addOnClickListener(R.id.iv_delete);
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_add_newsort;
    }
}
