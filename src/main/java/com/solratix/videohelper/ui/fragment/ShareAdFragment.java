/*
 * Shows the shared ads of one ad set in a tabbed list, and lets each row be deleted or sent to an
 * edit screen. initData reads the "flag" and "data" arguments and puts a made-up "all" AdBean at
 * the front of the set's list. bindview shortens the tab names, builds the tabs from that same
 * list and sets up the tab listener. refreshData loads the full list into allList, and tab
 * filtering, deletion and edit results all start from it. The tapped row's bean and adapter
 * position are kept in fields, so onActivityResult can update both allList and the shown row when
 * the edit screen returns.
 */
package com.solratix.videohelper.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.ShareAdAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.net.bean.ShareAdBean;
import com.solratix.videohelper.ui.activity.EditShareVideoActivity;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.view.ChooseAdChildTablout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the shared ads of one ad set. Tab 0 is a locally added "all" entry, and every other tab
 * shows only the ads whose classification id equals that tab's id.
 */
public class ShareAdFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private ShareAdAdapter mAdapter;
    public AdSetBean getmAdsetBean() {
        return mAdsetBean;
    }

    // 广告集合
    AdSetBean mAdsetBean;
    // 显示标识
    int flag;
    // 选中广告位
    AdBean selectAdbean;
    // 共享广告集合
    List<ShareAdBean> allList;
    /**
     * Holds the rows of the selected category. It is cleared and refilled on each tab change or
     * deletion, and the same list object is passed to setNewData each time.
     */
    List<ShareAdBean> itemList=new ArrayList<>();

    @BindView(R.id.tab_layout)
    ChooseAdChildTablout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_ad;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A flag of 1 gives the label "全部商品", and any other value gives "全部", including 0 when
            // the key is absent. Both labels contain "全部", which is the text the tab listener and
            // refreshDelete test for.
            flag=arguments.getInt("flag");
            mAdsetBean = (AdSetBean) arguments.getSerializable("data");
            AdBean bean=new AdBean();
            bean.setSupId(mAdsetBean.getId());
            if(flag==1){
                bean.setName("全部商品");
         mAdsetBean.getDtos().add(0,bean);
            }else {
                bean.setName("全部");
                mAdsetBean.getDtos().add(0,bean);
            }
            // The "all" entry starts selected, so refreshDelete can filter even if no tab has been
            // tapped yet.
            selectAdbean=bean;
        }
    }

    @Override
    protected void bindview() {
        // Five known names lose their leading "推广" so the tab titles are shorter. Any other name
        // is left as it is.
        for (AdBean m : mAdsetBean.getDtos()) {
            if (m.getName().equals("推广公众号")) {
                m.setName("公众号");
            } else if (m.getName().equals("推广小程序")) {
                m.setName("小程序");
            } else if (m.getName().equals("推广个人微信")) {
                m.setName("个人微信");
            } else if (m.getName().equals("推广微信群")) {
                m.setName("微信群");
            } else if (m.getName().equals("推广二维码")) {
                m.setName("二维码");
            }
        }

        // The tabs come from the same dtos list, so a tab's position indexes directly into
        // getDtos() in the listener below.
        tabLayout.setTitle(mAdsetBean.getDtos());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ShareAdAdapter(getContext());
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Until the first response arrives, allList is null and tab changes do nothing.
                // refreshData selects tab 0 once data is loaded.
                if (allList != null) {
                    ShareAdFragment.this.selectAdbean = mAdsetBean.getDtos().get(tab.getPosition());
                    // The "all" entry is found by its name containing "全部", not by its position.
                    // Any entry whose name contains that text shows the full list.
                    if (selectAdbean.getName().contains("全部")) {
                        mAdapter.setNewData(allList);
                    } else {
                        itemList.clear();
                        for (ShareAdBean p : allList) {
                            if (selectAdbean.getId() == p.getClassificationId()) {
                                itemList.add(p);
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

    public void refreshData(){
        // The first argument is passed empty, and the set's id goes as a string. On failure or no
        // data, the callbacks leave the list as it is.
        ApiManager.getInstance().getShareAdList("","" + mAdsetBean.getId(), new ResponeListener<List<ShareAdBean>>() {
            @Override
            public void onSuccess(List<ShareAdBean> data) {
                allList = data;
                // This resets the selection to the "all" entry. The setNewData call after it then
                // shows the full list, whether or not the listener ran.
                tabLayout.getTabAt(0).select();
                mAdapter.setNewData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onNoData(String msg) {

            }
        });
    }

    /**
     * This replaces only the adapter's rows. allList and selectAdbean stay as they are, so after a
     * search, clickPosition indexes the search result.
     */
    public void setSearchResult(List<ShareAdBean> result){
        mAdapter.setNewData(result);
    }

int clickPosition;
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.clickPosition=position;
         // The bean comes from whatever list the adapter shows at that moment: the full list, a
         // filtered list or a search result.
         shareAdBean = (ShareAdBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_delete:
                // The callbacks use this row's bean, even if another row is tapped before the reply.
                final ShareAdBean deleted = shareAdBean;
                ApiManager.getInstance().deleteShareAd(""+deleted.getId(), new ResponeListener<ShareAdBean>() {
                    @Override
                    public void onSuccess(ShareAdBean data) {
                        LogUtils.log("onSuccess");
                        // A no-data reply is handled the same as success, so the row is removed in
                        // either case. Only onFailure keeps it.
                        refreshDelete(deleted);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }

                    @Override
                    public void onNoData(String msg) {
                        LogUtils.log("noda");
                        refreshDelete(deleted);
                    }
                });
                break;
            case R.id.tv_edit:
                Intent intent=new Intent(getContext(), EditShareVideoActivity.class);
                intent.putExtra("id",shareAdBean.getAdvertisingId());
                intent.putExtra("shareAdId",shareAdBean.getId());
                intent.putExtra("from",true);
                intent.putExtra("adContent",shareAdBean.getTitle());
                intent.putExtra("adTitle", shareAdBean.getUniversalTitle());
                // The request code 10006 is matched in onActivityResult to apply the edited
                // fields.
                startActivityForResult(intent,10006);
                break;
        }
    }
    ShareAdBean shareAdBean;
    int payFlag;
    /**
     * This removes the first bean in allList with the same id, then rebuilds the shown list for
     * the selected tab the way the listener does. For example, with ids [5, 7, 9], deleting 7
     * leaves [5, 9]. If the selected tab's id is 3, and 5 and 9 have classification ids 3 and 4,
     * the list shows only 5.
     */
    private void refreshDelete(ShareAdBean shareAdBean){
        for (ShareAdBean p:allList
             ) {
            if (shareAdBean.getId()==p.getId()){
                allList.remove(p);
                // The break ends the loop right after the removal, so iteration does not continue
                // over the changed list.
                break;
            }
        }
        if(selectAdbean.getName().contains("全部")){
            mAdapter.setNewData(allList);
        } else {
            itemList.clear();
            for (ShareAdBean p : allList) {
                if (selectAdbean.getId() == p.getClassificationId()) {
                    itemList.add(p);
                }
            }
            mAdapter.setNewData(itemList);
        }
    }
    String endTime,starTime;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==10006&&resultCode==Activity.RESULT_OK){
                // If the edit screen returns no "id", -1 is stored as the advertising id.
                int id=data.getIntExtra("id",-1);
                String adContent=data.getStringExtra("adContent");
                String adTitle=data.getStringExtra("adTitle");
                // The match uses the bean saved by the click that opened the edit screen.
                for (ShareAdBean p:allList
                     ) {
                    if(shareAdBean.getId()==p.getId()){
                        p.setAdvertisingId(id);
                        p.setTitle(adContent);
                        p.setUniversalTitle(adTitle);
                        break;
                    }
                }
                // The row at clickPosition is updated as well, because the shown list may be a
                // search result whose objects are not in allList. notifyItemChanged redraws only
                // that row.
                mAdapter.getData().get(clickPosition).setAdvertisingId(id);
               mAdapter.getData().get(clickPosition).setTitle(adContent);
            mAdapter.getData().get(clickPosition).setUniversalTitle(adTitle);
            mAdapter.notifyItemChanged(clickPosition);
        }
    }
}
