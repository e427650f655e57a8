/*
 * Covers choosing a school from the loaded list in three ways: after login, from a lower-case
 * letter group, and from the search tab. open builds the activity from an intent, waits for the
 * adapter to fill, and lays the list out 400 px high. Only the first rows get view holders at that
 * height. row asserts a laid-out holder's group letter, hidden when null, and its name, and
 * returns the row so it can be clicked. After login a tap saves the school id and name and starts
 * MainActivity. From the search tab, the letter bar jumps the list and a tap finishes back to the
 * tab.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.ui.activity.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.ui.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Issue 6, job 1: choosing a school from the stand-in's list. */
@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolActivityTest {

    /** Lays the list out 400 px high, so that only its first rows fit. */
    static void layout(RecyclerView rv) {
        // Measuring with EXACTLY and then laying out fixes the list at 1080 × 400. The
        // RecyclerView binds holders only for rows that fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 400);
    }

    private static View row(RecyclerView rv, int position, String letter, String name) {
        // Returns null for a row that is not laid out, which the message names.
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        TextView alpha = holder.itemView.findViewById(R.id.tvAlpha_school_item);
        // A null letter means the row is not the first of its group and must hide its header. For
        // example, row 2 shares the letter C with row 1.
        assertEquals(letter == null ? View.GONE : View.VISIBLE, alpha.getVisibility());
        if (letter != null) {
            assertEquals(letter, alpha.getText().toString());
        }
        assertEquals(name, ((TextView) holder.itemView.findViewById(R.id.tvName_school_item)).getText().toString());
        return holder.itemView;
    }

    private static ChooseSchoolActivity open(Intent intent) throws Exception {
        ChooseSchoolActivity a = Robolectric.buildActivity(ChooseSchoolActivity.class, intent).setup().get();
        // Rows arrive only after setup, so the test polls for a non-empty adapter before laying
        // the list out.
        await(() -> a.rvContentActivityChooseSchool.getAdapter().getItemCount() > 0);
        layout(a.rvContentActivityChooseSchool);
        return a;
    }

    @Test
    public void afterLoginSearchScrollsToTheSchoolAndTappingItSavesItAndOpensMain() throws Exception {
        TestSupport.logIn("13905060002", "secret56");
        // Removes any saved school so the screen starts with none chosen.
        AlviLorApplication.editor.remove("school_id").remove("school_name").commit();
        ChooseSchoolActivity a = open(new Intent().putExtra("is_login", true));
        RecyclerView rv = a.rvContentActivityChooseSchool;
        row(rv, 0, "B", "北京大学");
        row(rv, 1, "C", "重庆大学");
        row(rv, 2, null, "重庆邮电大学");
        // Row 8 lies beyond the 400 px window, so it has no holder before the search.
        assertNull(rv.findViewHolderForAdapterPosition(8));

        // The search brings row 8 into view, and laying the list out again creates its holder.
        a.etSearchActivityChooseSchool.setText("中山");
        layout(rv);
        click(row(rv, 8, "Z", "中山大学"));
        assertEquals("8", AlviLorApplication.preferences.getString("school_id", ""));
        assertEquals("中山大学", AlviLorApplication.preferences.getString("school_name", ""));
        // With is_login true, the pick starts MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSchoolWithALowerCaseLetterHeadsItsGroup() throws Exception {
        TestSupport.server().catalog.addSchool("安徽大学", "a", "340000"); // sorts last, after "Z"
        ChooseSchoolActivity a = open(new Intent());
        RecyclerView rv = a.rvContentActivityChooseSchool;
        // The added school sorts last, so it sits at the final adapter position. Scrolling there
        // and laying out again gives that row a holder.
        int last = rv.getAdapter().getItemCount() - 1;
        rv.scrollToPosition(last);
        layout(rv);
        row(rv, last, "a", "安徽大学");
    }

    @Test
    public void fromTheSearchTabTheLetterBarScrollsAndAPickClosesBackToTheNewName() throws Exception {
        TestSupport.server();
        // The search tab's subtitle starts from this saved name, and the test checks it after the
        // pick.
        AlviLorApplication.putString("school_name", "重庆大学");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        SearchFragment search = (SearchFragment) MainActivityTest.fragment(main.get(), SearchFragment.class);
        TextView subTitle = search.getView().findViewById(R.id.tvSubTitle_base_toolbar);
        click(subTitle);
        // Opens the picker with the intent the search tab started rather than a new one, so it
        // carries no is_login extra.
        ChooseSchoolActivity a = open(shadowOf(main.get()).getNextStartedActivity());

        View bar = a.mlvContentActivityChooseSchool;
        bar.layout(0, 0, 30, 270);   // 27 letters A-Z, #: 10 px each; "S" is the 19th
        // A touch at y = 185 falls in cell 185 / 10 = 18 (zero-based), the 19th letter, S.
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 15, 185, 0));
        assertEquals("S", a.tvOverLayActivityChooseSchool.getText().toString());
        layout(a.rvContentActivityChooseSchool);
        click(row(a.rvContentActivityChooseSchool, 6, "S", "四川大学"));
        assertTrue(a.isFinishing());
        // Coming from the search tab, the pick finishes the picker and starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        // Pausing and resuming main lets the search tab show the newly saved school name.
        main.pause().resume();
        assertEquals("四川大学", subTitle.getText().toString());
    }
}
