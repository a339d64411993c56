// Stand-in for the Alipay SDK's PayTask (billing is not available here): pay() answers that the
// user cancelled (resultStatus 6001) unless a test has called setTestAnswerPaid(true) (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static boolean testAnswerPaid;

    /** For tests only: whether pay() answers paid. */
    public static void setTestAnswerPaid(boolean paid) {
        testAnswerPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    /** Blocks like the real call (run it off the main thread); returns Alipay's result string. */
    public String pay(String orderInfo, boolean showLoading) {
        // showLoading is ignored and no payment screen opens, unlike the SDK's pay().
        if (testAnswerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
