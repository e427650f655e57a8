/*
 * Shows a fixed app name and the build's version name under a toolbar whose back arrow closes the
 * screen. onCreate binds the views and sets up the toolbar before adding listeners and text,
 * because both later steps use the fields those first steps fill.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.ui.ClickUtil;

import com.alvilor.BuildConfig;
import com.alvilor.R;

/**
 * 关于我们: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView tvName;
    private TextView tvVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        bindViews();
        setupToolbar();
        setListeners();
        showInfo();
    }

    private void bindViews() {
        tvName = findViewById(R.id.tvName_activity_about_us);
        tvVersion = findViewById(R.id.tvVersion_activity_about_us);
    }

    private void setupToolbar() {
        initToolBar("关于我们");
        // Read only after initToolBar has run; the listener step relies on this field being set.
        toolbar = getToolBar();
        toolbar.setNavigationIcon(R.drawable.back);
    }

    private void setListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that ClickUtil reports as too fast, so a double tap cannot call
                // finish twice.
                if (ClickUtil.isFastClick())
                    return;
                finish();
            }
        });
    }

    private void showInfo() {
        tvName.setText("校园快递");
        // VERSION_NAME is fixed at build time, so this text changes only with a new build.
        tvVersion.setText("版本 " + BuildConfig.VERSION_NAME);
    }
}
