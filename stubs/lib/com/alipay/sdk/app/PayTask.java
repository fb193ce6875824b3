// Stand-in for the Alipay SDK's pay task (com.alipay.sdk.app.PayTask), written for this project.
// Billing: no order is ever paid. pay(orderInfo) answers at once with the status "6001" (not
// paid, the user left the payment) in the SDK's result form
//   resultStatus={6001};memo={...};result={}
// Only code among the tests may set paidForTests, to have it answer "9000" (paid) instead.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** Set by tests only: when true, pay answers "9000". */
    public static volatile boolean paidForTests;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (paidForTests) {
            return "resultStatus={9000};memo={};result={}";
        }
        return "resultStatus={6001};memo={未支付};result={}";
    }
}
