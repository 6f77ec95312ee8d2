/*
 * Lists courses in a RecyclerView and lets the parent CourseFragment switch an inner tab strip on
 * and off. getData sends two independent requests, page 1 of the "flag" category and page 1 of
 * category 3, and caches each list for tab switching; only the first one also fills the adapter.
 * Reaching the end of the list leads to loadMoreDatas, which fetches the next pages of the "flag"
 * category and appends them. A downward scroll calls back into the parent CourseFragment and its
 * MainActivity, so this fragment depends on being hosted that way.
 */
package com.solratix.videohelper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.MainActivity;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.CourseAdapter;
import com.solratix.videohelper.base.BaseFragment;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.CourseBean;
import com.solratix.videohelper.net.bean.CourseListBean;
import com.solratix.videohelper.ui.activity.WebViewActivity;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.LogUtils;
import com.solratix.videohelper.view.CourseTabLaout;
import com.solratix.videohelper.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

/**
 * A course list with two inner tabs: tab 0 shows the category from the "flag" argument, and tab 1
 * shows category 3. Scrolling to the end pages in more rows, 200 at a time, after the first page.
 */
public class CourseFragmentNew extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv_course)
    RecyclerView rvCourse;
    @BindView(R.id.tab_layout)
    CourseTabLaout tabLayout;
    CourseAdapter courseAdapter;

    int id;
    String titile;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }


    @Override
    protected void initData() {
        // Without arguments, id stays 0 and titile stays null, so requests then ask for category
        // 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getInt("flag");
            LogUtils.log("id" + id);
            titile = bundle.getString("titile");
        }

    }

    int positionAd = 3;
    boolean isFirst;
    /**
     * Starts empty so the adapter holds a list before any response arrives.
     */
    List<CourseBean> mList=new ArrayList<>();

    @Override
    protected void bindview() {
        courseAdapter = new CourseAdapter(getContext(), mList);
        rvCourse.setLayoutManager(new LinearLayoutManager(getContext()));
        // Turns off nested scrolling, so the list does not pass its scroll deltas to an enclosing
        // scrolling parent.
        rvCourse.setNestedScrollingEnabled(false);
        rvCourse.setAdapter(courseAdapter);
        courseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped course in WebViewActivity, passing its content as "url" and
                // this fragment's title as "title".
                Intent intent = new Intent(getActivity(), WebViewActivity.class);

                // The whole bean is passed as a Serializable extra, so CourseBean has to stay
                // Serializable.
                intent.putExtra("url", courseAdapter.getData().get(position).getContent());

                intent.putExtra("title", titile);

                intent.putExtra("course_data", courseAdapter.getData().get(position));
                startActivity(intent);
            }
        });

        ((SimpleItemAnimator) rvCourse.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are switched off just above, so notifyDataSetChanged after a load-more
        // does not cross-fade rows; that cast relies on the default item animator being a
        // SimpleItemAnimator. Registering rvCourse here makes the adapter call onLoadMoreRequested
        // when the list nears its end.
        courseAdapter.setOnLoadMoreListener(this, rvCourse);

        //替换loadmoreview
        courseAdapter.setLoadMoreView(new CustomLoadMoreView());

        rvCourse.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any downward scroll puts the parent into mode 1 and selects the course page's icon (page 3).
                // This requires the parent to be a CourseFragment inside a MainActivity. Repeated
                // calls are absorbed by toToptAnim's guards.
                if (dy > 0) {
                    ((CourseFragment) getParentFragment()).toCourse(1);
                    ((MainActivity) getParentFragment().getActivity()).selectIcon(3);


                }
            }
        });

        List<CourseListBean> list = new ArrayList<>();
        CourseListBean bean = new CourseListBean();
        bean.setName("运营教程");
        list.add(bean);
        CourseListBean bean1 = new CourseListBean();
        bean1.setName("操作教程");
        list.add(bean1);
        tabLayout.setTitle(list);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab swaps in its cached list. howToCourses arrives without refreshing the
                // adapter, so tab 1 shows new data only on its next selection.
                if (tab.getPosition() == 0) {
                    if (operationCourses != null)
                        courseAdapter.setNewData(operationCourses);
                } else {
                    if (howToCourses != null)
                        courseAdapter.setNewData(howToCourses);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tabLayout.setVisibility(View.GONE);

    }

    /**
     * Called by CourseFragment.toCourse, which shows the strip in mode 1 and hides it in mode 0.
     */
    public void setTabVisible(boolean isVisible) {
        if (isVisible) {
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Per-tab caches that start empty, so choosing a tab before its response arrives shows an
     * empty list instead of keeping the other tab's rows.
     */
    List<CourseBean> operationCourses=new ArrayList<>();
    List<CourseBean> howToCourses=new ArrayList<>();
    @Override
    protected void loadData() {
        getData();
    }

    /**
     * Both requests ask for page 1 with 200 items. A no-data reply or a failure leaves the cached
     * lists unchanged.
     */
    public void getData() {
        //一次请求200个
        ApiManager.getInstance().getCourse("", id, 1, 200, new ResponeListener<List<CourseBean>>() {
            @Override
            public void onSuccess(List<CourseBean> data) {

                // Replaces the cache and shows it right away, whichever inner tab is selected at
                // that moment.
                operationCourses = data;
                courseAdapter.setNewData(operationCourses);

            }

            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
        ApiManager.getInstance().getCourse("", 3, 1, 200, new ResponeListener<List<CourseBean>>() {
            @Override
            public void onSuccess(List<CourseBean> data) {

                howToCourses = data;

            }


            @Override
            public void onNoData(String msg) {

            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });


    }

    @Override
    public void onLoadMoreRequested() {
        loadMoreDatas();

    }

    /**
     * Starts at 2, since getData already shows page 1, and advances on every success, even an
     * empty page. Each request asks for 200 items, the page size of getData.
     */
    int pageNum = 2;

    public void loadMoreDatas() {
        // Fetches page pageNum of category id, and the result is appended to whichever list the
        // adapter holds at that moment.
        ApiManager.getInstance().getCourse("", id, pageNum, 200, new ResponeListener<List<CourseBean>>() {
            @Override
            public void onSuccess(List<CourseBean> data) {
                pageNum++;
                if (data != null && data.size() > 0) {
                    // Appending to the adapter's own list keeps the earlier rows, and
                    // notifyDataSetChanged then redraws all of them.
                    courseAdapter.getData().addAll(data);
                    courseAdapter.notifyDataSetChanged();

                    if (UserManager.getInstance().isLogin()) {
                        if (UserManager.getInstance().getUserInfo() != null) {
                            if (UserManager.getInstance().getUserInfo().getIsVip() != 0) {


                                loadAD(data);
                            }
                        } else {
                            loadAD(data);

                        }

                    } else {
                        loadAD(data);

                    }
                    // loadMoreComplete lets the adapter ask for the following page the next time
                    // the end is reached.
                    courseAdapter.loadMoreComplete();

                    LogUtils.log("data.size()");
                } else {
                    // An empty or null page, a no-data reply and a failure all call loadMoreEnd,
                    // which stops further load-more requests for this list.
                    courseAdapter.loadMoreEnd();
                    LogUtils.log("data.size()==0");
                }

            }

            @Override
            public void onNoData(String msg) {
                courseAdapter.loadMoreEnd();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                courseAdapter.loadMoreEnd();
            }
        });
    }






    private void loadAD(List<CourseBean> bean) {

    }

    private void loadListAd(List<CourseBean> bean) {

    }



}
