/*
 * Drives the carriage estimate screen with a logged-in user whose school is saved. The test waits
 * for the data-loaded toast and checks that the origin shows the school. It then picks a
 * destination in the region dialog and types weights, checking the first-kilo fee, the added fee
 * and the total. collect walks a view tree to find the dialog's wheels and buttons, and text reads
 * a TextView by id. Before each tap that should toast, the clock is moved one second forward so
 * the tap does not fall within a second of the earlier toast.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The carriage estimate (MineFragment menu item 3): region picker, weight, PUBLIC_COST_BUDGET. */
@RunWith(RobolectricTestRunner.class)
public class CarriageCalculateActivityTest {

    /**
     * Walks the tree depth first and adds the parent before its children, so out keeps layout
     * order. In the picker, wheels.get(0) is therefore the first NumberPicker in the dialog and
     * wheels.get(1) the second.
     */
    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private static String text(CarriageCalculateActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // Job 4: a province picked and a weight typed show the estimate; minus at 1 kg and a weight under 1 refused.
    @Test
    public void estimateForPickedProvinceAndWeight() throws Exception {
        server();
        TestSupport.logIn("13910002001", "secret10");
        // The origin field shows school_name, as checked below. commit writes the values at once,
        // so the activity reads them at setup.
        AlviLorApplication.editor.putString("school_id", "5").putString("school_name", "重庆大学").commit();
        CarriageCalculateActivity a = Robolectric.buildActivity(CarriageCalculateActivity.class).setup().get();
        // The region data loads after setup, so the test polls until the latest toast is the
        // parse-success message before reading any field.
        await(() -> "解析数据成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("重庆大学", text(a, R.id.tvFromAddress_activity_carriage_calculate));
        EditText weight = a.findViewById(R.id.etWeight_activity_carriage_calculate);

        // With no destination picked, a typed weight only toasts the prompt to choose the
        // recipient address and gives no estimate.
        weight.setText("2");
        assertEquals("请选择收件人地址", ShadowToast.getTextOfLatestToast());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(R.id.llToPart_activity_carriage_calculate).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> wheels = new ArrayList<>();
        List<View> buttons = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        collect(picker.getWindow().getDecorView(), Button.class, buttons);
        ((NumberPicker) wheels.get(0)).setValue(1);   // 四川省 (510000)
        ((NumberPicker) wheels.get(1)).setValue(1);   // 绵阳市
        // Clicks every button whose text is exactly 确定, matched against the CharSequence the
        // button holds.
        for (View b : buttons) {
            if ("确定".contentEquals(((Button) b).getText())) {
                b.performClick();
            }
        }
        // Setting the first two wheels to index 1 gives the province and city shown; the district
        // comes from the third wheel left at its default.
        assertEquals("四川省绵阳市涪城区", text(a, R.id.tvToAddress_activity_carriage_calculate));
        // 重庆 -> 四川: 10 yuan first kilo, 4 each added kilo; 2 kg = 14
        await(() -> "14.00".equals(text(a, R.id.tvTotal_activity_carriage_calculate)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llTotalPart_activity_carriage_calculate).getVisibility());
        assertEquals("10.00", text(a, R.id.tvFirstFee_activity_carriage_calculate));
        assertEquals("4.00", text(a, R.id.tvAddedFee_activity_carriage_calculate));

        weight.setText("5");
        // At 5 kg the total is 10 + 4 × (5 − 1) = 26.
        await(() -> "26.00".equals(text(a, R.id.tvTotal_activity_carriage_calculate)));

        weight.setText("1");
        // At 1 kg only the first-kilo fee applies, so the total is 10.
        await(() -> "10.00".equals(text(a, R.id.tvTotal_activity_carriage_calculate)));
        TestSupport.settle();
        // Clears earlier toasts so the count checked at the end covers only the minus tap and the
        // weight of 0.
        ShadowToast.reset();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // At 1 kg the minus button is refused with the under-1-kg toast, and the field keeps 1.
        a.findViewById(R.id.ivSubtract_activity_carriage_calculate).performClick();
        assertEquals("重量不能低于1公斤", ShadowToast.getTextOfLatestToast());
        assertEquals("1", weight.getText().toString());

        // A typed weight of 0 gives the same refusal and no new estimate, so the total stays at
        // the 1 kg value.
        weight.setText("0");
        assertEquals("重量不能低于1公斤", ShadowToast.getTextOfLatestToast());
        TestSupport.settle();
        // Exactly two toasts since the reset: one from the minus tap and one from the 0 weight.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("10.00", text(a, R.id.tvTotal_activity_carriage_calculate));
    }
}
