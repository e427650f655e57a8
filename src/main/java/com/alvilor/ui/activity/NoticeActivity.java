/*
 * Shows a notice article, fetched from the server, as HTML in a WebView. onCreate binds the
 * WebView, then sets up the toolbar, which also sends the request, and then attaches the back
 * handler. setupToolbar must run before setListeners, because the handler is put on the toolbar it
 * fetches. The request sends type 7 and the stored school_id, and the reply's content is rendered
 * only when its code is 200.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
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

/**
 * 公告页
 */

public class NoticeActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        bindViews();
        setupToolbar();
        setListeners();
    }

    private void bindViews() {
        webView = findViewById(R.id.web_activity_notice);
    }

    private void setupToolbar() {
        initToolBar("");
        toolbar = getToolBar();
        titleView = getTitleTextView();
        toolbar.setNavigationIcon(R.drawable.back);
        // The notice request starts from toolbar setup, so it is sent as soon as the screen is
        // created.
        loadNotice();
    }

    private void loadNotice() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "7");
        map.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        LoadingDialogUtil.show(this);
        RequestSender.post(map, CommUrl.PUBLIC_GET_ARTICLE, new BaseCallback(this) {

            @Override
            public void onSuccess(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();

                try {
                    // msg is toasted for every reply before code is checked, so failures are
                    // reported too. A missing msg throws, which skips loading the content.
                    ToastUtil.showShortToast(NoticeActivity.this, response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        NoticeInfo info = gson.fromJson(response.toString(), NoticeInfo.class);
                        // The content string is given to the WebView directly as page markup,
                        // decoded as UTF-8.
                        webView.loadDataWithBaseURL(null, info.getData().getContent(), "", "UTF-8", null);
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
            public void onClick(View v) {
                // Returns early when ClickUtil.isFastClick reports true, so that tap does not
                // close the screen.
                if (ClickUtil.isFastClick())
                    return;
                finish();
            }
        });
    }
}
