/*
 * Lists sort names as text rows, each with a checkbox image. The row whose adapter position equals
 * current is drawn selected, and in edit mode (showEdt) the last row's text is hidden.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;

public class SortVideoAdapter extends BaseSingleRecycleviewAdapter<String> {

    /**
     * -1 matches no adapter position, so no checkbox starts selected. SetPosition changes it
     * without notifying the adapter, so the caller must refresh the list.
     */
    private int current = -1;
    Context mContext;
    private boolean showEdt;

    public boolean isShowEdt() {
        return showEdt;
    }

    public void setShowEdt(boolean showEdt) {
        this.showEdt = showEdt;
    }

    public SortVideoAdapter(Context context) {
        super(context);
        this.mContext = context;

    }


    public void SetPosition(int position) {
        current = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvSort = helper.getView(R.id.tv_sort);
        ImageView ivCheckbox = helper.getView(R.id.iv_chexbox);
        tvSort.setText(item);
        if (showEdt) {
            // With showEdt on, only the text of the final row (position mData.size() - 1) is GONE.
            // For five items, position 4 loses its label while positions 0 to 3 keep theirs.
            if (helper.getAdapterPosition() == mData.size() - 1) {
                tvSort.setVisibility(View.GONE);
            } else {
                tvSort.setVisibility(View.VISIBLE);
            }
        } else {
            tvSort.setVisibility(View.VISIBLE);
        }
        // Both branches set the selected state, so a recycled holder never keeps a stale check.
        if (helper.getAdapterPosition() == current) {
            ivCheckbox.setSelected(true);
        } else {
            ivCheckbox.setSelected(false);
        }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_sort_video;
    }


}
