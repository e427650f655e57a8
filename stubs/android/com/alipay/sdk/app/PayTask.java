/*
 * Stand-in for Alipay's SDK pay task (com.alipay.sdk.app.PayTask). The real SDK is not served, so
 * this class keeps only what pay.AlipayHelper calls. It never takes money: every payV2 call answers
 * unpaid (resultStatus "4000") unless a test has set another answer with setResultForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** Answer set by a test; null means the default unpaid answer. */
    private static volatile Map<String, String> testResult;
    /** The order string of the latest payV2 call, for tests to read. */
    private static volatile String lastOrderInfo;

    public PayTask(Activity activity) {
    }

    /**
     * Like the real SDK: blocks, so call it off the main thread. Answers a map with the keys
     * "resultStatus", "result" and "memo".
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> answer = testResult;
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        result.put("memo", "stand-in: Alipay is not available, order not paid");
        return result;
    }

    /**
     * Only for tests: the answer every later payV2 call gives (copied). Pass null to go back to
     * the default unpaid answer.
     */
    public static void setResultForTest(Map<String, String> result) {
        testResult = result == null ? null : new HashMap<>(result);
    }

    /** Only for tests: the order string the latest payV2 call was given, or null. */
    public static String lastOrderInfoForTest() {
        return lastOrderInfo;
    }
}
