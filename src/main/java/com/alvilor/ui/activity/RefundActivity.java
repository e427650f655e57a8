/*
 * Collects a content text and a phone entry, checks that neither is blank and posts both to the
 * server, closing the screen when the reply carries code 200. onCreate binds the views, then sets
 * up the toolbar, then the listeners; this order matters because the back listener needs the
 * toolbar field. The confirm button runs checkInput, which calls submitFeedback only when both
 * trimmed fields have text. The network callback then dismisses the loading dialog and shows the
 * server's msg.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.ui.LoadingDialogUtil;
import app.ui.BaseCallback;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.commdata.CommUrl;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundActivity extends BaseActivity {

    @Bind(R.id.etContent_express_activity_refund)
    EditText etContentExpressActivityRefund;
    @Bind(R.id.etPhone_express_activity_refund)
    EditText etPhoneExpressActivityRefund;
    @Bind(R.id.btnSure_express_activity_refund)
    Button btnSureExpressActivityRefund;

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        ButterKnife.bind(this);
        setupToolbar();
        setListeners();
    }

    private void setupToolbar() {
        initToolBar("意见反馈");
        toolbar = getToolBar();
        toolbar.setNavigationIcon(R.drawable.back);
    }

    private void setListeners(){
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnSureExpressActivityRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkInput();
            }
        });
    }

    private void checkInput(){
        // Blank means empty after trim, so input of spaces only counts as missing. Content is
        // checked first, so a tap shows only one toast.
        if(etContentExpressActivityRefund.getText().toString().trim().equals("")){
            ToastUtil.showShortToast(this,"请输入反馈内容");
        }else if(etPhoneExpressActivityRefund.getText().toString().trim().equals("")){
            ToastUtil.showShortToast(this, "请输入联系方式");
        }else{
            submitFeedback();
        }
    }

    private void submitFeedback(){
        Map<String,String> params = new HashMap<>();
        params.put("content", etContentExpressActivityRefund.getText().toString().trim());
        params.put("phone",etPhoneExpressActivityRefund.getText().toString().trim());
        // onResponse dismisses this dialog itself; onError only calls the superclass method and
        // logs.
        LoadingDialogUtil.show(this);
        RequestSender.post(params, CommUrl.PICK_UP_FEED_BACK, new BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                try {
                    // A missing msg or code throws JSONException, which is printed, and the screen
                    // stays open. Any code other than 200 also keeps it open after the toast.
                    ToastUtil.showShortToast(RefundActivity.this,response.getString("msg"));
                    if(response.getInt("code")==200){
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
