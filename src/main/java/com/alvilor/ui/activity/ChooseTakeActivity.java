/*
 * Inflates the shared form layout and binds it through the generated binder. It then gives the
 * toolbar the recipient-information title and a back arrow, and finishes when that arrow gets a
 * tap that is not fast. initViews must run before setListeners because the listener is attached to
 * the mToolbar that initViews assigns.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * Recipient-details screen. It reuses the activity_choose_send layout and its view ids, and its
 * code differs from ChooseSendActivity only in the toolbar title.
 */
public class ChooseTakeActivity extends BaseActivity {

    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.ivContact_activity_choose_send)
    ImageView ivContactActivityChooseSend;
    @Bind(R.id.etName_activity_choose_send)
    EditText etNameActivityChooseSend;
    @Bind(R.id.etPhone_activity_choose_send)
    EditText etPhoneActivityChooseSend;
    @Bind(R.id.tvAddress_activity_choose_send)
    TextView tvAddressActivityChooseSend;
    @Bind(R.id.etAddressDetail_activity_choose_send)
    EditText etAddressDetailActivityChooseSend;
    @Bind(R.id.cbDefault_activity_choose_send)
    CheckBox cbDefaultActivityChooseSend;
    @Bind(R.id.tvSure_activity_choose_send)
    TextView tvSureActivityChooseSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using the sender layout is why every bound field keeps the choose_send ids and names.
        setContentView(R.layout.activity_choose_send);
        ButterKnife.bind(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        initToolBar("收件人信息");
        // Overwrites the bound toolbar and title fields with BaseActivity's own after initToolBar,
        // so the navigation listener goes on that toolbar.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs only when ClickUtil.isFastClick() is false, so quick repeat taps are
                // ignored.
                if (!ClickUtil.isFastClick())
                    finish();
            }
        });
    }
}
