/*
 * Lists entered URLs, each prefixed with its 1-based position in brackets and carrying a delete
 * button that is reported as a child click.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;

public class HomeParseAdapter extends BaseSingleRecycleviewAdapter<String> {
    Context mContext;

    public HomeParseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tvPostion = helper.getView(R.id.tv_position);
        TextView tvUrl = helper.getView(R.id.tv_url);
        helper.addOnClickListener(R.id.iv_delete);
        // The number is computed when the row is bound, so adapter position 0 shows 【1】, and rows
        // show updated numbers after a deletion only once they are bound again.
        tvPostion.setText("【" + (helper.getAdapterPosition() + 1) + "】");
        tvUrl.setText(item);
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_text_url;
    }
}
