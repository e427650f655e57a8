/*
 * Lets the user pick one of two fixed payment methods and returns the choice to the caller as the
 * activity result. The list is built locally in loadPayWays, not fetched, and a tap sends the
 * chosen PayWayInfo back under "pay_way" before the activity finishes.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.PayWayInfo;
import com.alvilor.ui.adapter.PayWayAdapter;

import java.util.ArrayList;

public class ChoosePayWayActivity extends BaseActivity {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;
    @Bind(R.id.rvContent_activity_choose_pay_way)
    RecyclerView rvContentActivityChoosePayWay;
    private ArrayList<PayWayInfo> payWayList;
    private PayWayAdapter payWayAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_pay_way);
        ButterKnife.bind(this);
        initView();
        // setListeners needs payWayAdapter, which initView creates, so this order matters.
        setListeners();
    }

    private void initView()
    {
        initToolBar("支付方式");
        tvTitleBaseToolbar = getTitleTextView();
        // The bound fields are overwritten with the toolbar and title from getToolBar and
        // getTitleTextView, and the back listener below uses that toolbar.
        tbBaseTitleBaseToolbar = getToolBar();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
        payWayList = new ArrayList<>();
        payWayAdapter = new PayWayAdapter(this, payWayList);
        rvContentActivityChoosePayWay.setLayoutManager(new LinearLayoutManager(this));
        rvContentActivityChoosePayWay.setAdapter(payWayAdapter);
        loadPayWays();
    }

    private void loadPayWays()
    {
        // Entries keep insertion order, so the entry with id "3" sits at position 0 and the one
        // with id "4" at position 1; click positions index into this order.
        PayWayInfo alipay = new PayWayInfo();
        PayWayInfo weixin = new PayWayInfo();
        alipay.setPay_icon(R.drawable.alipay);
        alipay.setPay_id("3");
        alipay.setPay_name("支付宝支付");
        weixin.setPay_id("4");
        weixin.setPay_name("微信支付");
        weixin.setPay_icon(R.drawable.weixin);
        payWayList.add(alipay);
        payWayList.add(weixin);
        // The adapter was created over this same list object, so notifying it makes it show the
        // two added entries.
        payWayAdapter.notifyDataSetChanged();
    }

    private void setListeners()
    {
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                {
                    ChoosePayWayActivity.this.finish();
                }
            }
        });

        payWayAdapter.setOnItemClickListener(new PayWayAdapter.OnPayWayClickListener() {
            @Override
            public void onItemClick(int position) {
                if (!ClickUtil.isFastClick())
                {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // Only a tap that passes the fast-click check returns a result; the chosen
                    // entry goes out as a Serializable under "pay_way" with RESULT_OK.
                    bundle.putSerializable("pay_way", payWayList.get(position));
                    intent.putExtras(bundle);
                    ChoosePayWayActivity.this.setResult(RESULT_OK, intent);
                    ChoosePayWayActivity.this.finish();
                }
            }
        });
    }
}
