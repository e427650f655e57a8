package com.alvilor.wxapi;

import android.app.Activity;
import android.text.TextUtils;

import app.ui.ToastUtil;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付. Hands the server's signed PayReq to the WeChat app through the WeChat SDK. The helper
 * itself never reports paid: whatever cannot be handed over (no WeChat app, bad request, send
 * refused) is told to the user as a toast, and a payment's outcome is WeChat's to answer.
 */
public class WXPayHelper {

    private WXPayHelper() {
    }

    /**
     * 发起微信支付.
     *
     * @param activity the page that starts the payment (toasts are shown on it)
     * @param request  every field as the server sent it in wechat_move_pay (the sign covers them)
     * @return true only when the request was handed to the WeChat app
     */
    public static boolean sendPay(Activity activity, PayReq request) {
        if (activity == null) {
            return false;
        }
        if (request == null || TextUtils.isEmpty(request.appId) || !request.checkArgs()) {
            ToastUtil.showShortToast(activity, "支付信息有误,无法支付");
            return false;
        }

        IWXAPI api = WXAPIFactory.createWXAPI(activity, request.appId);
        api.registerApp(request.appId);

        if (!api.isWXAppInstalled()) {
            ToastUtil.showShortToast(activity, "请先安装微信客户端");
            return false;
        }

        boolean sent = api.sendReq(request);
        if (!sent) {
            ToastUtil.showShortToast(activity, "微信支付请求发送失败");
        }
        return sent;
    }
}
