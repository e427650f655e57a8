/*
 * Base for the app's screens: onCreate sets window behaviour (no title, portrait only, hidden
 * keyboard, media volume keys, status bar colour), registers the activity in ActivityStack and
 * with MobclickAgent, and onDestroy removes it from the stack. setContentView wraps every page in
 * one vertical LinearLayout holding a FrameLayout, and initToolBar adds the shared toolbar to that
 * wrapper and makes it the support action bar. Subclasses call setContentView, then initToolBar,
 * and only then getToolBar or getTitleTextView, which return null before initToolBar.
 * MobclickAgent is told of each resume and pause.
 */
package com.alvilor.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ActivityStack;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity{

    private Toolbar mToolBar; // 顶部的title
    private TextView mTvTitle; // ToolBar的TextView

    /**
     * Created on the first setContentView and kept afterwards, so a toolbar added to it survives
     * later content swaps.
     */
    private LinearLayout mDecorView = null;
    private FrameLayout mContentView = null;
    protected AlviLorApplication mApplication;

    // 系统顶部栏状态栏背景颜色
    private static final int COLOR_DEFAULT = Color.parseColor("#00000000");//默认透明


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉Activity上面的标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The keyboard stays hidden on entry and the window is neither resized nor panned when it
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING|
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 强制为竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 音量键控制媒体音量
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //添加Activity到堆栈
        ActivityStack.getInstance().add(this);

        // 启用 友盟页面统计
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        // 兼容沉浸式状态栏
        compat();

        mApplication = (AlviLorApplication) getApplication();
    }

    // 将页面布局包裹在统一的容器中，便于添加标题栏
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // On a repeat call only the page content is replaced; the wrapper and anything initToolBar
        // added to it stay.
        if (mContentView != null) {
            mContentView.removeAllViews();
        }
        if (mDecorView == null) {
            mDecorView = new LinearLayout(this);
            mDecorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDecorView.setOrientation(LinearLayout.VERTICAL);
            mContentView = new FrameLayout(this);
            mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDecorView.addView(mContentView);
        }
        // Inflating with attach set to true puts the page inside the FrameLayout; the wrapper then
        // becomes the real content view.
        getLayoutInflater().inflate(layoutResID, mContentView, true);
        super.setContentView(mDecorView);
    }

    protected void initToolBar(String title) {
        // Must be called after setContentView, since mDecorView is created there. Inflating
        // returns the container, so both lookups search the whole page.
        View mainView = getLayoutInflater().inflate(R.layout.base_toolbar, mDecorView);
        mToolBar = mainView.findViewById(R.id.tbBaseTitle_base_toolbar);
        mTvTitle = mainView.findViewById(R.id.tvTitle_base_toolbar);
        // The toolbar must be the support action bar before the ActionBar calls below, which act
        // on it; the built-in title is turned off so only mTvTitle shows the text.
        setSupportActionBar(mToolBar);
        mTvTitle.setText(title);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    protected Toolbar getToolBar() {
        return mToolBar;
    }

    protected TextView getTitleTextView() {
        return mTvTitle;
    }

    private void compat() {
        // From Lollipop the status bar colour is set directly; on KitKat only translucent flags
        // exist, so a view of status-bar height is added to the content area instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置透明
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置导航栏半透明
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

            //取内容布局的第一个子View
            ViewGroup contentView = findViewById(android.R.id.content);
            View statusBarView = contentView.getChildAt(0);

            //避免重复添加
            if (statusBarView != null && statusBarView.getMeasuredHeight() == getStatusBarHeight()) {
                statusBarView.setBackgroundColor(COLOR_DEFAULT);
                return;
            }
            statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            statusBarView.setBackgroundColor(COLOR_DEFAULT);
            //添加 statusBarView 到布局中
            contentView.addView(statusBarView, lp);
        }
    }

    /**
     * 获取状态栏高度
     *
     * @return 状态栏高度
     */
    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //弹出Activity堆栈
        ActivityStack.getInstance().getActivities().remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
