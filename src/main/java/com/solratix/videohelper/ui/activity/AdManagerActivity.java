/*
 * Lists the entries of one ad category and lets the user add, edit or delete them. open packs the
 * category AdBean into the intent, initData reads it back into mAdBean, and initView uses its id
 * to pick the title and then wires the adapter, so initData has to run before initView. loadData
 * fetches the entries through ApiManager and switches between the list with its bottom bar and the
 * empty layout. Row button clicks route to edit screens or a server delete. The position field
 * carries the tapped row from onItemChildClick to onActivityResult, which either patches that row
 * in place or reloads the whole list.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.AdManagerAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.AdBean;
import com.solratix.videohelper.net.bean.AdDetailBean;

import java.util.List;

/**
 * Implements the adapter's child-click listener so each row's edit and delete buttons report back
 * here with their row index.
 */
public class AdManagerActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    AdManagerAdapter mAdapter;
    /**
     * Category passed in through open; its id selects the title, the list that is queried and the
     * add screen. It stays null if the intent has no adBean extra.
     */
    AdBean mAdBean;
    /**
     * Row last tapped in onItemChildClick; onActivityResult replaces the row at this index after
     * an edit, so it must still point at the same entry when the result arrives.
     */
    int position;

    /**
     * Sends the bean as a Serializable extra under the key adBean; initData reads the same key, so
     * the two must change together.
     */
    public static void open(Context context, AdBean adBean) {
        Intent intent = new Intent(context, AdManagerActivity.class);
        intent.putExtra("adBean", adBean);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_manager;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            mAdBean = (AdBean) intent.getSerializableExtra("adBean");
        }
    }

    @Override
    protected void initView() {
        // Gives a white status bar with dark icons and keeps content out from under it, using the
        // immersionBar field from the base class.
        immersionBar
                .fitsSystemWindows(true)
                .fullScreen(false)
                .statusBarColor(R.color.withe)
                .statusBarDarkFont(true)
                .init();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new AdManagerAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(this);

        // Ids 5 through 9 and any id outside 5 to 18 share the default title, while 10 to 18 each
        // get their own. For example, an id of 12 takes the case 12 title and an id of 42 falls to
        // default.
        switch (mAdBean.getId()) {
            case 5:
                tvTitle.setText("商品管理");
                break;
            case 6:
                tvTitle.setText("商品管理");
                break;
            case 7:
                tvTitle.setText("商品管理");
                break;
            case 8:
                tvTitle.setText("商品管理");
                break;
            case 9:
                tvTitle.setText("商品管理");
                break;
            case 10:
                tvTitle.setText("实体店管理");
                break;
            case 11:
                tvTitle.setText("公众号管理");
                break;
            case 12:
                tvTitle.setText("小程序管理");
                break;
            case 13:
                tvTitle.setText("微信管理");
                break;
            case 14:
                tvTitle.setText("微信群管理");
                break;
            case 15:
                tvTitle.setText("官网管理");
                break;
            case 16:
                tvTitle.setText("链接管理");
                break;
            case 17:
                tvTitle.setText("APP管理");
                break;
            case 18:
                tvTitle.setText("二维码管理");
                break;
            default:
                tvTitle.setText("商品管理");
                break;
        }
    }

    @Override
    protected void getDatas() {
        loadData();
    }

    private void loadData() {
        // Sends the category id as a string, so id 7 becomes "7", with an empty second argument.
        // On success the list and bottom bar are shown and the adapter data is replaced. On no
        // data or failure the empty layout is shown, but the adapter data is not cleared, so old
        // rows are hidden rather than removed.
        ApiManager.getInstance().getAdDetails(mAdBean.getId() + "", "", new ResponeListener<List<AdDetailBean>>() {
            @Override
            public void onSuccess(List<AdDetailBean> result) {
                recyclerView.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                mAdapter.setNewData(result);
            }

            @Override
            public void onNoData(String message) {
                recyclerView.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                recyclerView.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved before the switch so a later onActivityResult knows which row the edit screen was
        // opened for.
        this.position = position;
        AdDetailBean adDetailBean = (AdDetailBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_edit://修改
                // The edit screen is chosen by the entry's own classificationId, not by mAdBean.
                // Ids 5 to 8 and unknown ids go to AddGoodsActivity, 9 goes to
                // AddGoodsTaobaoActivity, and 10 to 18 each go to their own screen.
                switch (adDetailBean.getClassificationId()) {
                    case 5:
                        AddGoodsActivity.open(mActivity, adDetailBean);
                        break;
                    case 6:
                        AddGoodsActivity.open(mActivity, adDetailBean);
                        break;
                    case 7:
                        AddGoodsActivity.open(mActivity, adDetailBean);
                        break;
                    case 8:
                        AddGoodsActivity.open(mActivity, adDetailBean);
                        break;
                    case 9:
                        AddGoodsTaobaoActivity.open(mActivity, adDetailBean);
                        break;
                    case 10:
                        AddShopActivity.open(mActivity, adDetailBean);
                        break;
                    case 11:
                        AddGzhActivity.open(mActivity, adDetailBean);
                        break;
                    case 12:
                        AddXcxActivity.open(mActivity, adDetailBean);
                        break;
                    case 13:
                        AddWechatActivity.open(mActivity, adDetailBean);
                        break;
                    case 14:
                        AddWechatGroupActivity.open(mActivity, adDetailBean);
                        break;
                    case 15:
                        AddWebActivity.open(mActivity, adDetailBean);
                        break;
                    case 16:
                        AddLinkActivity.open(mActivity, adDetailBean);
                        break;
                    case 17:
                        AddAppActivity.open(mActivity, adDetailBean);
                        break;
                    case 18:
                        AddQrcodeActivity.open(mActivity, adDetailBean);
                        break;
                    default:
                        AddGoodsActivity.open(mActivity, adDetailBean);
                        break;
                }
                break;
            case R.id.tv_delete://删除
                // The callbacks remove the tapped entry wherever it sits by then (if a reload has
                // not replaced it), so an earlier removal does not shift them onto another row.
                ApiManager.getInstance().deleteAD(adDetailBean.getId() + "", new ResponeListener<AdDetailBean>() {
                    @Override
                    public void onSuccess(AdDetailBean result) {
                        if (mAdapter.getData().contains(adDetailBean))
                            mAdapter.remove(mAdapter.getData().indexOf(adDetailBean));
                        // Once the last row is gone, the screen switches to the same empty layout
                        // that loadData shows when there is no data.
                        if (mAdapter.getData().size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNoData(String message) {
                        // A no-data reply to a delete is handled like success, so the row is
                        // dropped from the list.
                        if (mAdapter.getData().contains(adDetailBean))
                            mAdapter.remove(mAdapter.getData().indexOf(adDetailBean));
                        if (mAdapter.getData().size() == 0) {
                            recyclerView.setVisibility(View.GONE);
                            llBottom.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        }
                    }

                    // On failure the row stays in the list and the user is told nothing.
                    @Override
                    public void onFailure(int code, String errorMessage) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * The back button and the title text both close the screen. The add button opens the add
     * screen for mAdBean with the same id mapping as the edit branch, keyed on the category id
     * instead of an entry's classificationId.
     */
    @OnClick({R.id.back, R.id.tv_add, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_title:
                finish();
                break;
            case R.id.tv_add://添加
                switch (mAdBean.getId()) {
                    case 5:
                        AddGoodsActivity.open(mActivity, mAdBean);
                        break;
                    case 6:
                        AddGoodsActivity.open(mActivity, mAdBean);
                        break;
                    case 7:
                        AddGoodsActivity.open(mActivity, mAdBean);
                        break;
                    case 8:
                        AddGoodsActivity.open(mActivity, mAdBean);
                        break;
                    case 9:
                        AddGoodsTaobaoActivity.open(mActivity, mAdBean);
                        break;
                    case 10:
                        AddShopActivity.open(mActivity,mAdBean);
                        break;
                    case 11:
                        AddGzhActivity.open(mActivity,mAdBean);
                        break;
                    case 12:
                        AddXcxActivity.open(mActivity,mAdBean);
                        break;
                    case 13:
                        AddWechatActivity.open(mActivity,mAdBean);
                        break;
                    case 14:
                        AddWechatGroupActivity.open(mActivity,mAdBean);
                        break;
                    case 15:
                        AddWebActivity.open(mActivity,mAdBean);
                        break;
                    case 16:
                        AddLinkActivity.open(mActivity,mAdBean);
                        break;
                    case 17:
                        AddAppActivity.open(mActivity,mAdBean);
                        break;
                    case 18:
                        AddQrcodeActivity.open(mActivity,mAdBean);
                        break;
                    default:
                        AddGoodsActivity.open(mActivity, mAdBean);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results change the list. Request code 10001 patches the row at position,
        // and any other request code reloads the whole list from the server.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10001) {
                // Removing and then inserting at the same index keeps the list size the same, so
                // only that row is redrawn. This requires position to still be inside the list and
                // data to carry the adDetailBean extra.
                mAdapter.getData().remove(position);
                AdDetailBean adDetailBean = (AdDetailBean) data.getSerializableExtra("adDetailBean");
                mAdapter.getData().add(position, adDetailBean);
                mAdapter.notifyItemChanged(position);
            } else {
                loadData();
            }
        }
    }
}
