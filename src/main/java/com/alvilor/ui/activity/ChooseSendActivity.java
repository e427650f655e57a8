/*
 * Shows the sender-details form. It inflates activity_choose_send, binds its views through the
 * generated binder, gives the toolbar a title and a back arrow, and closes the screen when the
 * arrow is tapped. onCreate fixes the order: layout, binding, toolbar setup, then listeners.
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

public class ChooseSendActivity extends BaseActivity {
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
        // The layout has to be set before ButterKnife.bind, since the binder looks up every
        // required view in it and throws on a missing one.
        setContentView(R.layout.activity_choose_send);
        ButterKnife.bind(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        initToolBar("发件人信息");
        // The toolbar and title fields that bind just filled are replaced with what BaseActivity
        // returns after initToolBar, and setListeners attaches to this toolbar.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen finishes only when ClickUtil.isFastClick() returns false, so a tap
                // that counts as fast does nothing.
                if (!ClickUtil.isFastClick())
                    finish();
            }
        });
    }
}
