/*
 * Checks that the WeChat pay screen fetches prepay data for its order_num from the StubServer and
 * passes it to the SDK only when logged in. WXAPIFactory.lastRequest records the last PayReq sent,
 * so the test clears it first and reads it afterwards.
 */
package org.quatetra.youyan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.StubServerRule;
import org.quatetra.youyan.content.UserSession;
import org.quatetra.youyan.main.me.LoggedInStart;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeixinPayActivity2Test {

    @Rule
    public StubServerRule stubServer = new StubServerRule();

    private static void pay(String order) {
        // setup runs the screen through its start, which begins the request for the order. Nothing
        // is returned, since only the outgoing PayReq is checked.
        Robolectric.buildActivity(WeixinPayActivity2.class, new Intent().putExtra("order_num", order)).setup();
    }

    @Test
    public void prepayInfoOfTheOrderHandedToWeChatOnlyWithALogin() throws Exception {
        WXAPIFactory.lastRequest = null;
        UserSession.token = "";
        pay("NO2001");
        // Without a login there is no event to wait for, so the test idles for a fixed 1500 and
        // then expects that no request was sent.
        LoggedInStart.idle(1500);
        assertNull(WXAPIFactory.lastRequest);

        LoggedInStart.logIn();
        pay("NO2002");
        LoggedInStart.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WXAPIFactory.lastRequest != null;
            }
        });
        PayReq request = WXAPIFactory.lastRequest;
        assertEquals("Sign=WXPay", request.packageValue);
        assertTrue(request.prepayId.startsWith("wx"));
        byte[] sign = MessageDigest.getInstance("SHA-256").digest("NO2002".getBytes(StandardCharsets.UTF_8));
        // The server's sign is the SHA-256 of the order number in lower-case hex. %064x pads it to
        // 64 digits, because BigInteger drops any leading zero bytes of the digest.
        assertEquals(String.format("%064x", new BigInteger(1, sign)), request.sign);
    }
}
