/*
 * Robolectric tests for the main screen and the two address screens. The tab test checks every tab
 * button's top icon and text colour after each switch. It also checks which fragments exist: the
 * selected one is shown, tabs to its left are hidden, and tabs to its right have never been added.
 * This shows each fragment is created the first time its tab is chosen, and only hidden
 * afterwards. Other tests cover the two-press back exit, recreation, closing the screen while
 * requests run, and the sender and recipient screens' fields and back button.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.ui.fragment.MineFragment;
import com.alvilor.ui.fragment.SearchFragment;
import com.alvilor.ui.fragment.SendFragment;
import com.alvilor.ui.fragment.TakeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Issue 5: the main screen's four tabs and back key; the sender/recipient screens open. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These three arrays are indexed by tab position 0–3, in the same order as the button array
     * built in assertTab.
     */
    private static final Class<?>[] FRAGMENTS = {SearchFragment.class, TakeFragment.class, SendFragment.class,
            MineFragment.class};
    private static final int[] PRESSED = {R.drawable.express_search_pressed, R.drawable.express_pressed,
            R.drawable.express_send_pressed, R.drawable.express_personal_pressed};
    private static final int[] NORMAL = {R.drawable.express_search_normal, R.drawable.express_normal,
            R.drawable.express_send_normal, R.drawable.express_personal_normal};

    /**
     * Idles the main looper after the click so that fragment transactions started by the click are
     * committed before the caller inspects them.
     */
    static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the toolbar's first ImageButton child, which serves as the navigation button; fails
     * if the toolbar has none.
     */
    static void clickBack(Activity activity) {
        Toolbar bar = activity.findViewById(R.id.tbBaseTitle_base_toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                click(bar.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * Returns the first fragment in the manager of the given type, or null when that tab was never
     * opened.
     */
    static Fragment fragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Drawables are compared by constant state, so two instances loaded from the same resource
     * count as equal. For example, with selected = 2, tabs 0 and 1 must be hidden, tab 2 added and
     * visible, and tab 3 absent. This holds only when tabs were visited in order up to the
     * selected one.
     */
    private static void assertTab(MainActivity main, int selected) {
        Button[] tabs = {main.btnSearchActivityMain, main.btnTakeActivityMain, main.btnSendActivityMain,
                main.btnMineActivityMain};
        for (int i = 0; i < 4; i++) {
            Drawable top = tabs[i].getCompoundDrawables()[1];
            Drawable expected = main.getResources().getDrawable(i == selected ? PRESSED[i] : NORMAL[i]);
            assertEquals("tab " + i, expected.getConstantState(), top.getConstantState());
            int colour = main.getResources().getColor(i == selected ? R.color.text_blue_deep : R.color.text_light_black);
            assertEquals("tab " + i, colour, tabs[i].getCurrentTextColor());
            Fragment f = fragment(main, FRAGMENTS[i]);
            if (i == selected) {
                assertTrue(f.isAdded() && f.isVisible());
            } else if (i < selected) {
                assertTrue("tab " + i + " hidden", f.isHidden());
            } else {
                assertNull(f);
            }
        }
    }

    @Test
    public void opensOnSearchTabSwitchesTabsAndExitsOnSecondBack() throws Exception {
        TestSupport.logIn("13905060001", "secret56");
        // The school preferences are stored before the main screen is created.
        AlviLorApplication.putString("school_id", "5");
        AlviLorApplication.putString("school_name", "重庆大学");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTab(main, 0);
        Button[] tabs = {main.btnTakeActivityMain, main.btnSendActivityMain, main.btnMineActivityMain};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i]);
            assertTab(main, i + 1);
        }

        // The first back press only shows the exit toast. A second press 500 ms later finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainScreenShowsOnlyTheSearchTab() throws Exception {
        TestSupport.logIn("13905060004", "secret56");
        AlviLorApplication.putString("school_name", "重庆大学");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().btnMineActivityMain);
        // After visiting the Mine tab and recreating the activity, only one fragment may remain,
        // and the search tab must be selected.
        MainActivity main = controller.recreate().get();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTab(main, 0);
    }

    @Test
    public void tabsClosedWhileTheirRequestsRunLeaveTheirViewsAlone() throws Exception {
        TestSupport.logIn("13905060003", "secret56");
        // Opens the pick-up and Mine tabs and destroys the screen while the server is held. The
        // test passes if those late answers arrive without throwing, once the latest dialog is no
        // longer showing and the looper has settled.
        synchronized (server()) { // the stand-in answers the pick-up prices and the profile once the screen is gone
            ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
            click(c.get().btnTakeActivityMain);
            click(c.get().btnMineActivityMain);
            c.pause().stop().destroy();
        }
        TestSupport.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        TestSupport.settle();
    }

    @Test
    public void senderAndRecipientScreensOpenWithTheirFields() throws Exception {
        server();
        // Both screens are checked against the same set of choose_send view ids, and only their
        // titles differ. Each must also finish when the toolbar's back button is pressed.
        Class<?>[] screens = {ChooseSendActivity.class, ChooseTakeActivity.class};
        String[] titles = {"发件人信息", "收件人信息"};
        for (int i = 0; i < 2; i++) {
            @SuppressWarnings("unchecked")
            Activity a = Robolectric.buildActivity((Class<Activity>) screens[i]).setup().get();
            assertEquals(titles[i], ((TextView) a.findViewById(R.id.tvTitle_base_toolbar)).getText().toString());
            for (int id : new int[]{R.id.ivContact_activity_choose_send, R.id.etName_activity_choose_send,
                    R.id.etPhone_activity_choose_send, R.id.tvAddress_activity_choose_send,
                    R.id.etAddressDetail_activity_choose_send, R.id.cbDefault_activity_choose_send,
                    R.id.tvSure_activity_choose_send}) {
                assertNotNull(a.findViewById(id));
                assertTrue(a.findViewById(id).isShown());
            }
            clickBack(a);
            assertTrue(a.isFinishing());
        }
    }
}
