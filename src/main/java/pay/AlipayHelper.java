package pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.ui.ToastUtil;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝支付. Builds the order string from the server's pay_sn and pay_price, runs Alipay's
 * PayTask.payV2 on a worker thread (it blocks) and reports the outcome on the main thread as a
 * toast: only resultStatus "9000" (reported by the SDK) counts as paid.
 */
public class AlipayHelper {

    /**
     * 支付宝开放平台的应用 id (assigned by Alipay; none is known to this app). The order string
     * carries no sign: the server's confirm reply gives none, and Alipay refuses such an order.
     */
    private static final String ALIPAY_APP_ID = "";

    /** resultStatus values the Alipay SDK answers with. */
    private static final String STATUS_SUCCESS = "9000";
    private static final String STATUS_PROCESSING = "8000";
    private static final String STATUS_CANCELED = "6001";
    private static final String STATUS_NETWORK_ERROR = "6002";

    private static AlipayHelper instance;

    private WeakReference<Activity> activity = new WeakReference<>(null);

    /** Reports the SDK's answer on the main thread. */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AlipayHelper() {
    }

    /**
     * The helper keeps the latest activity only, so each payment reports to the page that
     * started it.
     */
    public static synchronized AlipayHelper getInstance(Activity activity) {
        if (instance == null) {
            instance = new AlipayHelper();
        }
        instance.activity = new WeakReference<>(activity);
        return instance;
    }

    /**
     * 发起支付宝支付.
     *
     * @param paySn    商户订单号 (pay_sn from the server)
     * @param payPrice 金额, yuan (pay_price from the server)
     * @param subject  订单标题
     */
    public void pay(String paySn, String payPrice, String subject) {
        final Activity payActivity = activity.get();
        if (payActivity == null) {
            return;
        }
        if (TextUtils.isEmpty(paySn) || !isValidAmount(payPrice)) {
            ToastUtil.showShortToast(payActivity, "订单信息有误,无法支付");
            return;
        }
        final String orderInfo = buildOrderInfo(paySn, payPrice, subject);

        // payV2 blocks until Alipay answers, so it must not run on the main thread.
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> answer;
                try {
                    PayTask payTask = new PayTask(payActivity);
                    answer = payTask.payV2(orderInfo, true);
                } catch (Exception e) {
                    answer = null;
                }
                final Map<String, String> result = answer;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        reportResult(payActivity, result);
                    }
                });
            }
        }, "alipay-pay");
        payThread.start();
    }

    /**
     * Same payment as {@link #pay}; kept for the callers that use this name.
     */
    public void pay2(String paySn, String payPrice, String subject) {
        pay(paySn, payPrice, subject);
    }

    private void reportResult(Activity target, Map<String, String> result) {
        if (target == null || target.isFinishing()) {
            return;
        }
        String status = result == null ? null : result.get("resultStatus");
        if (STATUS_SUCCESS.equals(status)) {
            ToastUtil.showShortToast(target, "支付成功");
        } else if (STATUS_PROCESSING.equals(status)) {
            // Not paid yet as far as the app knows: the server's notification decides.
            ToastUtil.showShortToast(target, "支付结果确认中");
        } else if (STATUS_CANCELED.equals(status)) {
            ToastUtil.showShortToast(target, "支付已取消");
        } else if (STATUS_NETWORK_ERROR.equals(status)) {
            ToastUtil.showShortToast(target, "网络连接出错,支付失败");
        } else {
            ToastUtil.showShortToast(target, "支付失败");
        }
    }

    private static boolean isValidAmount(String payPrice) {
        if (TextUtils.isEmpty(payPrice)) {
            return false;
        }
        try {
            return Double.parseDouble(payPrice) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Order string in the form Alipay's app pay takes (alipay.trade.app.pay): url-encoded
     * key=value pairs joined by '&'.
     */
    private static String buildOrderInfo(String paySn, String payPrice, String subject) {
        String bizContent = "{\"out_trade_no\":\"" + escapeJson(paySn) + "\","
                + "\"total_amount\":\"" + escapeJson(payPrice) + "\","
                + "\"subject\":\"" + escapeJson(subject == null ? "" : subject) + "\","
                + "\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", ALIPAY_APP_ID);
        params.put("biz_content", bizContent);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    private static String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
