/*
 * Shows playback speeds as text rows with an x suffix. The row at selectPosition gets the
 * color_ffd000 background with black text, and every other row gets color_b5b5b5 with the withe
 * text color.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.base.SpeedBean;

public class SpeedAdapter extends BaseSingleRecycleviewAdapter<SpeedBean> {


    /**
     * Defaults to 0, so the first speed is highlighted until setSelectPosition is called. The
     * setter does not rebind rows by itself.
     */
    private int selectPosition;

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    Context mContext;

    public SpeedAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeedBean item) {
       TextView tvSpeed= helper.getView(R.id.tv_speed);
       // Appends the suffix by string concatenation, so a speed of 2 is shown as 2x.
       tvSpeed.setText(item.getSpeed()+"x");
       if(helper.getAdapterPosition()==selectPosition){
           tvSpeed.setBackgroundResource(R.color.color_ffd000);
           tvSpeed.setTextColor(mContext.getResources().getColor(R.color.black));

       }else {
           tvSpeed.setBackgroundResource(R.color.color_b5b5b5);
           tvSpeed.setTextColor(mContext.getResources().getColor(R.color.withe));
       }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_video_speed;
    }


}
