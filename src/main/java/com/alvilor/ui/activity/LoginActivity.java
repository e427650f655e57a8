/*
 * Shows the login form, checks the phone number and password, passes them through
 * RsaUtil.encryptSensitiveParams and posts them to the login URL. On success it saves the user id,
 * phone and encrypted password in the shared preferences that FirstActivity reads for its
 * automatic login, then opens the school picker or the main screen. onCreate binds the views
 * through ButterKnife after setContentView and then attaches the click handlers. The login button
 * goes through checkInput, which calls login only for valid input. The register and
 * forgotten-password links both open RegisterActivity, which the latter does with the is_forget
 * extra set to true.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.AppExitHelper;
import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.PhoneUtils;
import app.ui.RequestSender;
import app.ui.RsaUtil;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.LoginInfo;
import com.alvilor.model.commdata.CommUrl;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder, and null before that
     * call.
     */
    @Bind(R.id.etPhone_activity_login)
    EditText etPhoneActivityLogin;
    @Bind(R.id.etPwd_activity_login)
    EditText etPwdActivityLogin;
    @Bind(R.id.btnLogin_activity_login)
    Button btnLoginActivityLogin;
    @Bind(R.id.tvRegister_activity_login)
    TextView tvRegisterActivityLogin;
    @Bind(R.id.tvForget_activity_login)
    TextView tvForgetActivityLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because binding looks up the views in the layout just set;
        // bindListeners relies on these fields being filled.
        ButterKnife.bind(this);
        initViews();
        bindListeners();
    }

    private void initViews() {

    }

    private void bindListeners() {
        btnLoginActivityLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInput();
            }
        });
        tvRegisterActivityLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil.isFastClick reports as too fast are ignored.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    startActivity(intent);
                }
            }
        });
        tvForgetActivityLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                    // This link differs from the register link only by the is_forget extra.
                    intent.putExtra("is_forget",true);
                    startActivity(intent);
                }
            }
        });
    }

    private void checkInput() {
        String phone = etPhoneActivityLogin.getText().toString().trim();
        String pwd = etPwdActivityLogin.getText().toString().trim();
        // The trimmed phone is checked; an empty value or one rejected by
        // PhoneUtils.isMobileNumber stops here with a toast.
        if (phone.equals("") || !PhoneUtils.isMobileNumber(phone)) {
            ToastUtil.showShortToast(LoginActivity.this, "请输入正确的手机号");
            return;
        }
        // Length is checked after trimming: "12345" (5 characters) is refused, and anything from 6
        // to 32 characters passes.
        if (pwd.equals("") || pwd.length() < 6 || pwd.length() > 32) {
            ToastUtil.showShortToast(LoginActivity.this, "请输入6-32位密码");
            return;
        }
        login();
    }

    /**
     * 登录
     */
    private void login() {
        Map<String, String> params = new HashMap<>();
        // The fields are read and trimmed again instead of reusing checkInput's values; the text
        // is the same unless it changed in between.
        params.put("phone", etPhoneActivityLogin.getText().toString().trim());
        params.put("password", etPwdActivityLogin.getText().toString().trim());
        try {
            params = RsaUtil.encryptSensitiveParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // auto-login sends the password again as encrypted here; the plain one is not kept
        final String encryptedPwd = params.get("password");
        // The loading dialog is dismissed at the start of onResponse.
        LoadingDialogUtil.show(LoginActivity.this);
        RequestSender.post(params, CommUrl.USER_LOGIN, new BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();
                try {
                    ToastUtil.showShortToast(LoginActivity.this, response.getString("msg"));
                    // Any code other than 200 leaves the user on this screen with the server msg
                    // shown above.
                    if (response.getInt("code") == 200) {
                        LoginInfo info = gson.fromJson(response.toString(), LoginInfo.class);
                        AlviLorApplication.editor.putString("user_id", info.getData().getUser_id());
                        AlviLorApplication.editor.putString("phone", info.getData().getPhone());
                        // Saved together with the phone so that FirstActivity can log in
                        // automatically on the next start.
                        AlviLorApplication.editor.putString("pwd", encryptedPwd);
                        AlviLorApplication.editor.commit();
                        Intent intent = new Intent();
                        // Routes as FirstActivity's auto-login does: with no saved school_name the
                        // school picker opens with is_login true, otherwise the main screen; this
                        // screen is not finished.
                        if (AlviLorApplication.preferences.getString("school_name", "").equals("")) {
                            intent.putExtra("is_login", true);
                            intent.setClass(LoginActivity.this, ChooseSchoolActivity.class);
                        } else {
                            intent.setClass(LoginActivity.this, MainActivity.class);
                        }
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back exits through AppExitHelper and the event is consumed.
            AppExitHelper.exit(LoginActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
