/*
 * Shows the user's send-express orders over five tabs, each page a SendOrderFragment given its
 * order type index. onCreate binds the views, then setupViews sets up the toolbar and builds the
 * titles and fragments. Both lists go to a pager adapter, which is then linked to the tab layout.
 * setupListeners runs last, since it needs the toolbar set in setupViews.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.ui.adapter.SendOrderFragmentAdapter;
import com.alvilor.ui.fragment.SendOrderFragment;

import java.util.ArrayList;

/*
* 寄快递的订单
* */
public class SendOrderActivity extends BaseActivity {


    @Bind(R.id.tabs_activity_send_order)
    TabLayout tabsActivitySendOrder;
    @Bind(R.id.viewpager_activity_send_order)
    ViewPager viewpagerActivitySendOrder;

    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;

    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;

    private ArrayList<String> tabTitles;
    private ArrayList<Fragment> fragments;
    private SendOrderFragmentAdapter pagerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        initToolBar("寄件订单");
        // Both bound toolbar fields are overwritten with the references BaseActivity returns after
        // initToolBar.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);

        tabsActivitySendOrder.setHorizontalScrollBarEnabled(false);
        tabsActivitySendOrder.setTabMode(TabLayout.MODE_FIXED);
        tabsActivitySendOrder.addTab(tabsActivitySendOrder.newTab().setText("全部"));
        tabsActivitySendOrder.addTab(tabsActivitySendOrder.newTab().setText("待接单"));
        tabsActivitySendOrder.addTab(tabsActivitySendOrder.newTab().setText("待取件"));
        tabsActivitySendOrder.addTab(tabsActivitySendOrder.newTab().setText("待评价"));
        tabsActivitySendOrder.addTab(tabsActivitySendOrder.newTab().setText("退单"));
        // Titles are kept in the same order as the fragments below, so the title at index i labels
        // page i.
        tabTitles = new ArrayList<>();
        tabTitles.add("全部");
        tabTitles.add("待接单");
        tabTitles.add("待取件");
        tabTitles.add("待评价");
        tabTitles.add("退单");
        fragments = new ArrayList<>();

        // Five pages, one per title, and page i gets order type i. So type 0 is the 全部 page and
        // type 4 is the 退单 page.
        for (int i = 0; i < 5; i++) {
            SendOrderFragment sendOrderFragment = new SendOrderFragment();
            sendOrderFragment.setOrderType(i);
            fragments.add(sendOrderFragment);
        }

        pagerAdapter = new SendOrderFragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewpagerActivitySendOrder.setAdapter(pagerAdapter);
        // Linked after the adapter is set, so tapping a tab switches pages and swiping a page
        // moves the selected tab.
        tabsActivitySendOrder.setupWithViewPager(viewpagerActivitySendOrder);
    }

    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs only when ClickUtil.isFastClick() returns false, so a tap it flags
                // as too quick is ignored.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });
    }

}
