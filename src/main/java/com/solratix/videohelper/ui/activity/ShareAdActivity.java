/*
 * Loads the card sets from the server, builds one ShareAdFragment page per set behind a leading
 * page for everything, and links the tabs to those pages. adSetBeans and fragments are filled
 * together by addPage, so one index picks both a set and its page. The ViewPager's current item
 * therefore names the fragment a search runs for, and search results go back into that fragment
 * instead of rebuilding the pages.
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
import com.solratix.videohelper.adapter.ShareAdFragmentAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdSetBean;
import com.solratix.videohelper.net.bean.ShareAdBean;
import com.solratix.videohelper.ui.fragment.ShareAdFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * My shared videos: a first page with all of them (set id 0), then one ShareAdFragment page per
 * card set, and a title search over the current page's set.
 */
public class ShareAdActivity extends BaseActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.edt_search)
    EditText edtSearch;

    /**
     * Parallel to fragments: index i here is the set shown by page i of fragments, and both lists
     * change only through addPage.
     */
    List<AdSetBean> adSetBeans = new ArrayList<>();
    List<ShareAdFragment> fragments = new ArrayList<>();

    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, ShareAdActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_ad;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // White status bar with dark icons, with the content laid out below the bar rather than
        // under it.
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getAllAdSorts(new ResponeListener<List<AdSetBean>>() {
            @Override
            public void onSuccess(List<AdSetBean> result) {
                // This bean has only a name set and is added before the server's sets, so it is
                // always tab 0 when the request succeeds.
                AdSetBean all = new AdSetBean();
                all.setName("全部");
                addPage(all);
                // A null list still yields the single leading page.
                if (result != null) {
                    for (AdSetBean adSetBean : result) {
                        addPage(adSetBean);
                    }
                }
                // The adapter is set only here, after both lists are complete; on no data or
                // failure no pages exist, which is why the search click checks for an empty list.
                viewPager.setAdapter(new ShareAdFragmentAdapter(getSupportFragmentManager(), adSetBeans, fragments));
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

    private void addPage(AdSetBean adSetBean) {
        ShareAdFragment fragment = new ShareAdFragment();
        Bundle bundle = new Bundle();
        // flag is 1 when the set's name contains the word checked here and 0 otherwise; it goes to
        // the fragment under "flag", next to the bean under "data".
        bundle.putInt("flag", adSetBean.getName().contains("商品") ? 1 : 0);
        bundle.putSerializable("data", adSetBean);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        adSetBeans.add(adSetBean);
    }

    @OnClick({R.id.back, R.id.tv_title, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tv_title:
                finish();
                break;
            case R.id.tv_search:
                // Without pages the index lookup below would fail, so the click does nothing.
                if (fragments.isEmpty()) {
                    return;
                }
                final ShareAdFragment fragment = fragments.get(viewPager.getCurrentItem());
                // The set id is sent as text and the typed keyword is trimmed; an empty box still
                // sends a request, with an empty keyword.
                ApiManager.getInstance().serachShareAdList("" + fragment.getmAdsetBean().getId(), edtSearch.getText().toString().trim(), new ResponeListener<List<ShareAdBean>>() {
                    @Override
                    public void onSuccess(List<ShareAdBean> data) {
                        fragment.setSearchResult(data);
                    }

                    @Override
                    public void onNoData(String msg) {
                        // No match hands the page an empty list rather than leaving its earlier
                        // results in place.
                        fragment.setSearchResult(new ArrayList<ShareAdBean>());
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        showToast(msg);
                    }
                });
                break;
        }
    }
}
