/*
 * getDatas fills the product list, and the tapped product is tracked in selectPosition and
 * mirrored into the adapter. tv_pay requires a login. createOrder then sends the chosen product,
 * and payByWx hands the first PayInfo to WeChat while keeping orderNo. WeChat's answer arrives as
 * a RechargeEvent or RechargeFailEvent in onMessageEvent, which runs checkOrder. checkOrder writes
 * the result into tvPayState and refreshes the user info when the order is paid.
 */
package com.solratix.videohelper.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solratix.videohelper.R;
import com.solratix.videohelper.adapter.OrderListAdapter;
import com.solratix.videohelper.base.BaseActivity;
import com.solratix.videohelper.event.BaseMessageEvent;
import com.solratix.videohelper.event.eventinfo.RechargeEvent;
import com.solratix.videohelper.event.eventinfo.RechargeFailEvent;
import com.solratix.videohelper.net.ApiManager;
import com.solratix.videohelper.net.base.ResponeListener;
import com.solratix.videohelper.net.bean.OrderInfo;
import com.solratix.videohelper.net.bean.PayInfo;
import com.solratix.videohelper.user.UserManager;
import com.solratix.videohelper.utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * Recharge: the products of getOrderList, an order from createOrder paid through WeChat, and the
 * order's state from checkOrder after WeChat answers (or at once when WeChat cannot be reached).
 */
public class PayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Matches OrderListAdapter's initial highlight.
     */
    int selectPosition = 1;
    /**
     * Null until payByWx runs, and onMessageEvent ignores events while it is null. A later order
     * replaces it.
     */
    String orderNo;
    OrderListAdapter orderListAdapter;
    /**
     * Shows checkOrder's result: paid, unpaid, or the server's failure message.
     */
    TextView tvPayState;

    public static void open(Context context) {
        context.startActivity(new Intent(context, PayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        immersionBar.fitsSystemWindows(true).fullScreen(false).statusBarColor(R.color.withe).statusBarDarkFont(true).init();
        tvPayState = findViewById(R.id.tv_pay_state);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_pay).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.rv_order);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        orderListAdapter = new OrderListAdapter(this);
        recyclerView.setAdapter(orderListAdapter);
        orderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The choice is kept in two places: selectPosition for tv_pay and the adapter's
                // copy for the highlight. Both must change together.
                selectPosition = position;
                orderListAdapter.SetPosition(position);
                orderListAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void getDatas() {
        ApiManager.getInstance().getOrderList(new ResponeListener<List<OrderInfo>>() {
            @Override
            public void onSuccess(List<OrderInfo> data) {
                // Keeps the index inside the list. For example, with one product the default 1
                // equals the size, so both copies drop to 0. The reset runs before setNewData, so
                // the first draw already highlights the valid row.
                if (data != null && data.size() <= selectPosition) {
                    selectPosition = 0;
                    orderListAdapter.SetPosition(0);
                }
                orderListAdapter.setNewData(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_pay:
                if (!UserManager.getInstance().isLogin()) {
                    // When not logged in, the login screen opens and no order is created.
                    LoginActivity.open(this);
                } else if (selectPosition < orderListAdapter.getData().size()) {
                    createOrder(orderListAdapter.getItem(selectPosition));
                }
                break;
        }
    }

    private void createOrder(OrderInfo orderInfo) {
        showLoadingDialog("加载中...");
        // The product id is sent as a string, and the second argument is always "1".
        ApiManager.getInstance().createOrder(orderInfo.getId() + "", "1", AppUtils.getAppMetaData(this, "UMENG_CHANNEL"), new ResponeListener<List<PayInfo>>() {
            @Override
            public void onSuccess(List<PayInfo> data) {
                hideLoadingDialog();
                // Only the first PayInfo is used. An empty list ends with the dialog closed and no
                // message.
                if (data != null && !data.isEmpty()) {
                    payByWx(data.get(0));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onNoData(String msg) {
                hideLoadingDialog();
                showToast(msg);
            }
        });
    }

    private void payByWx(PayInfo payInfo) {
        orderNo = payInfo.getOrderNo();
        // Each payment creates a WeChat API object with the server's app id and registers it
        // before sending.
        IWXAPI api = WXAPIFactory.createWXAPI(this, payInfo.getAppId());
        api.registerApp(payInfo.getAppId());
        PayReq req = new PayReq();
        // Every request field, including the signature, is copied unchanged from the server's
        // PayInfo; the app computes none of them.
        req.appId = payInfo.getAppId();
        req.partnerId = payInfo.getPartnerId();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimeStamp();
        req.sign = payInfo.getSign();
        // Without WeChat the request is not sent and no answer comes, so the order is checked now.
        if (!api.sendReq(req)) {
            showToast("未安装微信或微信版本过低");
            checkOrder();
        }
    }

    private void checkOrder() {
        ApiManager.getInstance().checkOrder(orderNo, new ResponeListener<String>() {
            @Override
            public void onSuccess(String state) {
                // Only the state "1" counts as paid. Any other string, and no data, shows unpaid.
                if ("1".equals(state)) {
                    tvPayState.setText("支付成功");
                    UserManager.getInstance().updateUserInfo();
                } else {
                    tvPayState.setText("订单未支付");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure shows the server's message in place of a state.
                tvPayState.setText(msg);
            }

            @Override
            public void onNoData(String msg) {
                tvPayState.setText("订单未支付");
            }
        });
    }

    @Override
    public void onMessageEvent(BaseMessageEvent event) {
        super.onMessageEvent(event);
        // Success and failure events both trigger a check with the server rather than relying on
        // the event itself. Events that arrive before any order exists are skipped.
        if ((event instanceof RechargeEvent || event instanceof RechargeFailEvent) && orderNo != null) {
            checkOrder();
        }
    }
}
