/*
 * Hosts four tabs, each a button that shows one fragment inside a shared container. onCreate binds
 * the buttons, selects the search tab, then attaches click listeners. Every click first resets all
 * four buttons to their normal icon and text color, then gives the chosen one its pressed icon and
 * the text_blue_deep color. Fragments are created the first time their tab is chosen and kept in
 * fields, and switching hides the current one and adds or shows the next, so each fragment keeps
 * its views and state across switches. The back key is handed to AppExitHelper instead of the
 * default handling.
 */
package com.alvilor.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import app.ui.AppExitHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.ui.fragment.MineFragment;
import com.alvilor.ui.fragment.SearchFragment;
import com.alvilor.ui.fragment.SendFragment;
import com.alvilor.ui.fragment.TakeFragment;

/**
 * APP主页面,包括tabs
 *
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {


    @Bind(R.id.btnSearch_activity_main)
    Button btnSearchActivityMain;
    @Bind(R.id.btnTake_activity_main)
    Button btnTakeActivityMain;
    @Bind(R.id.btnSend_activity_main)
    Button btnSendActivityMain;
    @Bind(R.id.btnMine_activity_main)
    Button btnMineActivityMain;

    //search fragment
    private SearchFragment searchFragment;
    private TakeFragment takeFragment;
    private SendFragment sendFragment;
    private MineFragment mineFragment;

    /**
     * The fragment now on screen. It stays null until the first selectTab, which lets
     * switchFragment skip the hide step on startup.
     */
    private Fragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved state is handed on: setupTabs makes the tab fragments anew, so none is restored
        // under them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Must run before setupTabs and bindClickListeners, since both use the button fields this
        // call fills.
        ButterKnife.bind(this);
        setupTabs();
        bindClickListeners();
    }

    /**
     * 初始化tabs并选中默认的tab
     */
    public void setupTabs() {
        // 设置Tab 图标
        setTabIcons();
        // 选择tab
        selectTab(btnSearchActivityMain.getId());
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // Every tab button routes to onClick below, which tells them apart by view id.
        btnSendActivityMain.setOnClickListener(this);
        btnSearchActivityMain.setOnClickListener(this);
        btnTakeActivityMain.setOnClickListener(this);
        btnMineActivityMain.setOnClickListener(this);
    }

    /**
     * 初始化tabs
     */
    private void setTabIcons() {
        // Runs on startup and before every tab click, so it returns all four buttons to the
        // unselected look whichever one was pressed before.
        Drawable searchIcon = getResources().getDrawable(R.drawable.express_search_normal);
        Drawable takeIcon = getResources().getDrawable(R.drawable.express_normal);
        Drawable sendIcon = getResources().getDrawable(R.drawable.express_send_normal);
        Drawable mineIcon = getResources().getDrawable(R.drawable.express_personal_normal);

        searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
        takeIcon.setBounds(0, 0, takeIcon.getMinimumWidth(), takeIcon.getMinimumHeight());
        sendIcon.setBounds(0, 0, sendIcon.getMinimumWidth(), sendIcon.getMinimumHeight());
        mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());

        btnSearchActivityMain.setTextColor(getResources().getColor(R.color.text_light_black));
        btnTakeActivityMain.setTextColor(getResources().getColor(R.color.text_light_black));
        btnSendActivityMain.setTextColor(getResources().getColor(R.color.text_light_black));
        btnMineActivityMain.setTextColor(getResources().getColor(R.color.text_light_black));

        // Each icon goes in the top slot, above the button text, and the other three slots are
        // cleared.
        btnSearchActivityMain.setCompoundDrawablesWithIntrinsicBounds(null, searchIcon, null, null);
        btnTakeActivityMain.setCompoundDrawablesWithIntrinsicBounds(null, takeIcon, null, null);
        btnSendActivityMain.setCompoundDrawablesWithIntrinsicBounds(null, sendIcon, null, null);
        btnMineActivityMain.setCompoundDrawablesWithIntrinsicBounds(null, mineIcon, null, null);
    }

    /**
     * 选择一个tab
     *
     * @param id tab的id
     */
    private void selectTab(int id) {
        // Only the four tab ids are handled; any other id changes nothing.
        switch (id) {
            case R.id.btnSearch_activity_main:
                // Unlike setTabIcons, setCompoundDrawables keeps the bounds set on the next line,
                // so the pressed icon is drawn at its minimum width and height.
                Drawable searchIcon = getResources().getDrawable(R.drawable.express_search_pressed);
                searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
                btnSearchActivityMain.setCompoundDrawables(null, searchIcon, null, null);
                btnSearchActivityMain.setTextColor(getResources().getColor(R.color.text_blue_deep));
                // The instance made here is reused on every later selection of this tab, so
                // switchFragment can show it again instead of adding a second copy.
                if (searchFragment == null) {
                    searchFragment = new SearchFragment();
                }
                // currentFragment is passed as the fragment to hide. On the first call from
                // setupTabs it is still null.
                switchFragment(currentFragment, searchFragment);
                break;
            case R.id.btnTake_activity_main:
                Drawable takeIcon = getResources().getDrawable(R.drawable.express_pressed);
                takeIcon.setBounds(0, 0, takeIcon.getMinimumWidth(), takeIcon.getMinimumHeight());
                btnTakeActivityMain.setCompoundDrawables(null, takeIcon, null, null);
                btnTakeActivityMain.setTextColor(getResources().getColor(R.color.text_blue_deep));
                if (takeFragment == null) {
                    takeFragment = new TakeFragment();
                }
                switchFragment(currentFragment, takeFragment);
                break;
            case R.id.btnSend_activity_main:
                Drawable sendIcon = getResources().getDrawable(R.drawable.express_send_pressed);
                sendIcon.setBounds(0, 0, sendIcon.getMinimumWidth(), sendIcon.getMinimumHeight());
                btnSendActivityMain.setCompoundDrawables(null, sendIcon, null, null);
                btnSendActivityMain.setTextColor(getResources().getColor(R.color.text_blue_deep));
                if (sendFragment == null) {
                    sendFragment = new SendFragment();
                }
                switchFragment(currentFragment, sendFragment);
                break;
            case R.id.btnMine_activity_main:
                Drawable mineIcon = getResources().getDrawable(R.drawable.express_personal_pressed);
                mineIcon.setBounds(0, 0, mineIcon.getMinimumWidth(), mineIcon.getMinimumHeight());
                btnMineActivityMain.setCompoundDrawables(null, mineIcon, null, null);
                btnMineActivityMain.setTextColor(getResources().getColor(R.color.text_blue_deep));
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                }
                switchFragment(currentFragment, mineFragment);
                break;
        }
    }

    /**
     * 切换fragment
     *
     * @param from    当前fragment
     * @param to      目标fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        // Selecting the tab already shown does nothing, and no transaction is begun.
        if (currentFragment != to) {
            // The field is updated before the commit, which runs asynchronously, so it already
            // names the new fragment while that commit is pending.
            currentFragment = to;
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // The isAdded check skips hiding a fragment that was never attached, including the
            // null one on the first call.
            if (from != null && from.isAdded()) {
                fragmentTransaction.hide(from);
            }
            if (!to.isAdded()) { // 先判断是否被add过
                fragmentTransaction.add(R.id.flContant_activity_main, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                // Showing reuses the fragment's existing view and state, because hide never
                // removed it from the container.
                fragmentTransaction.show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Clears the pressed look from every tab before selectTab marks the clicked one. For
        // example, with search pressed and send clicked, setTabIcons turns search back to normal
        // and selectTab then marks send.
        setTabIcons();
        // Each case passes its own id on, so the effect equals selectTab(v.getId()) for the four
        // tab ids, and any other view is ignored.
        switch (v.getId()) {
            case R.id.btnSearch_activity_main:
                selectTab(R.id.btnSearch_activity_main);
                break;
            case R.id.btnTake_activity_main:
                selectTab(R.id.btnTake_activity_main);
                break;
            case R.id.btnSend_activity_main:
                selectTab(R.id.btnSend_activity_main);
                break;
            case R.id.btnMine_activity_main:
                selectTab(R.id.btnMine_activity_main);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back press, so the superclass handling for it does not run.
        // Every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppExitHelper.exit(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
