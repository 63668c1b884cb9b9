// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): the billing service. pay() answers
// UNPAID (resultStatus 6001, cancelled by the user) unless a test's own call to
// PayTask.setNextResultStatus(...) sets the answer of the next payment.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String nextResultStatus;

    /**
     * Ignores the activity and opens no payment screen, unlike the Alipay SDK.
     */
    public PayTask(Activity activity) {
    }

    /** The resultStatus the next pay() answers ("9000" paid, "8000" pending); one payment only. */
    public static void setNextResultStatus(String resultStatus) {
        nextResultStatus = resultStatus;
    }

    /** Blocks like the SDK and answers in its format: resultStatus={..};memo={..};result={..}. */
    public String pay(String orderInfo) {
        String status = nextResultStatus == null ? "6001" : nextResultStatus;
        nextResultStatus = null;
        String result = "9000".equals(status) ? orderInfo + "&success=\"true\"" : "";
        return "resultStatus={" + status + "};memo={};result={" + result + "}";
    }
}
