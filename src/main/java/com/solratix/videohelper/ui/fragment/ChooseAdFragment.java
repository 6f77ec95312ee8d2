/*
 * Lists the advertisement details of one AdSetBean, grouped into category tabs, and reports the
 * chosen item to the host ChooseAdActivity. initData reads the flag and the set and adds a first
 * tab whose name contains "全部". bindview shortens the tab titles, builds the tabs and the adapter,
 * and installs the tab filter. refreshData fetches all details of the set into allList, and each
 * tab change then filters that list locally by classification id. The host is cast to
 * ChooseAdActivity directly, so it has to be of that type.
 */
package com.solratix.videohelper.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.ChooseAdAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.ui.activity.ChooseAdActivity;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.view.ChooseAdChildTablout;

import java.util.ArrayList;
import java.util.List;

public class ChooseAdFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private ChooseAdAdapter mAdapter;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.tab_layout)
    ChooseAdChildTablout tabLayout;
    /**
     * Comes from the "data" argument. bindview reads its dtos, and refreshData returns early while
     * it is null.
     */
    AdSetBean mAdsetBean;

    /**
     * Only affects the label of the inserted first tab: flag 1 gives "全部商品", any other value gives
     * "全部".
     */
    int flag;
    int payFlag;
    AdBean selectAdbean;
    List<AdDetailBean> allList;
    /**
     * Reused as the filtered list for a category tab and cleared before each fill. allList always
     * keeps the last full response.
     */
    List<AdDetailBean> itemList = new ArrayList<>();

    String starTime, endTime;

    public AdSetBean getmAdsetBean() {
        return mAdsetBean;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_ad;
    }

    @Override
    protected void initData() {
        Bundle argument = getArguments();
        if (argument != null) {
            flag = argument.getInt("flag");
            mAdsetBean = (AdSetBean) argument.getSerializable("data");

            // The inserted tab gets the set's id as supId but no id of its own, so onTabSelected
            // recognises it by name rather than by id.
            AdBean bean = new AdBean();
            bean.setSupId(mAdsetBean.getId());
            if (flag == 1) {
                bean.setName("全部商品");
                mAdsetBean.getDtos().add(0, bean);

            } else {
                bean.setName("全部");
                mAdsetBean.getDtos().add(0, bean);
            }

            selectAdbean = bean;
        }
    }

    @Override
    protected void bindview() {

        // Names are replaced only on an exact match, and any other name stays unchanged. The
        // inserted tab is in this list too, but its name matches none of the cases.
        for (AdBean adBean : mAdsetBean.getDtos()) {
            if (adBean.getName().equals("推广公众号")) {
                adBean.setName("公众号");
            } else if (adBean.getName().equals("推广小程序")) {
                adBean.setName("小程序");
            } else if (adBean.getName().equals("推广个人微信")) {
                adBean.setName("个人微信");
            } else if (adBean.getName().equals("推广微信群")) {
                adBean.setName("微信群");
            } else if (adBean.getName().equals("推广二维码")) {
                adBean.setName("二维码");
            }
        }


        tabLayout.setTitle(mAdsetBean.getDtos());

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ChooseAdAdapter(getContext());
        recyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

        // The adapter starts with the activity's current selection so an item chosen earlier shows
        // as checked.
        mAdapter.setAdId(((ChooseAdActivity) getActivity()).getAdId());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab changes before the first response arrives are ignored, since there is no
                // list to filter yet.
                if (allList != null) {
                    selectAdbean = mAdsetBean.getDtos().get(tab.getPosition());
                    // Any tab whose name contains "全部" shows the full list, and this includes the
                    // inserted first tab.
                    if (selectAdbean.getName().contains("全部")) {
                        mAdapter.setNewData(allList);
                    } else {
                        itemList.clear();
                        for (AdDetailBean bean : allList) {
                            // For example, a tab with id 11 keeps only the details whose
                            // classificationId is 11.
                            if (selectAdbean.getId() == bean.getClassificationId()) {
                                itemList.add(bean);
                            }
                        }
                        mAdapter.setNewData(itemList);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void loadData() {
        refreshData();
    }

    public void refreshData() {

        if (mAdsetBean == null) {
            return;
        }

        ApiManager.getInstance().getAdDetails("", mAdsetBean.getId() + "", new ResponeListener<List<AdDetailBean>>() {
            @Override
            public void onSuccess(List<AdDetailBean> response) {
                allList = response;
                // allList is assigned before the select so the filter sees the data. If tab 0 is
                // already selected, select goes to onTabReselected, which does nothing, so the
                // next line sets the full list in either case.
                tabLayout.getTabAt(0).select();
                mAdapter.setNewData(response);
            }

            @Override
            public void onFailure(int errCode, String msg) {

            }

            @Override
            public void onNoData(String msg) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        LogUtils.log("onItemClick" + position);


        // Reads from whatever the adapter shows now: the full list, a tab subset, or a search
        // result.
        AdDetailBean bean = mAdapter.getData().get(position);
        // Pressing the selected item again clears the selection. -1 means no selection in both the
        // adapter and the activity.
        if (((ChooseAdActivity) getActivity()).getAdId() == bean.getId()) {
            setCheck(-1);
            ((ChooseAdActivity) getActivity()).setAdId(-1, "");
            return;
        }

        setCheck(bean.getId());
        String name;
        // The label taken depends on the classification id. Ids 5 to 9 and any id not listed all
        // use the trade name.
        switch (bean.getClassificationId()) {
            case 17:
                name = bean.getAppName();
                break;
            case 10:
                name = bean.getNameOfPhysicalStore();
                break;
            case 11:
                name = bean.getNameOfPublicAddress();
                break;
            case 12:
                name = bean.getAppletName();
                break;
            case 18:
                name = bean.getQrCodeName();
                break;
            case 13:
                name = bean.getWechatName();
                break;
            case 14:
                name = bean.getWechatGroupName();
                break;
            case 15:
                name = bean.getOfficialWebsiteName();
                break;
            case 16:
                name = bean.getLinkName();
                break;
            case 5:
                name = bean.getTradeName();
                break;
            case 6:
                name = bean.getTradeName();
                break;
            case 7:
                name = bean.getTradeName();
                break;
            case 8:
                name = bean.getTradeName();
                break;
            case 9:
                name = bean.getTradeName();
                break;
            default:
                name = bean.getTradeName();
        }

        ((ChooseAdActivity) getActivity()).setAdId(mAdapter.getData().get(position).getId(), name);
    }

    /**
     * Does nothing until bindview has created the adapter.
     */
    public void setCheck(int id) {
        if (mAdapter != null) {
            mAdapter.setAdId(id);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the rows shown but leaves allList alone, so a later tab change filters the full
     * list again.
     */
    public void setSearchResult(List<AdDetailBean> data) {
        mAdapter.setNewData(data);
    }

    public void refreshUi(int id) {
        if (mAdapter != null) {
            mAdapter.setAdId(id);
            mAdapter.notifyDataSetChanged();
        }
    }
}
