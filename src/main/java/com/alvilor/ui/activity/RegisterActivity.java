/*
 * Runs one screen for both registration and password reset, chosen by the is_forget intent extra
 * that onCreate reads before the views are set up. For the code button, validatePhoneAndSendCode
 * checks the number and requestVerifyCode posts it; on a 200 reply a Timer ticks once a second
 * into countdownHandler, which keeps the button disabled until the count runs out. The submit view
 * calls register, which checks the code and password, posts phone, password and code to the
 * register or modify-password URL, and closes the screen on a 200 reply. countdown and
 * countdownTimer are shared by the timer task, the handler and onDestroy.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.PhoneUtils;
import app.ui.RequestSender;
import app.ui.RsaUtil;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.commdata.CommUrl;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：注册或忘记密码，如果是注册页面 isForget 为 false，
 * 如果是忘记密码页面 isForget 为 true
 */
public class RegisterActivity extends BaseActivity {

    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;
    @Bind(R.id.etPhone_activity_register)
    EditText etPhoneActivityRegister;
    @Bind(R.id.etVerify_activity_register)
    EditText etVerifyActivityRegister;
    @Bind(R.id.btnVerify_activity_register)
    Button btnVerifyActivityRegister;
    @Bind(R.id.etPwd_activity_register)
    EditText etPwdActivityRegister;
    @Bind(R.id.tvRegister_activity_register)
    TextView tvRegisterActivityRegister;
    @Bind(R.id.ivShow_activity_register)
    ImageView ivShowActivityRegister;
    /**
     * Seconds left before the code button works again; the timer task reads and decrements it, and
     * countdownHandler puts it back to 60 when the count ends.
     */
    private int countdown = 60; //倒计时时长，默认 60 秒
    private Timer countdownTimer;
    private boolean passwordVisible = false; //是否显示长密码
    private boolean isForget = false; //是否是忘记密码页面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding has to come before initViews and setListeners, which both use the bound views.
        ButterKnife.bind(this);

        // isForget must be set before initViews, which picks the title, hint and button text from
        // it; without the extra it stays false and the screen acts as registration.
        if (getIntent() != null && getIntent().hasExtra("is_forget"))
            isForget = getIntent().getBooleanExtra("is_forget", false);
        initViews();
        setListeners();
    }

    private void initViews() {
        if (isForget) {
            initToolBar("忘记密码");
            tvRegisterActivityRegister.setText("找回密码");
            etPwdActivityRegister.setHint("请输入新密码");
        } else {
            initToolBar("注册");
            etPwdActivityRegister.setHint("请设置密码");
            tvRegisterActivityRegister.setText("立即注册");
        }
        // The toolbar fields are replaced with the views the base class returns after initToolBar,
        // so the back icon and back listener go on that toolbar.
        tbBaseTitleBaseToolbar = getToolBar();
        tvTitleBaseToolbar = getTitleTextView();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
    }

    private void setListeners() {
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtil.isFastClick reports as too quick are ignored; every
                // listener here uses the same guard.
                if (!ClickUtil.isFastClick())
                    finish();
            }
        });

        btnVerifyActivityRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                    validatePhoneAndSendCode();
            }
        });

        ivShowActivityRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("count" + passwordVisible);
                if (!ClickUtil.isFastClick())
                    togglePasswordVisible();
            }
        });

        tvRegisterActivityRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                    register();
            }
        });
    }

    //控制长密码是否显示
    private void togglePasswordVisible() {
        //隐藏密码，同时切换图片
        int inputType = 0x81;
        // The input type starts at the hidden value and changes only in the branch that shows the
        // password, so each click flips passwordVisible, the icon and the field's input type
        // together.
        if (passwordVisible) {
            passwordVisible = false;
            ivShowActivityRegister.setImageResource(R.drawable.pwd_hidden);
        } else { //显示密码
            passwordVisible = true;
            inputType = 0x91;
            ivShowActivityRegister.setImageResource(R.drawable.pwd_show);
        }
        etPwdActivityRegister.setInputType(inputType);
    }

    //校验数据并发起注册请求
    private void register() {
        // The password is trimmed before the length check and again when sent, so " abcdef "
        // counts as six characters and passes. An empty code is reported first, then a password
        // outside 6 to 32 characters.
        String pwd = etPwdActivityRegister.getText().toString().trim();
        if (etVerifyActivityRegister.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast(this, "请输入验证码");
        } else if (!pwd.equals("") && pwd.length() >= 6 && pwd.length() <= 32) {
            Map<String, String> params = new HashMap<>();
            params.put("phone", etPhoneActivityRegister.getText().toString().trim());
            params.put("password", etPwdActivityRegister.getText().toString().trim());
            params.put("verify", etVerifyActivityRegister.getText().toString().trim());
            try {
                // params is replaced by the map RsaUtil.encryptSensitiveParams returns, and that
                // map is what RequestSender posts.
                params = RsaUtil.encryptSensitiveParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String api;
            // isForget picks the endpoint: true posts to the modify-password URL, false to the
            // registration URL, with the same three parameters.
            if (isForget)
                api = CommUrl.USER_MODIFY_PASSWORD;
            else
                api = CommUrl.USER_USER_REGISTER;
            // The loading dialog shown here is dismissed in onSuccess; onError hands the failure
            // to BaseCallback's handling first, then logs it.
            LoadingDialogUtil.show(this);
            RequestSender.post(params, api, new BaseCallback(this) {
                @Override
                public void onSuccess(JSONObject result, int id) {
                    LoadingDialogUtil.dismiss();
                    Logger.d(result.toString());
                    try {
                        // The server's msg is shown whatever the code; only code 200 closes the
                        // screen, and a reply lacking msg or code lands in the JSONException catch
                        // with the dialog already gone.
                        ToastUtil.showShortToast(RegisterActivity.this, result.getString("msg"));
                        if (result.getInt("code") == 200)
                            finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    super.onError(call, e, id);
                    Logger.e(e.toString());
                }
            });
        } else {
            ToastUtil.showShortToast(this, "请输入6-32位密码");
        }
    }

    //点击校验并发起获取验证码请求
    private void validatePhoneAndSendCode() {
        if (etPhoneActivityRegister.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast(this, "请输入手机号码");
        } else if (!PhoneUtils.isValidPhone(etPhoneActivityRegister.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "请输入正确的手机号码");
        } else {
            requestVerifyCode();
        }
    }

    //请求获取验证码接口
    private void requestVerifyCode() {
        // Only the phone number is sent, after the same RSA step as register, to
        // CommUrl.PUBLIC_GET_REG_VERIFY.
        Map<String, String> params = new HashMap<>();
        params.put("phone", etPhoneActivityRegister.getText().toString().trim());
        try {
            params = RsaUtil.encryptSensitiveParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LoadingDialogUtil.show(this);
        RequestSender.post(params, CommUrl.PUBLIC_GET_REG_VERIFY, new BaseCallback(this) {
            @Override
            public void onSuccess(JSONObject result, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(result.toString());
                try {
                    ToastUtil.showShortToast(RegisterActivity.this, result.getString("msg"));
                    if (result.getInt("code") == 200) { //发送成功后开始倒计时，倒计时结束前不能重复获取
                        Logger.d("code" + result.getInt("code"));
                        // The button is disabled and restyled before the timer starts, so it
                        // cannot be tapped again during the countdown.
                        btnVerifyActivityRegister.setEnabled(false);
                        btnVerifyActivityRegister.setBackgroundResource(R.drawable.register_text_clicked_bg);
                        countdownTimer = new Timer();
                        // The task runs at once and then every 1000 ms on the Timer's own thread,
                        // so it only sends a message and the Handler makes the view changes. Each
                        // tick sends the current value as msg.what and then decrements it: 60, 59,
                        // down to 0.
                        countdownTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                countdownHandler.sendEmptyMessage(countdown--);
                            }
                        }, 0, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }
        });
    }

    /**
     * Built during activity construction, this Handler uses that thread's looper, so ticks are
     * applied on the main thread. It tests msg.what but prints the field, already one lower: what
     * 60 shows "59s后重新获取" and what 1 shows "0s后重新获取". At what 0 the button's look, text and
     * enabled state are restored, countdown returns to 60 and the timer is cancelled, so the next
     * request starts a fresh count.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what > 0) {
                btnVerifyActivityRegister.setText(countdown + "s后重新获取");
                btnVerifyActivityRegister.setTextSize(12.0f);
            } else { //倒计时结束
                btnVerifyActivityRegister.setBackgroundResource(R.drawable.register_text_bg);
                btnVerifyActivityRegister.setTextSize(14.0f);
                btnVerifyActivityRegister.setEnabled(true);
                btnVerifyActivityRegister.setText("获取验证码");
                countdown = 60;
                if (countdownTimer != null)
                    countdownTimer.cancel();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops further ticks reaching countdownHandler after the screen is gone;
        // the null check covers a screen where no code was ever requested.
        if (countdownTimer != null)
            countdownTimer.cancel();
    }
}
