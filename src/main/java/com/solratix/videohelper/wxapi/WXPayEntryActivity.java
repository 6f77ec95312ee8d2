/*
 * Receives WeChat payment results: on creation and on each new intent, the activity passes the
 * intent to an IWXAPI instance, which calls back onResp. Only responses whose type equals
 * PAY_TYPE_WX are acted on. An errCode of 0 shows a success toast and posts a RechargeEvent; any
 * other code shows a failure toast and posts a RechargeFailEvent; either way the activity then
 * finishes.
 */
package com.solratix.videohelper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solratix.videohelper.event.EventManager;
import com.solratix.videohelper.event.eventinfo.RechargeEvent;
import com.solratix.videohelper.event.eventinfo.RechargeFailEvent;

/**
 * 微信支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with resp.getType() in onResp, so responses of any other type leave the activity
     * open.
     */
    public static final int PAY_TYPE_WX = 5;

    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.e("wxzf", "onCreate");

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, null, true);
        // Exceptions here are printed and swallowed, leaving the activity open with no result
        // posted.
        try {
            //处理微信传入的Intent
            boolean s = api.handleIntent(getIntent(), this);
            Log.e("wxzf", "s:" + s);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.e("wxzf", "onNewIntent");

        // Stores the newest intent so later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    //微信发送的请求将回调到onReq方法
    @Override
    public void onReq(BaseReq baseReq) {

    }

    //发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {

        Log.e("wxzf", "onResp: " + resp.errCode);

        //只处理微信支付类型的响应
        if (resp.getType() == PAY_TYPE_WX) {

            //支付回调
            if (resp.errCode == 0) {
                ToastUtils.showShort("支付成功");
                EventManager.getInstance().postEventMessage(new RechargeEvent());
            } else {
                ToastUtils.showShort("支付失败");
                EventManager.getInstance().postEventMessage(new RechargeFailEvent());
            }
            finish();
        }
    }

}
