package com.renladex.dobi.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renladex.data.db.GreenDaoHelper;
import com.renladex.data.db.entities.UserInfoEntity;
import com.renladex.dobi.AppRun;
import com.renladex.dobi.ui.activities.MainActivity;
import com.renladex.stub.server.SignInApi;
import com.renladex.stub.server.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppRun.server();
    }

    @Test
    public void logsInByEmailFromTheMyTabAvatar() throws Exception {
        AppRun.installProviders();
        SignInApi.Account account = server.signIn.createAccount("login.email@example.com", "abc12345");
        MainActivity main = SignInThroughApp.startMain();
        SignInThroughApp.signIn(main, "login.email@example.com", "abc12345");

        UserInfoEntity user = GreenDaoHelper.INSTANCE.getCurrentUser();
        assertEquals("login.email@example.com", user.getAccount());
        // the tokens the server issued are readable with the app's aesKey
        assertEquals(account.secretKey, user.getSecretKey());
        assertEquals(account.wsToken, user.getWsToken());
    }
}
