/*
 * Fetches the withdrawal-process article from the server and shows its HTML in a WebView under a
 * toolbar with a back button. onCreate finds the WebView before setupToolBar, because setupToolBar
 * also starts the request whose response writes into it. setListeners comes last because it needs
 * the toolbar that setupToolBar stores.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.ClickUtil;
import app.ui.BaseCallback;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.NoticeInfo;
import com.alvilor.model.commdata.CommUrl;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BackBankActivity extends BaseActivity {
    private WebView webView;
    private Toolbar toolbar;
    private TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_bank);
        initWebView();
        setupToolBar();
        setListeners();
    }

    private void initWebView() {
        webView = findViewById(R.id.web_activity_back_bank);
    }

    private void setupToolBar() {
        initToolBar("提现流程");
        toolbar = getToolBar();
        titleTextView = getTitleTextView();
        toolbar.setNavigationIcon(R.drawable.back);
        loadArticle();
    }


    private void loadArticle() {
        Map<String, String> instanceParams = new HashMap<>();
        instanceParams.put("type", "8");
        // Type is fixed at 8, and school_id falls back to 5 when preferences hold no stored value.
        instanceParams.put("school_id", AlviLorApplication.preferences.getString("school_id","5"));
        LoadingDialogUtil.show(this);
        RequestSender.post(instanceParams, CommUrl.PUBLIC_GET_ARTICLE, new BaseCallback(this) {
            @Override
            public void onResponse(JSONObject response, int id) {

                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();
                try {
                    // The msg is toasted for every code; only code 200 parses a NoticeInfo and
                    // loads its content.
                    ToastUtil.showShortToast(BackBankActivity.this, response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        NoticeInfo info = gson.fromJson(response.toString(), NoticeInfo.class);
                        if (info != null && info.getData() != null) {
                            // The content is loaded as a string with a null base URL and an empty
                            // MIME type, read as UTF-8.
                            webView.loadDataWithBaseURL(null, info.getData().getContent(),
                                    "", "UTF-8", null);
                        }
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

    private void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only when ClickUtil.isFastClick() returns false, so a tap it flags as
                // too quick does nothing.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }

            }
        });
    }

}
