/*
 * Lists advertisements for selection, marking the one whose id equals the chosen ad id and
 * labelling each row with a name and a category tag picked by its classification id. The name
 * getter changes with the category: trade name for ids 5 to 9, and a category-specific name for
 * ids 10 to 18. The tag is a fixed Chinese label for each category.
 */
package com.solratix.videohelper.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.base.BaseSingleRecycleviewAdapter;
import com.solratix.videohelper.net.bean.AdDetailBean;

public class ChooseAdAdapter extends BaseSingleRecycleviewAdapter<AdDetailBean> {

    /**
     * Id of the selected ad; -1 marks no row unless some record has that id.
     */
    private int adId = -1;

    /**
     * Only stores the id; rows already drawn keep their checked state until they are bound again.
     */
    public void setAdId(int adId) {
        this.adId = adId;
    }

    public ChooseAdAdapter(Context context) {
        super(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdDetailBean item) {
        ImageView checkbox = helper.getView(R.id.iv_chexbox);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvSort = helper.getView(R.id.tv_sort);
        // The selected state is set in both branches so a recycled row never keeps the mark of a
        // previous ad; with adId 42, only the record whose id is 42 is marked.
        if (item.getId() == adId) {
            checkbox.setSelected(true);
        } else {
            checkbox.setSelected(false);
        }
        // Ids 5 to 9 all show the trade name and differ only in the tag.
        switch (item.getClassificationId()) {
            case 5:
                tvName.setText(item.getTradeName());
                tvSort.setText("推广");
                break;
            case 6:
                tvName.setText(item.getTradeName());
                tvSort.setText("京东");
                break;
            case 7:
                tvName.setText(item.getTradeName());
                tvSort.setText("微店");
                break;
            case 8:
                tvName.setText(item.getTradeName());
                tvSort.setText("有赞");
                break;
            case 9:
                tvName.setText(item.getTradeName());
                tvSort.setText("淘宝");
                break;
            case 10:
                tvName.setText(item.getNameOfPhysicalStore());
                tvSort.setText("实体店");
                break;
            case 11:
                tvName.setText(item.getNameOfPublicAddress());
                tvSort.setText("公众号");
                break;
            case 12:
                tvName.setText(item.getAppletName());
                tvSort.setText("小程序");
                break;
            case 13:
                tvName.setText(item.getWechatName());
                tvSort.setText("微信");
                break;
            case 14:
                tvName.setText(item.getWechatGroupName());
                tvSort.setText("微信群");
                break;
            case 15:
                tvName.setText(item.getOfficialWebsiteName());
                tvSort.setText("官网");
                break;
            case 16:
                tvName.setText(item.getLinkName());
                tvSort.setText("链接");
                break;
            case 17:
                tvName.setText(item.getAppName());
                tvSort.setText("APP");
                break;
            case 18:
                tvName.setText(item.getQrCodeName());
                tvSort.setText("二维码");
                break;
            // Unknown classifications show the trade name with the same tag as id 5.
            default:
                tvName.setText(item.getTradeName());
                tvSort.setText("推广");
                break;
        }
    }

    @Override
    protected int attachLayout() {
        return R.layout.item_choose_ad;
    }
}
