/*
 * Tests the express-company picker, which the search tab opens for a result. Adapter row 0 holds a
 * nested list of hot companies, and later rows are company rows with an optional letter header.
 * open waits for at least one company row and lays the list out. touchLetter taps a cell of the
 * index bar, checks the overlay letter and lays the list out again. The test checks the hot list,
 * a loaded logo, jumps to Y and then E, and the dividers. It then picks EMS, and later a hot
 * company, and hands each result intent back to main with receiveResult, so the search tab shows
 * the chosen name.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.ui.activity.ChooseSchoolActivityTest.layout;
import static com.alvilor.ui.activity.MainActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.ui.fragment.SearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 2: choosing an express company for the search tab. */
@RunWith(RobolectricTestRunner.class)
public class CompanyActivityTest {
    /**
     * Expected hot companies, in the order the nested list shows them.
     */
    private static final String[] HOT = {"顺丰速运", "中通快递", "圆通速递", "韵达快递"};

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static CompanyActivity open(Intent request) throws Exception {
        CompanyActivity c = Robolectric.buildActivity(CompanyActivity.class, request).setup().get();
        // Position 0 is the hot block, so a count above 1 means at least one company row has
        // arrived.
        await(() -> c.rvContentExpressActivityCompany.getAdapter().getItemCount() > 1);
        layout(c.rvContentExpressActivityCompany);
        return c;
    }

    /** Touches the index bar's letter (热门, A-Z, #: 28 cells of 10 px) and lays the list out again. */
    private static void touchLetter(CompanyActivity c, int index, String letter) {
        View bar = c.mlvContentExpressActivityCompany;
        // 280 px high gives 28 cells of 10 px, for 热门, A to Z and #.
        bar.layout(0, 0, 30, 280);
        // y = index × 10 + 5 hits the middle of a cell. With 热门 at 0 and A at 1, Y is index 25 (y
        // = 255) and E is index 5 (y = 55).
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 15, index * 10 + 5, 0));
        // Sends a full tap, down and then up at the same point.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 15, index * 10 + 5, 0));
        assertEquals(letter, c.tvOverLayExpressActivityCompany.getText().toString());
        layout(c.rvContentExpressActivityCompany);
    }

    /**
     * The company row at the adapter position, shown with its name and, when given, its group letter
     * (null name: only that it is shown as a company row).
     */
    private static View row(RecyclerView rv, int position, String letter, String name) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " laid out", holder);
        View item = holder.itemView;
        // Each item layout holds both a company part and a hot part. A company row must show the
        // first and hide the second.
        assertEquals(View.VISIBLE, item.findViewById(R.id.llAllCompany_express_company_item).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.llHotCompany_express_company_item).getVisibility());
        // With a null name only the row type is checked, but a given letter is still compared.
        if (name != null) {
            assertEquals(name, text(item, R.id.tvCompanyName_express_company_item));
            assertEquals(letter == null ? View.GONE : View.VISIBLE,
                    item.findViewById(R.id.tvAlpha_express_company_item).getVisibility());
        }
        if (letter != null) {
            assertEquals(letter, text(item, R.id.tvAlpha_express_company_item));
        }
        return item;
    }

    @Test
    public void frequentFirstLetterBarScrollsAndThePickShowsOnTheSearchTab() throws Exception {
        TestSupport.server();
        AlviLorApplication.putString("school_name", "重庆大学");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SearchFragment search = (SearchFragment) MainActivityTest.fragment(main, SearchFragment.class);
        TextView company = search.getView().findViewById(R.id.tvExpressCompany_express_fragment_search);
        click(company);
        // This request intent is kept so receiveResult can later deliver the picker's result to
        // main against it.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        CompanyActivity c = open(request);
        RecyclerView rv = c.rvContentExpressActivityCompany;

        RecyclerView hot = rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.myRvContent_express_company_item);
        // All four hot companies are laid out as children of the nested list.
        assertEquals(HOT.length, hot.getChildCount());
        for (int i = 0; i < HOT.length; i++) {
            assertEquals(HOT[i], text(hot.getChildAt(i), R.id.tvName_express_hot_company_item));
        }
        row(rv, 1, "B", "百世快递");
        ImageView logo = rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.civCompanyImg_express_company_item);
        // Each getDrawable call returns a new Drawable, so the logo is compared by constant state
        // to tell a loaded image from the placeholder.
        Drawable placeholder = c.getResources().getDrawable(R.drawable.default_error);
        await(() -> logo.getDrawable() != null && logo.getDrawable().getConstantState() != placeholder.getConstantState());

        // "Y" then "E": the rows the jumps bring in (holders of other rows reused) show their companies
        touchLetter(c, 25, "Y");
        row(rv, 8, "Y", "圆通速递");
        touchLetter(c, 5, "E");
        // After the jump to E, every row on screen must be a company row, and only row 1 shows its
        // divider.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View item = rv.getChildAt(i);
            int position = rv.getChildAdapterPosition(item);
            row(rv, position, null, null);
            assertEquals("divider of row " + position, position == 1 ? View.VISIBLE : View.GONE,
                    item.findViewById(R.id.viewLine_express_company_item).getVisibility());
        }
        // EMS heads the E group at position 3; tapping it finishes the picker with RESULT_OK.
        click(row(rv, 3, "E", "EMS"));
        assertTrue(c.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // Hands the picker's result intent to main by hand, which updates the search tab's company
        // field.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("EMS", company.getText().toString());

        click(company);
        request = shadowOf(main).getNextStartedActivityForResult().intent;
        CompanyActivity again = open(request);
        hot = again.rvContentExpressActivityCompany.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.myRvContent_express_company_item);
        // Child 1 of the hot list is 中通快递, the second name in HOT.
        click(hot.getChildAt(1));
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(again).getResultIntent());
        assertEquals("中通快递", company.getText().toString());
    }
}
