/*
 * Shows an order list screen with a toolbar and five tabs, each paging to its own
 * TakeOrderFragment through a ViewPager. onCreate inflates the layout, binds the views, builds the
 * toolbar and tabs, and then attaches the back-button listener. That order matters because
 * setupListeners uses mToolbar, which setupToolbarAndTabs reassigns. The tab labels, the titles
 * list and the fragments' order types share one index order, from 0 to 4.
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
import com.alvilor.ui.adapter.TakeOrderFragmentAdapter;
import com.alvilor.ui.fragment.TakeOrderFragment;

import java.util.ArrayList;

public class TakeOrderActivity extends BaseActivity {
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.tabs_activity_take_order)
    TabLayout tabsActivityTakeOrder;
    @Bind(R.id.viewpager_activity_take_order)
    ViewPager viewpagerActivityTakeOrder;

    private TakeOrderFragmentAdapter adapter;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order);
        // Must run after setContentView so that the bound ids exist in the inflated layout.
        ButterKnife.bind(this);
        setupToolbarAndTabs();
        setupListeners();
    }

    /**
     * 初始化Toolbar和TabLayout
     */
    private void setupToolbarAndTabs(){
        initToolBar("代取订单");
        // Replaces the ButterKnife-bound toolbar and title with what getToolBar and
        // getTitleTextView return; the back listener is attached to this instance.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);

        tabsActivityTakeOrder.setHorizontalScrollBarEnabled(false);
        tabsActivityTakeOrder.setTabMode(TabLayout.MODE_FIXED);
        tabsActivityTakeOrder.addTab(tabsActivityTakeOrder.newTab().setText("全部"));
        tabsActivityTakeOrder.addTab(tabsActivityTakeOrder.newTab().setText("待接单"));
        tabsActivityTakeOrder.addTab(tabsActivityTakeOrder.newTab().setText("待收货"));
        tabsActivityTakeOrder.addTab(tabsActivityTakeOrder.newTab().setText("待评价"));
        tabsActivityTakeOrder.addTab(tabsActivityTakeOrder.newTab().setText("退款"));
        titles = new ArrayList<>();//页卡标题集合
        titles.add("全部");
        titles.add("待接单");
        titles.add("待收货");
        titles.add("待评价");
        titles.add("退款");
        fragments = new ArrayList<>();//页卡视图集合
        // Index i becomes the fragment's order type, so fragment 0 pairs with the title "全部" and
        // fragment 4 with "退款". The count 5 must match the size of the titles list.
        for(int i = 0;i<5;i++){
            TakeOrderFragment fragment = new TakeOrderFragment();
            fragment.setOrderType(i);
            fragments.add(fragment);
        }
        adapter = new TakeOrderFragmentAdapter(getSupportFragmentManager(),fragments,titles);
        viewpagerActivityTakeOrder.setAdapter(adapter);
        tabsActivityTakeOrder.setupWithViewPager(viewpagerActivityTakeOrder);//设置tab和viewpager的联动
    }

    /**
     * 设置点击事件的监听
     */
    private void setupListeners(){
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish runs only when ClickUtil.isFastClick returns false.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });
    }
}
