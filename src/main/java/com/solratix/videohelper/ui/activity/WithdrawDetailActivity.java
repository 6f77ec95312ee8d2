/*
 * Shows withdrawal records split into fragment tabs that share one start and end date, and lets
 * the user change either date with a year-month-day picker. Each date is kept twice: a display
 * string in a text view and a query string in starTime or endTime, made by DateUtils with format 1
 * and format 0. A picked date is checked against the other end, stored, and written into every
 * fragment's arguments, and fragments that have already built their view reload at once.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.TimePickerView;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.WithdrawDetailFragmentAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.ui.fragment.WithdrawDetailFragment;
import com.solratix.videohelper.utils.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Withdrawal history in three tabs (全部, 已转账, 处理中) over one date range, the last 30 days by
 * default. The 全部 tab reports the total through setTotalMoney.
 */
public class WithdrawDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initView, so setTotalMoney must not run before it.
     */
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvTotal;
    /**
     * Query-format dates; initTimePicker splits them on "-", so format 0 must give three
     * dash-separated numbers: year, month, day.
     */
    String starTime;
    String endTime;
    /**
     * Which end the open picker edits; onClick sets it and the picker's callback reads it when a
     * date is confirmed.
     */
    boolean isStart;
    List<WithdrawDetailFragment> mFragments = new ArrayList<>();

    public static void open(Context context) {
        context.startActivity(new Intent(context, WithdrawDetailActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_detail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvTotal = findViewById(R.id.tv_total);
        findViewById(R.id.back).setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // End and start are each produced in both forms, display text for the labels and query
        // text for the fragments.
        Date date = new Date(System.currentTimeMillis());
        tvEndTime.setText(DateUtils.getTime(date, 1));
        endTime = DateUtils.getTime(date, 0);
        tvStartTime.setText(DateUtils.getOldDate(-30, 1));
        starTime = DateUtils.getOldDate(-30, 0);

        // The tab title doubles as the "flag" argument, so each fragment is told its filter by the
        // same string its tab shows.
        List<String> titles = Arrays.asList("全部", "已转账", "处理中");
        for (String title : titles) {
            Bundle bundle = new Bundle();
            bundle.putString("flag", title);
            bundle.putString("startTime", starTime);
            bundle.putString("endTime", endTime);
            WithdrawDetailFragment fragment = new WithdrawDetailFragment();
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        ViewPager viewPager = findViewById(R.id.viewpager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // With three pages, a limit of 2 keeps every created page alive from any position instead
        // of destroying it when scrolled away.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new WithdrawDetailFragmentAdapter(getSupportFragmentManager(), titles, mFragments));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void getDatas() {

    }

    public void setTotalMoney(String money) {
        tvTotal.setText("合计提现：" + money + "元");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_start_time:
                isStart = true;
                initTimePicker();
                break;
            case R.id.tv_end_time:
                isStart = false;
                initTimePicker();
                break;
        }
    }

    private void initTimePicker() {
        String[] strings = (isStart ? starTime : endTime).split("-");
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, so a month part of 5 becomes 4; the picker opens on the
        // date the tapped field currently holds.
        calendar.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtils.getTime(date, 0);
                // Only the tapped end is replaced; the other keeps its stored value so the pair
                // can be checked together.
                String start = isStart ? time : starTime;
                String end = isStart ? endTime : time;
                // Dates compare as the integers left after removing the dashes; if the end comes
                // before the start, the toast shows and nothing is stored or relabeled.
                if (Integer.parseInt(end.replace("-", "")) < Integer.parseInt(start.replace("-", ""))) {
                    showToast("结束日期不能小于开始日期");
                    return;
                }
                starTime = start;
                endTime = end;
                (isStart ? tvStartTime : tvEndTime).setText(DateUtils.getTime(date, 1));
                refreshData();
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setLabel("", "", "", "", "", "")
                .setCancelText("取消")
                .setSubmitText("确认")
                .setCancelColor(getResources().getColor(R.color.color_f29900))
                .setSubmitColor(getResources().getColor(R.color.color_f29900))
                .setDividerColor(Color.DKGRAY)
                .setContentSize(20)
                .setDate(calendar)
                .build();
        pvTime.show();
    }

    /**
     * New pages read the range from their arguments; pages already shown reload it at once.
     */
    private void refreshData() {
        // Writes into each fragment's own argument bundle, which initView created, so getArguments
        // is not null here.
        for (WithdrawDetailFragment fragment : mFragments) {
            fragment.getArguments().putString("startTime", starTime);
            fragment.getArguments().putString("endTime", endTime);
            if (fragment.isInitView) {
                fragment.refreshData(starTime, endTime);
            }
        }
    }
}
