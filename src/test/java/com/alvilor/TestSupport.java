package com.alvilor;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.ui.RsaUtil;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared by the tests: one backend stand-in for the whole run, and a wait for the app's
 * asynchronous requests (OkHttp threads, replies posted to the main looper).
 */
public final class TestSupport {
    private static BackendServer server;

    private TestSupport() {
    }

    public static synchronized BackendServer server() throws Exception {
        if (server == null) {
            server = new BackendServer().start();
        }
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets the main looper run for a while (for requests whose effect is that nothing changes). */
    public static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Adds the user to the stand-in and logs in over HTTP as the app does (session cookie from
     * CHECK_VERSION, RSA-encrypted login), leaving the app with that session and the user saved.
     * Returns the user's id.
     */
    public static String logIn(String phone, String password) throws Exception {
        server().accounts.addUser(phone, password);
        OkHttpClient client = new OkHttpClient();
        Response version = client.newCall(new Request.Builder().url(CommUrl.CHECK_VERSION)
                .post(new FormBody.Builder().build()).build()).execute();
        String cookie = version.header("Set-Cookie");
        CommentData.COOKIE = cookie.substring(0, cookie.indexOf(';'));
        version.close();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", password);
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : RsaUtil.encryptSensitiveParams(params).entrySet()) {
            form.add(param.getKey(), param.getValue());
        }
        Response login = client.newCall(new Request.Builder().url(CommUrl.USER_LOGIN)
                .header("Cookie", CommentData.COOKIE).post(form.build()).build()).execute();
        String userId = new JSONObject(login.body().string()).getJSONObject("data").getString("user_id");
        login.close();
        // kept as the app keeps it: encrypted
        AlviLorApplication.editor.putString("phone", phone)
                .putString("pwd", RsaUtil.encryptSensitiveParams(params).get("password"))
                .putString("user_id", userId).commit();
        return userId;
    }
}
