/*
 * Binds daily friend statistics rows with the date, the amount converted from hundredths, and a
 * head count with a 个 suffix.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.FriendsStatBean;

public class FriendsStatAdapter extends BaseSingleRecycleviewAdapter<FriendsStatBean> {
    Context mContext;

    public FriendsStatAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsStatBean item) {
        TextView tvTime=helper.getView(R.id.tv_time);
        TextView tvMoney=helper.getView(R.id.tv_money);
        TextView tvCount=helper.getView(R.id.tv_count);
        tvTime.setText(item.getCreateDate());
        // Dividing by 100f gives a float, so an amount of 305 shows as 3.05.
        tvMoney.setText((item.getStatAmount()/100f)+"");
        // A count of 3 shows as 3个.
        tvCount.setText((item.getStatRenShu())+"个");
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_friends_stat;
    }
}
