/*
 * Shows the express service explanation. Once the toolbar is set up, a single request fetches an
 * article by type and school id, and on a 200 reply its HTML content is rendered in a WebView. The
 * back arrow finishes the activity.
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

public class ExplainActivity extends BaseActivity {
    private Toolbar toolbar;
    private WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_explain);
        findViews();
        setupToolbar();
        setNavigationClickListener();
    }

    private void findViews() {
        webView = findViewById(R.id.web_activity_explain);
    }

    private void setupToolbar() {
        initToolBar("99快递服务说明");
        toolbar = getToolBar();
        titleView = getTitleTextView();
        toolbar.setNavigationIcon(R.drawable.back);
        // The article request starts from inside toolbar setup, before onCreate attaches the
        // navigation listener.
        loadArticle();
    }

    private void loadArticle() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "9");
        // The school id is read from the application's shared preferences and falls back to "5"
        // when none is stored.
        map.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        // The loading dialog opens before the request and is closed first in onSuccess, before any
        // parsing that could throw.
        LoadingDialogUtil.show(this);
        RequestSender.post(map, CommUrl.PUBLIC_GET_ARTICLE, new BaseCallback(this) {
            @Override
            public void onSuccess(JSONObject object, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(object.toString());
                Gson gson = new Gson();
                try {
                    // The server's msg is shown as a toast for every reply, including non-200
                    // ones. A JSONException from a missing msg or code skips the rendering.
                    ToastUtil.showShortToast(ExplainActivity.this, object.getString("msg"));
                    if (object.getInt("code") == 200) {
                        NoticeInfo data = gson.fromJson(object.toString(), NoticeInfo.class);
                        // The HTML string is loaded with a null base URL, an empty MIME type and
                        // UTF-8 encoding.
                        webView.loadDataWithBaseURL(null, data.getData().getContent(), "", "UTF-8", null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures are passed to BaseCallback's own handling and then logged.
                super.onError(call, e, id);
                Logger.e(e.toString());
            }
        });
    }

    private void setNavigationClickListener() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within ClickUtil's fast-click window do not finish the activity.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });
    }
}
