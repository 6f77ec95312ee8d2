/*
 * Courses are loaded in two steps. getDatas fills the category list, and its callback starts
 * getCourses for the first category. Both callbacks use the adapters built in initView, so
 * initView must have run before any answer arrives. The category adapter's selected position is
 * the state the two lists share. A category tap moves it and reloads the right list, and a course
 * tap reads it to title the WebViewActivity it opens.
 */
package com.solratix.videohelper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.CourseAdapter;
import com.solratix.videohelper.adapter.CourseSortAdapater;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.net.bean.CourseListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Courses by category on CourseFragment's layout: the categories of getCourseSort on the left,
 * the selected category's courses of getCourse on the right. A course opens in WebViewActivity.
 */
public class CourseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Left list. Its selected position decides which category's courses are shown and which title
     * is passed on when a course opens.
     */
    CourseSortAdapater courseSortAdapater;
    /**
     * Right list. Each getCourses answer replaces its whole contents.
     */
    CourseAdapter courseAdapter;

    /**
     * Starts the screen with no extras; nothing is read back from the Intent.
     */
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, CourseActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        // Only the header, the search box and the category list of the shared layout are used here.
        View layBottom = findViewById(R.id.lay_bottom);
        // The cast assumes lay_bottom's parent is a FrameLayout; any other parent throws
        // ClassCastException. Zeroing the top margin lets it start at the top of its parent once
        // lay_top is gone.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layBottom.getLayoutParams();
        layoutParams.topMargin = 0;
        layBottom.setLayoutParams(layoutParams);
        // Each of these ids must exist in activity_course, because findViewById returning null
        // would throw here.
        for (int id : new int[]{R.id.lay_top, R.id.iv_logo, R.id.tv_search_right, R.id.tab_layout, R.id.viewpager}) {
            findViewById(id).setVisibility(View.GONE);
        }
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("教程频道");
        tvTitle.setVisibility(View.VISIBLE);
        // tv_edit serves as the close button on this screen (see onClick).
        findViewById(R.id.tv_edit).setVisibility(View.VISIBLE);
        findViewById(R.id.lay_course_list).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);

        RecyclerView rvSort = findViewById(R.id.rv_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(this));
        courseSortAdapater = new CourseSortAdapater(this);
        rvSort.setAdapter(courseSortAdapater);
        courseSortAdapater.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The highlight moves first, then the right list is reloaded for the tapped
                // category's id. The previous courses stay visible until the answer arrives.
                courseSortAdapater.setSelectPosition(position);
                courseSortAdapater.notifyDataSetChanged();
                getCourses(courseSortAdapater.getItem(position).getId());
            }
        });

        RecyclerView rvCourse = findViewById(R.id.rv_course_list);
        rvCourse.setLayoutManager(new LinearLayoutManager(this));
        courseAdapter = new CourseAdapter(this, new ArrayList<CourseBean>());
        rvCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the course adapter's own data, so it matches the row that
                // was tapped.
                CourseBean courseBean = courseAdapter.getData().get(position);
                Intent intent = new Intent(mActivity, WebViewActivity.class);
                intent.putExtra("url", courseBean.getContent());
                // The title comes from the selected category, not from the course; SearchActivity
                // passes the course's title instead.
                intent.putExtra("title", courseSortAdapater.getItem(courseSortAdapater.getSelectPosition()).getName());
                intent.putExtra("course_data", courseBean);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getCourseSort(new ResponeListener<List<CourseListBean>>() {
            @Override
            public void onSuccess(List<CourseListBean> data) {
                // A null or empty list starts no course load and leaves the right side as it was.
                // The selection is not set here, so the highlight relies on the adapter's own
                // starting position.
                courseSortAdapater.setNewData(data);
                if (data != null && !data.isEmpty()) {
                    getCourses(data.get(0).getId());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            // No data leaves both lists untouched.
            @Override
            public void onNoData(String msg) {

            }
        });
    }

    private void getCourses(int classId) {
        // One request for page 1 with 200 per page; no further pages are requested.
        ApiManager.getInstance().getCourse("", classId, 1, 200, new ResponeListener<List<CourseBean>>() {
            @Override
            public void onSuccess(List<CourseBean> data) {
                courseAdapter.setNewData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure only shows a toast; the previous category's courses stay on screen.
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {
                // No data clears the list, so the previous category's courses do not linger.
                courseAdapter.setNewData(new ArrayList<CourseBean>());
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                finish();
                break;
            case R.id.rl_search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }
}
