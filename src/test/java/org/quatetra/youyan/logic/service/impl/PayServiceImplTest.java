/*
 * Calls PayServiceImpl through callbacks that copy the result code and content into two-element
 * arrays, then polls those arrays until a code arrives. The order info for "NO3001" must carry
 * out_trade_no="NO3001". Passing that info to alipay must report RESULT_CODE_SUCCESS with content
 * starting "resultStatus={6001}". An empty token must give RESULT_CODE_FAILURE.
 */
package org.quatetra.youyan.logic.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.http.define.ResultCode;
import org.quatetra.youyan.http.model.CommonResult;
import org.quatetra.youyan.http.response.imp.SimpleCallBackBlock;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayServiceImplTest {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    /** Hands the service's answer on; result[0] the code, result[1] the content. */
    private static SimpleCallBackBlock<String> into(final Object[] result) {
        return new SimpleCallBackBlock<String>() {
            @Override
            public void onPostExecute(CommonResult commonResult, String content) {
                // The code is stored first, and the waiter watches only result[0].
                result[0] = commonResult.getResultCode();
                result[1] = content;
            }
        };
    }

    private static void waitFor(final Object[] result) throws Exception {
        // This polls until the callback has run. A callback that never fires leaves result[0]
        // null, and the wait runs to LoggedInStart.waitFor's limit.
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return result[0] != null;
            }
        });
    }

    @Test
    public void alipayInfoOfTheOrderThenTheOrderStaysUnpaid() throws Exception {
        LoggedInStart.logIn();
        PayServiceImpl pay = new PayServiceImpl();
        Object[] info = new Object[2];
        pay.getAliPayInfo("NO3001", UserSession.token, into(info));
        waitFor(info);
        assertTrue(((String) info[1]).contains("out_trade_no=\"NO3001\""));

        Object[] paid = new Object[2];
        // alipay needs an Activity, so a bare one is built and set up here. It receives the exact
        // text the first call returned.
        pay.alipay(Robolectric.buildActivity(Activity.class).setup().get(), (String) info[1], into(paid));
        waitFor(paid);
        assertEquals(ResultCode.RESULT_CODE_SUCCESS, paid[0]);
        assertTrue(((String) paid[1]).startsWith("resultStatus={6001}"));

        Object[] refused = new Object[2];
        // The empty token is the only difference from the successful info call above.
        pay.getAliPayInfo("NO3002", "", into(refused));
        waitFor(refused);
        assertEquals(ResultCode.RESULT_CODE_FAILURE, refused[0]);
    }
}
