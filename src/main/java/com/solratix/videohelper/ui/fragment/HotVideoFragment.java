/*
 * Lists hot videos for one genre, fetching pageSize items per request and appending pages as the
 * list reaches its end. loadData starts the first request and the adapter's load-more callback
 * issues the rest, both through getVideos. Its pageNum counter decides whether a result replaces
 * the list or extends it.
 */
package com.solratix.videohelper.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.HotVideoAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.HotVideoBean;
import com.solratix.videohelper.view.CustomLoadMoreView;

import java.util.List;

/**
 * Hot videos of the genre named by the "flag" argument, 10 a page with load-more. Without the
 * argument the genre is sent empty.
 */
public class HotVideoFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_hot_video)
    RecyclerView recyclerview;
    HotVideoAdapter hotVideoAdapter;
    String flag = "";
    /**
     * Next page to request, starting at 1; raised only after a successful page.
     */
    int pageNum = 1;
    int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_hot_video;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getString("flag") != null) {
            flag = bundle.getString("flag");
        }
    }

    @Override
    protected void bindview() {
        // The adapter must exist before any request, since the callbacks in getVideos use it.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        hotVideoAdapter = new HotVideoAdapter(getContext());
        recyclerview.setAdapter(hotVideoAdapter);
        hotVideoAdapter.setOnLoadMoreListener(this, recyclerview);
        hotVideoAdapter.setLoadMoreView(new CustomLoadMoreView());
    }

    @Override
    protected void loadData() {
        getVideos();
    }

    @Override
    public void onLoadMoreRequested() {
        getVideos();
    }

    private void getVideos() {
        ApiManager.getInstance().getVideoOfGener(flag, pageSize, pageNum, new ResponeListener<List<HotVideoBean>>() {
            @Override
            public void onSuccess(List<HotVideoBean> data) {
                // Page 1 replaces the list and later pages append. Example: pages of 10 and then 7
                // items give 17 rows and pageNum 3, and the short page ends load-more.
                if (pageNum == 1) {
                    hotVideoAdapter.setNewData(data);
                } else {
                    hotVideoAdapter.getData().addAll(data);
                    hotVideoAdapter.notifyDataSetChanged();
                }
                pageNum++;
                // A page shorter than pageSize means nothing is left, so the footer switches to
                // its end state; a full page lets the next scroll request more.
                if (data.size() < pageSize) {
                    hotVideoAdapter.loadMoreEnd();
                } else {
                    hotVideoAdapter.loadMoreComplete();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Failure and no data leave pageNum unchanged and also stop further load-more
                // requests.
                hotVideoAdapter.loadMoreEnd();
            }

            @Override
            public void onNoData(String msg) {
                hotVideoAdapter.loadMoreEnd();
            }
        });
    }
}
