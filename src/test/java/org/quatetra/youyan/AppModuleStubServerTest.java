package org.quatetra.youyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.bean.User;
import org.quatetra.youyan.crypto.hash.impl.Sha512Crypto;
import org.quatetra.youyan.http.define.ApiBindResult;
import org.quatetra.youyan.http.define.ApiMessageResult;
import org.quatetra.youyan.http.define.ApiTokenResult;
import org.quatetra.youyan.jni.SafeInterface;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Register, a verification-code round, a login and a token request, sent through the app's own
 * AppModule.provideApiService() to the stand-in server (app.vision.example mapped to this machine
 * by the hosts file in surefire's argLine).
 */
@RunWith(RobolectricTestRunner.class)
public class AppModuleStubServerTest {

    private StubServer server;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private PrintStream out;

    @Before
    public void startServer() throws Exception {
        out = System.out;
        final OutputStream both = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                out.write(b);
                console.write(b);
            }
        };
        System.setOut(new PrintStream(both, true, "UTF-8"));
        server = new StubServer(new File("stubs/server"));
        server.start(80, 0, 0);
    }

    @After
    public void stopServer() {
        server.stop();
        System.setOut(out);
    }

    @Test
    public void registerVerifyLoginAndTokenGoThroughTheAppsApiService() throws Exception {
        ApiService api = new AppModule(RuntimeEnvironment.getApplication()).provideApiService();
        String name = "tester01";
        String phone = "13800138000";

        assertEquals(0, api.userAvailable(name).toBlocking().single().code);

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("phone_num", phone);
        params.put("user_name", name);
        ApiMessageResult sent = api.getPhoneVerifyCode(phone, name, SafeInterface.getSignValue(params))
                .toBlocking().single();
        assertEquals(sent.message, 0, sent.code);
        Matcher printed = Pattern.compile("验证码 手机 " + phone + " \\(用户 " + name + "\\): (\\d{6})")
                .matcher(console.toString("UTF-8"));
        assertTrue("the server prints the code it sends", printed.find());
        String code = printed.group(1);

        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(0, api.verifyPhoneCode(phone, name, wrong).toBlocking().single().code);
        ApiBindResult verified = api.verifyPhoneCode(phone, name, code).toBlocking().single();
        assertEquals(0, verified.code);
        assertFalse(verified.tk.isEmpty());

        String hash = new Sha512Crypto().hash("secret1", null);
        User user = new User();
        user.login_name = name;
        user.password = hash;
        user.nick_name = "测试";
        user.phone_num = phone;
        user.tk = verified.tk;
        api.regiest(user).toBlocking().single();
        assertNotEquals(0, api.userAvailable(name).toBlocking().single().code);

        assertEquals(0, api.login(name, new Sha512Crypto().hash("wrong", null)).toBlocking().single().id);
        User loggedIn = api.login(name, hash).toBlocking().single();
        assertTrue(loggedIn.id > 0);
        assertEquals(phone, loggedIn.phone_num);

        ApiTokenResult token = api.getAccessToken(loggedIn.id, "robolectric", loggedIn.code).toBlocking().single();
        assertEquals(String.valueOf(loggedIn.id), token.uid);
        assertFalse(token.tk.isEmpty());
        assertEquals(0, api.checkAuth(loggedIn.id, token.tk).toBlocking().single().code);
    }
}
