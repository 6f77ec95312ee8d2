/*
 * Binds order entries into item_orderlist rows: product name, a struck-through original price, the
 * current amount divided by 100, and a recommend label. The row whose adapter position equals
 * current gets the selected background. SetPosition only changes that index, so the caller must
 * trigger a rebind afterwards for the highlight to move.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.OrderInfo;

public class OrderListAdapter extends BaseSingleRecycleviewAdapter<OrderInfo> {

    /**
     * Starts at 1, so until SetPosition is called the second row is drawn with the selected
     * background.
     */
    private int current = 1;

    public OrderListAdapter(Context context) {
        super(context);
    }


    public void SetPosition(int position) {
        current = position;
    }


    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        TextView itemdesc = helper.getView(R.id.itemdesc);
        TextView mondesc = helper.getView(R.id.moneydesc);
        TextView tvRecommend = helper.getView(R.id.tv_recomend);
        TextView tvMoney = helper.getView(R.id.tv_money);
        TextView tvMoneyOld = helper.getView(R.id.tv_money_old);
        LinearLayout rlItem = helper.getView(R.id.rl_item);
        itemdesc.setText(item.getProductName());
        tvMoney.setText("￥");
        // setFlags replaces the paint's whole flag set, so anti-aliasing has to be listed again
        // next to the strike-through flag. It runs on every bind, so recycled views also get the
        // strike-through.
        tvMoneyOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Amounts are in cents and keep them after the division. For example, 1999 becomes
        // "￥19.99".
        tvMoneyOld.setText("￥" +  item.getOrigAmount() / 100);
        // String concatenation turns the numeric quotient into text before it reaches setText.
        mondesc.setText(item.getAmount() / 100 + "");
        if (helper.getAdapterPosition() == current) {
            rlItem.setBackgroundResource(R.drawable.shape_order_selected);
        } else {
            rlItem.setBackgroundResource(R.drawable.shape_order_not_select);
        }
        // The recommend label shows only when getIsRecommend() returns 0 and is hidden for any
        // other value. Both branches set visibility, so recycled rows are reset.
        if (item.getIsRecommend() == 0) {
            tvRecommend.setVisibility(View.VISIBLE);
        } else {
            tvRecommend.setVisibility(View.GONE);
        }

    }

    @Override
    protected int attachLayout() {
        return R.layout.item_orderlist;
    }


}
