/*
 * Shows every ad category, grouped into titled sections, and lets the user add to a category or
 * manage it. getDatas fetches the groups through ApiManager, and addListView inflates one section
 * with its own AdSetAdapter per group into llContent. Every section adapter sends child clicks to
 * this activity. A click either opens the add screen chosen by the category id or opens
 * AdManagerActivity. open starts the screen for result with request code 10001, and RESULT_OK is
 * set whenever the user picks an action, so the caller can tell something may have changed.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.AdSetAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.utils.LogUtils;

import java.util.List;

public class AdSetActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    /**
     * Takes an Activity rather than a Context because it starts the screen for result; the caller
     * gets its result under request code 10001.
     */
    public static void open(Activity activity) {
        Intent intent = new Intent(activity, AdSetActivity.class);
        activity.startActivityForResult(intent, 10001);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_set;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.withe)
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * The item is inflated with a null parent, so its root layout attributes are not applied and
     * llContent gives it default layout params when it is added. Sections are added in call order,
     * and nothing here removes earlier ones.
     */
    private void addListView(String title, List<AdBean> adBeans) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_ad_set_list, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        RecyclerView recyclerView = view.findViewById(R.id.rv);

        tvTitle.setText(title);

        AdSetAdapter adapter = new AdSetAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setNewData(adBeans);
        // All sections share this activity as listener. The adapter argument in the callback tells
        // which section was clicked.
        adapter.setOnItemChildClickListener(this);
        llContent.addView(view);
    }

    @Override
    protected void getDatas() {
        //初始化数据
        ApiManager.getInstance().getAllAdSorts(new ResponeListener<List<AdSetBean>>() {
            @Override
            public void onSuccess(List<AdSetBean> result) {
                // Logs the number of groups, or 0 for a null list.
                LogUtils.log("date:" + (result == null ? 0 : result.size()));
                // A null or empty list adds no sections. No data and failure only log, so the
                // screen stays as it was.
                if (result != null && result.size() > 0) {
                    for (AdSetBean adSetBean : result) {
                        addListView(adSetBean.getName(), adSetBean.getDtos());
                    }
                }
            }

            @Override
            public void onNoData(String message) {
                LogUtils.log("onNoData:");
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                LogUtils.log("onFailure:");
            }
        });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Set before the next screen is launched. It reaches the caller only when this
                // activity finishes, and a later setResult call would replace it.
                setResult(RESULT_OK);
                // adapter is the clicked section's own AdSetAdapter, so position counts rows
                // within that section, not across the whole screen.
                AdBean adBean = (AdBean) adapter.getData().get(position);
                LogUtils.log("adBean.getId():" + adBean.getId());
                // Uses the same mapping as AdManagerActivity: ids 5 to 8 and unknown ids go to
                // AddGoodsActivity, 9 goes to AddGoodsTaobaoActivity, and 10 to 18 each go to
                // their own screen.
                switch (adBean.getId()) {
                    case 5:
                        AddGoodsActivity.open(mActivity, adBean);
                        break;
                    case 6:
                        AddGoodsActivity.open(mActivity, adBean);
                        break;
                    case 7:
                        AddGoodsActivity.open(mActivity, adBean);
                        break;
                    case 8:
                        AddGoodsActivity.open(mActivity, adBean);
                        break;
                    case 9:
                        AddGoodsTaobaoActivity.open(mActivity, adBean);
                        break;
                    case 10:
                        AddShopActivity.open(mActivity,adBean);
                        break;
                    case 11:
                        AddGzhActivity.open(mActivity,adBean);
                        break;
                    case 12:
                        AddXcxActivity.open(mActivity,adBean);
                        break;
                    case 13:
                        AddWechatActivity.open(mActivity,adBean);
                        break;
                    case 14:
                        AddWechatGroupActivity.open(mActivity,adBean);
                        break;
                    case 15:
                        AddWebActivity.open(mActivity,adBean);
                        break;
                    case 16:
                        AddLinkActivity.open(mActivity,adBean);
                        break;
                    case 17:
                        AddAppActivity.open(mActivity,adBean);
                        break;
                    case 18:
                        AddQrcodeActivity.open(mActivity,adBean);
                        break;
                    default:
                        AddGoodsActivity.open(mActivity, adBean);
                        break;
                }
                break;
            case R.id.tv_manager:
                setResult(RESULT_OK);
                AdBean managedAdBean = (AdBean) adapter.getData().get(position);
                LogUtils.log("adBean.getId():" + managedAdBean.getId());
                // AdManagerActivity.open starts the screen without a request code, so no result
                // comes back here from it.
                AdManagerActivity.open(this, managedAdBean);
                break;
        }
    }

    /**
     * Back and title both finish the screen and return whatever result was last set. The banner
     * opens TeachAdActivity.
     */
    @OnClick({R.id.back, R.id.tv_title, R.id.iv_banner})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.iv_banner:
                TeachAdActivity.open(mActivity);
                break;
            default:
                break;
        }
    }
}
