/*
 * Binds withdrawal records into list rows showing date, amount, status text and a method icon, and
 * registers the whole row with the base adapter's child-click hook so a tap on it reaches the
 * click listener.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.WithdrawDetailBean;

public class WithdrawListAdapter extends BaseSingleRecycleviewAdapter<WithdrawDetailBean> {

    Context mContext;
    public WithdrawListAdapter(Context mContext) {
        super(mContext);
        this.mContext=mContext;

    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawDetailBean item) {
        TextView timeText=holder.getView(R.id.tv_time);
        TextView moneyText=holder.getView(R.id.tv_money);

        TextView statusText=holder.getView(R.id.tv_status);
        ImageView iconImage=holder.getView(R.id.iv_type);
        LinearLayout rootLayout=holder.getView(R.id.ll_item);
        holder.addOnClickListener(R.id.ll_item);
        timeText.setText(item.getCreateDate());
        // The amount is divided by 100 as a float before the currency label is appended, e.g. 1234
        // shows as 12.34元.
        moneyText.setText(item.getWithdrawAmount()/100f+"元");
        statusText.setText(item.getPayFlagName());
        // Type 1 picks the Alipay icon; every other type value gets the bank card icon.
        if (item.getWithdrawType()==1){//支付宝
            iconImage.setImageResource(R.drawable.withdraw_detail_alipay_ic);
        }else{//银行卡
            iconImage.setImageResource(R.drawable.withdraw_yhk_ic);
        }

        // Only a status name exactly equal to the in-progress text gets the 626262 color; every
        // other status uses 333333.
        if(item.getPayFlagName().equals("处理中")){
            statusText.setTextColor(mContext.getResources().getColor(R.color.color_626262));

        }else{
            statusText.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }


    }

    @Override
    protected int attachLayout() {
        return R.layout.item_withdraw_list;
    }
}
