/*
 * Drives the register, forgotten-password and login screens under Robolectric against the shared
 * BackendServer. It checks what the screens show (toasts, finishing, the next activity) and what
 * the server and preferences end up holding. Each test starts with the server running and no
 * session cookie. Helpers type into fields and click, advancing the clock first so consecutive
 * clicks are not dropped by the app's click guard. Replies are awaited by idling the main looper
 * until a toast or server value appears, and the last test replays network callbacks to check when
 * a failed login is retried.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.model.commdata.CommentData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** Register, forgotten password, log in, and the retry of requests when the network is back. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void session() throws Exception {
        // Starts the backend once for the whole run; later calls return the same running server.
        server();
        // The cookie is static and outlives a test, so it is cleared to keep one test's session
        // out of the next.
        CommentData.COOKIE = "";
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(android.app.Activity activity, int id) {
        // Each click is a second after the previous one on the shadow clock, which starts over in
        // every test, so the app's repeat-click guard lets it through.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }

    private static void awaitToast() throws Exception {
        // The latest toast stays null until a toast is shown after a reset, so callers reset
        // ShadowToast before the click whose reply they wait for.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** Fills the form, asks for a code, types it and submits; returns the screen. */
    private RegisterActivity register(String phone, String password, boolean forget) throws Exception {
        // is_forget selects forgotten-password mode on the same screen; the flow and fields are
        // the same as for registration.
        Intent intent = new Intent().putExtra("is_forget", forget);
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        type(activity, R.id.etPhone_activity_register, phone);
        click(activity, R.id.btnVerify_activity_register);
        // First the server must have issued a code, then the verify button must be disabled,
        // before the code is read back from the server as a user would read it.
        await(() -> server().accounts.verifyCode(phone) != null);
        await(() -> !activity.findViewById(R.id.btnVerify_activity_register).isEnabled());
        type(activity, R.id.etVerify_activity_register, server().accounts.verifyCode(phone));
        type(activity, R.id.etPwd_activity_register, password);
        // The reset drops the code-sent toast, so awaitToast waits for the submit's own reply.
        ShadowToast.reset();
        click(activity, R.id.tvRegister_activity_register);
        awaitToast();
        return activity;
    }

    @Test
    public void registerThenResetPassword() throws Exception {
        // A successful submit finishes the screen, and the server holds the password exactly as
        // typed.
        assertTrue(register("13900020001", "first1", false).isFinishing());
        assertEquals("first1", server().accounts.passwordOf("13900020001"));

        // Forget mode on an already registered phone replaces the password rather than refusing a
        // duplicate.
        assertTrue(register("13900020001", "second2", true).isFinishing());
        assertEquals("second2", server().accounts.passwordOf("13900020001"));
        // The old password no longer works: a toast comes back but no next screen is started.
        LoginActivity login = logIn("13900020001", "first1");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void registerRefusesBadInput() throws Exception {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Five digits fail the phone check before any request, so the toast is asserted at once,
        // without waiting.
        type(activity, R.id.etPhone_activity_register, "12345");
        click(activity, R.id.btnVerify_activity_register);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etVerify_activity_register, "1234");
        // Five characters is below the six the password needs.
        type(activity, R.id.etPwd_activity_register, "short");
        click(activity, R.id.tvRegister_activity_register);
        assertEquals("请输入6-32位密码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.etPhone_activity_register, "13900020002");
        click(activity, R.id.btnVerify_activity_register);
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // A code of "0" never matches the issued one. The server refuses it, the screen stays open
        // and no user is created.
        type(activity, R.id.etVerify_activity_register, "0");
        type(activity, R.id.etPwd_activity_register, "secret1");
        ShadowToast.reset();
        click(activity, R.id.tvRegister_activity_register);
        awaitToast();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        assertNull(server().accounts.userIdOf("13900020002"));
    }

    private LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.etPhone_activity_login, phone);
        type(activity, R.id.etPwd_activity_login, password);
        ShadowToast.reset();
        // Login is clicked without the clock step, and its toast is awaited after a reset, as in
        // register.
        activity.findViewById(R.id.btnLogin_activity_login).performClick();
        awaitToast();
        return activity;
    }

    @Test
    public void logInStoresUserAndOpensSchoolChoice() throws Exception {
        String userId = server().accounts.addUser("13900020003", "secret3");
        LoginActivity activity = logIn("13900020003", "secret3");
        // A successful login saves the server's user id and the phone in preferences and opens
        // school choice with is_login set.
        assertEquals(userId, AlviLorApplication.preferences.getString("user_id", ""));
        assertEquals("13900020003", AlviLorApplication.preferences.getString("phone", ""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseSchoolActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("is_login", false));
        // the password is not kept as typed, and the next start logs in with what is kept
        String kept = AlviLorApplication.preferences.getString("pwd", "");
        // The saved password must be non-empty yet not contain the typed text, since it is kept
        // encrypted.
        assertFalse(kept.isEmpty() || kept.contains("secret3"));
        // With its permissions granted, FirstActivity logs in again from the saved values and goes
        // on to school choice, which shows the encrypted password is usable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FirstActivityTest.PERMISSIONS);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(ChooseSchoolActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // A wrong password gives the server's error toast and starts nothing.
        activity = logIn("13900020003", "wrong33");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void logInRefusesBadInputBeforeAnyRequest() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seven digits fail the phone check locally.
        type(activity, R.id.etPhone_activity_login, "1390002");
        activity.findViewById(R.id.btnLogin_activity_login).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.etPhone_activity_login, "13900020004");
        type(activity, R.id.etPwd_activity_login, "12345");
        activity.findViewById(R.id.btnLogin_activity_login).performClick();
        // Settling gives any request that might have gone out time to answer. The toast still
        // being the password message shows that none was sent.
        TestSupport.settle();
        assertEquals("请输入6-32位密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrySendsAgainWhatFailedForWantOfNetwork() throws Exception {
        // The server is stopped, but accounts can still be added to it. The login then fails on
        // the network and shows the check-network toast.
        server().stop();
        try {
            String userId = server().accounts.addUser("13900020005", "secret5");
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            type(activity, R.id.etPhone_activity_login, "13900020005");
            type(activity, R.id.etPwd_activity_login, "secret5");
            activity.findViewById(R.id.btnLogin_activity_login).performClick();
            await(() -> "请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            server().start();
            // the app's network callback: no retry while no network is active yet, then one
            ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            ShadowConnectivityManager network = shadowOf(manager);
            NetworkInfo active = manager.getActiveNetworkInfo();
            // With no active network, onAvailable must not resend the request, so after settling
            // no user id has been saved.
            network.setActiveNetworkInfo(null);
            for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            TestSupport.settle();
            assertEquals("", AlviLorApplication.preferences.getString("user_id", ""));
            // Once an active network is restored, the same callback resends the failed login,
            // which now reaches the restarted server and saves the user id.
            network.setActiveNetworkInfo(active);
            for (ConnectivityManager.NetworkCallback callback : network.getNetworkCallbacks()) {
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
            await(() -> userId.equals(AlviLorApplication.preferences.getString("user_id", "")));
        } finally {
            // Restarted even when an assertion fails, so later tests find the server running.
            server().start();
        }
    }
}
