/*
 * Lets the user pick one promotion card across several card sets and returns the pick to the
 * caller. getDatas fetches all sets and builds one ChooseAdFragment per set, filling fragments and
 * adSetBeans in the same order so page index, fragment and set line up. The pick lives in adId and
 * adName; setAdId updates both and tells every page to redraw. The search button queries the set
 * of the page on screen and hands the results to that page, and the complete button returns
 * whatever pick is held at that moment.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.ChooseAcFragmentAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdDetailBean;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.ui.fragment.ChooseAdFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one of their promotion cards: one ChooseAdFragment page per card set, a
 * search over the current set, and "id"/"adTitle" of the pick handed back on completion.
 */
public class ChooseAdActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.edt_search)
    EditText edtSearch;

    /**
     * -1 means nothing is picked; initData replaces it with the caller's "id" extra.
     */
    int adId = -1;
    String adName = "";
    List<AdSetBean> adSetBeans = new ArrayList<>();
    List<ChooseAdFragment> fragments = new ArrayList<>();

    public static void open(Activity activity, int adId, String adName) {
        Intent intent = new Intent(activity, ChooseAdActivity.class);
        intent.putExtra("id", adId);
        intent.putExtra("adTitle", adName);
        activity.startActivityForResult(intent, 10005);
    }

    public int getAdId() {
        return adId;
    }

    /**
     * Keeps the pick (-1 for none) and redraws the check marks on every page.
     */
    public void setAdId(int adId, String adName) {
        this.adId = adId;
        this.adName = adName;
        for (ChooseAdFragment fragment : fragments) {
            fragment.refreshUi(adId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_ad;
    }

    @Override
    protected void initData() {
        adId = getIntent().getIntExtra("id", -1);
        // Null when the caller gave no "adTitle" extra; it is returned unchanged on completion.
        adName = getIntent().getStringExtra("adTitle");
    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getAllAdSorts(new ResponeListener<List<AdSetBean>>() {
            @Override
            public void onSuccess(List<AdSetBean> result) {
                // A null result builds no pages, so the search button later does nothing.
                if (result == null) {
                    return;
                }
                for (AdSetBean adSetBean : result) {
                    ChooseAdFragment fragment = new ChooseAdFragment();
                    Bundle bundle = new Bundle();
                    // Pages whose set name contains 商品 get flag 1 and all others 0; the value
                    // travels to the fragment in its arguments.
                    bundle.putInt("flag", adSetBean.getName().contains("商品") ? 1 : 0);
                    bundle.putSerializable("data", adSetBean);
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                    adSetBeans.add(adSetBean);
                }
                // The adapter is set only after every page exists, and setupWithViewPager runs
                // after it so the tabs are built from the adapter's pages.
                viewPager.setAdapter(new ChooseAcFragmentAdapter(getSupportFragmentManager(), adSetBeans, fragments));
                tabLayout.setupWithViewPager(viewPager);
            }

            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }
        });
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.tv_search, R.id.tv_compelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.tv_search:
                if (fragments.isEmpty()) {
                    return;
                }
                // The page is captured when the button is tapped, so results go to it even if the
                // user swipes away before the response arrives. The search text may be empty and
                // is sent as is, with the set id turned into a string.
                final ChooseAdFragment fragment = fragments.get(viewPager.getCurrentItem());
                ApiManager.getInstance().searchAdDetails(edtSearch.getText().toString().trim(), "" + fragment.getmAdsetBean().getId(), new ResponeListener<List<AdDetailBean>>() {
                    @Override
                    public void onSuccess(List<AdDetailBean> data) {
                        fragment.setSearchResult(data);
                    }

                    @Override
                    public void onNoData(String msg) {
                        // No data gives the page an empty list, so earlier results are replaced
                        // rather than left showing.
                        fragment.setSearchResult(new ArrayList<AdDetailBean>());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }
                });
                break;
            case R.id.tv_compelete:
                Intent data = new Intent();
                // The current pick is returned even if it is still -1, so the caller has to handle
                // that case.
                data.putExtra("id", adId);
                data.putExtra("adTitle", adName);
                setResult(RESULT_OK, data);
                finish();
                break;
        }
    }
}
