/*
 * Binds friend earnings records into rows with the date, the amount converted from hundredths, and
 * a nickname masked to its first character.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.FriendDetailBean;

public class FriendDetailAdapter extends BaseSingleRecycleviewAdapter<FriendDetailBean>{
    Context mContext;

    public FriendDetailAdapter(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendDetailBean item) {
        TextView tvTime=helper.getView(R.id.tv_time);
        TextView tvMoney=helper.getView(R.id.tv_money);
        TextView tvName=helper.getView(R.id.tv_name);
        tvTime.setText(item.getCreateDate());
        // The stored amount is divided by 100f, so 1250 is shown as ￥12.5.
        tvMoney.setText("￥"+item.getStatAmount()/100f);
        String name;
        // Masking keeps the first character and adds one asterisk for each remaining character, so
        // abcd becomes a***. A one-character name stays as it is, and an empty or null name shows
        // a single *.
        if(TextUtils.isEmpty(item.getNickName())){
            name="*";
        }else{
            name=(item.getNickName()).substring(0,1);
            int num=item.getNickName().length()-1;
            if(num>0){
                for(int i=0;i<num;i++){
                    name+="*";
                }
            }
        }
        tvName.setText(name);
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_friend_detail;
    }
}
