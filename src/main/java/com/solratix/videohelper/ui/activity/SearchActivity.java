/*
 * Nothing loads when the screen opens. Each tap on tv_search runs search, which trims the box and
 * asks getCourse for page 1 with up to 200 matches. Results replace the list, and no data gives an
 * empty list plus a toast. A failure keeps the previous results. Tapping a result passes its
 * content as the url, its own title and the bean to WebViewActivity.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.CourseAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds courses by title through getCourse (category 0: all). An empty box is not searched; a
 * result opens in WebViewActivity.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    EditText edtSearch;
    CourseAdapter courseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        edtSearch = findViewById(R.id.edt_search);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseAdapter(this, new ArrayList<CourseBean>());
        recyclerView.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, so a tap matches the latest search's
                // rows.
                CourseBean courseBean = courseAdapter.getData().get(position);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", courseBean.getContent());
                // Uses the course's own title, where CourseActivity passes the category name.
                intent.putExtra("title", courseBean.getTitle());
                intent.putExtra("course_data", courseBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getDatas() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    private void search() {
        // Trimmed first, so a box holding only spaces counts as empty.
        String title = edtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入搜索内容");
            return;
        }
        // Category 0 with the title as the filter; one page of 200 and no further pages.
        ApiManager.getInstance().getCourse(title, 0, 1, 200, new ResponeListener<List<CourseBean>>() {
            @Override
            public void onSuccess(List<CourseBean> data) {
                courseAdapter.setNewData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure keeps the previous results on screen.
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {
                // Clears the old results so they are not mistaken for matches of the new search.
                courseAdapter.setNewData(new ArrayList<CourseBean>());
                showToast("没有找到相关教程");
            }
        });
    }
}
