/*
 * Robolectric tests drive the send tab of MainActivity against the test server and check both the
 * screen and the stored order. openSendTab logs a user in, shows the tab and keeps the
 * SendFragment's root view in `form`. open starts a child screen from the intent MainActivity
 * recorded and keeps that intent in `request`, and handBack returns the child's result against it,
 * so each open must get its handBack before the next open. Addresses are added by HTTP posts that
 * carry the session cookie. The final checks read the saved order back through server().orders.
 */
package com.alvilor.ui.fragment;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static com.alvilor.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import com.alvilor.ui.activity.AddressActivity;
import com.alvilor.ui.activity.ChooseDeliverActivity;
import com.alvilor.ui.activity.ChooseTypeWeightActivity;
import com.alvilor.ui.activity.ExplainActivity;
import com.alvilor.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/** Issue 9: the mail order (SendFragment in MainActivity and the screens it opens). */
@RunWith(RobolectricTestRunner.class)
public class SendFragmentTest {
    /**
     * Built fresh by openSendTab; its recorded started activities are where open and the terms
     * step find the screens the form launched.
     */
    private MainActivity main;
    /**
     * Stays null if no SendFragment is among the fragments, and every later lookup through it then
     * fails.
     */
    private View form;
    /**
     * Overwritten by each open and read by handBack, so only the latest opened screen can be
     * handed back.
     */
    private Intent request;

    /** Logs a new user in with school 5 chosen and shows the send tab. */
    private String openSendTab(String phone) throws Exception {
        // The returned user id is later used to look up this user's mail orders on the server.
        String userId = TestSupport.logIn(phone, "secret9");
        // Stored before MainActivity is built; the courier lookup at the end of the full-order
        // test also posts school id 5.
        AlviLorApplication.putString("school_id", "5");
        // Granted here so the dial step in the full-order test runs with the permission; the
        // no-match test revokes it after this call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CALL_PHONE");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab switch is a fragment change, so settle runs pending work before the fragment
        // list is searched.
        click(main.findViewById(R.id.btnSend_activity_main));
        settle();
        // If several SendFragments were present, the last one found would win.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SendFragment) {
                form = f.getView();
            }
        }
        return userId;
    }

    private static void click(View v) {
        // Each tap moves the shadow clock one second forward, so consecutive taps always land at
        // later clock times.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private String text(int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no toast has been shown since the last ShadowToast.reset, which the
     * missing-field test relies on.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps a form item that opens a screen for a result; returns that screen, built from the intent. */
    private <T extends Activity> T open(int id, Class<T> type) {
        click(form.findViewById(id));
        request = shadowOf(main).getNextStartedActivity();
        // Fails fast when the tap opened a different screen than expected.
        assertEquals(type.getName(), request.getComponent().getClassName());
        // The child is built from the recorded intent so it gets the same extras a real launch
        // would give; setup takes it through create, start and resume.
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Hands the finished screen's result back to SendFragment as the system would. */
    private void handBack(Activity child) {
        ShadowActivity shadow = shadowOf(child);
        // Passes only if the child set its result and called finish; a child that stays open fails
        // here.
        assertTrue(child.isFinishing());
        // The recorded request carries the original request code, so the result reaches the form's
        // handler as a real return would.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int position) {
        // Robolectric does not lay out the list by itself, so a forced 1080x1920 measure and
        // layout binds the visible rows; a position outside that area yields a null holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position);
    }

    private static String post(String url, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments alternate name and value; an odd count throws on the missing value.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // The session cookie makes the post act as the logged-in user; try-with-resources closes
        // the response after the body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Cookie", CommentData.COOKIE).post(form.build()).build()).execute()) {
            return r.body().string();
        }
    }

    private static void addAddress(String name, String phone, String address, String provinceId) throws Exception {
        // With is_default 0, neither address is default, and the book lists them in creation
        // order, as the row 0 and row 1 picks in the tests expect.
        post(CommUrl.USER_ADD_ADDRESS, "name", name, "phone", phone, "address", address,
                "province_id", provinceId, "is_default", "0");
    }

    /** Picks an address row in the book opened from the given form item. */
    private void pickAddress(int id, int position) throws Exception {
        AddressActivity book = open(id, AddressActivity.class);
        RecyclerView rv = book.findViewById(R.id.rvContent_express_activity_address);
        // Each test adds exactly two addresses, so any other count keeps this wait from
        // succeeding.
        await(() -> rv.getAdapter().getItemCount() == 2);
        settle();
        click(row(rv, position).itemView);
        handBack(book);
    }

    /** Opens the time picker, sets its wheels (year, month, day, hour, minute) to the time and confirms. */
    private void pickTime(Calendar time) {
        click(form.findViewById(R.id.llHomeTime_fragment_send));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Wheels are gathered depth-first and taken to be year, month, day, hour and minute in
        // that order.
        List<NumberPicker> wheels = find(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        for (int i = 0; i < fields.length; i++) {
            // Calendar.MONTH is zero-based, so one is added: October is 9 in Calendar and the
            // wheel is set to 10.
            wheels.get(i).setValue(time.get(fields[i]) + (fields[i] == Calendar.MONTH ? 1 : 0));
        }
        for (Button b : find(dialog.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if ("确定".contentEquals(b.getText())) {
                click(b);
            }
        }
        // The dialog must have closed after the confirm tap, which also fails if no button with
        // that label was found.
        assertFalse(dialog.isShowing());
    }

    private static <T extends View> List<T> find(View v, Class<T> type, List<T> into) {
        // A matching view is collected and not searched further; other groups are searched
        // depth-first.
        if (type.isInstance(v)) {
            into.add(type.cast(v));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), type, into);
            }
        }
        return into;
    }

    private static Calendar at(int daysFromNow, int hour, int minute) {
        // Seconds and milliseconds stay those of now; at(1, 10, 30) is tomorrow at 10:30 and
        // at(-1, 9, 0) is yesterday at 09:00.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        return c;
    }

    /** Job 1: a full order through the book, the pickers, the courier search and the terms. */
    @Test
    public void createsMailOrderWithPickedValuesAndResetsForm() throws Exception {
        server();
        String userId = openSendTab("13909000001");
        // Added after login so both addresses belong to this user; the first becomes row 0 and the
        // second row 1.
        addAddress("寄件人甲", "13909000011", "重庆大学A区1舍", "500000");
        addAddress("收件人乙", "13909000012", "四川大学望江校区", "510000");

        pickAddress(R.id.llChooseSend_fragment_send, 0);
        assertEquals("寄件人甲", text(R.id.tvSendName_fragment_send));
        pickAddress(R.id.llChooseReceive_fragment_send, 1);
        assertEquals("四川大学望江校区", text(R.id.tvReceiveAddress_fragment_send));

        Calendar time = at(1, 10, 30);
        pickTime(time);
        // Zero-padded year, month and day plus the fixed 10:30; the same text must appear on the
        // label and in the order's idle_time.
        String picked = String.format("%1$tY-%1$tm-%1$td 10:30", time);
        assertEquals(picked, text(R.id.tvHomeTime_fragment_send));

        ChooseTypeWeightActivity typeWeight = open(R.id.llTypeWeight_fragment_send, ChooseTypeWeightActivity.class);
        click(row(typeWeight.findViewById(R.id.mycvType_activity_activity_choose_type_weight), 2).itemView);
        ((EditText) typeWeight.findViewById(R.id.etWeight_activity_activity_choose_type_weight)).setText(" 2.5 ");
        click(typeWeight.findViewById(R.id.tvSure_activity_activity_choose_type_weight));
        handBack(typeWeight);
        assertEquals("书籍2.5公斤", text(R.id.tvTypeWeight_fragment_send));

        // the courier: search by name; the phone icon dials, the row tap picks
        ChooseDeliverActivity couriers = open(R.id.tvDeliver_fragment_send, ChooseDeliverActivity.class);
        RecyclerView rv = couriers.findViewById(R.id.rvContent_activity_choose_deliver);
        // The full list must load before the name search, or the later single-row wait could pass
        // on a half-loaded list.
        await(() -> rv.getAdapter().getItemCount() >= 3);
        ((EditText) couriers.findViewById(R.id.etPhone_activity_choose_deliver)).setText("李");
        click(couriers.findViewById(R.id.tvSearch_activity_choose_deliver));
        await(() -> rv.getAdapter().getItemCount() == 1);
        // The phone icon starts a dial intent and leaves the screen open; only the row tap below
        // picks the courier and finishes.
        click(row(rv, 0).itemView.findViewById(R.id.ivPhone_deliver_item));
        Intent dial = shadowOf(couriers).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13698765432", dial.getDataString());
        assertFalse(couriers.isFinishing());
        click(row(rv, 0).itemView);
        handBack(couriers);
        assertEquals("李师傅", text(R.id.tvDeliver_fragment_send));

        // the terms page
        click(form.findViewById(R.id.tvExplain_fragment_send));
        // The terms screen is built from whatever main started last, with no class check as in
        // open.
        Intent terms = shadowOf(main).getNextStartedActivity();
        ExplainActivity explain = Robolectric.buildActivity(ExplainActivity.class, terms).setup().get();
        WebView web = explain.findViewById(R.id.web_activity_explain);
        // The page text arrives asynchronously through loadDataWithBaseURL, so the wait precedes
        // the content check.
        await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("禁止寄递易燃易爆"));
        assertEquals("99快递服务说明", ((TextView) explain.findViewById(R.id.tvTitle_base_toolbar)).getText().toString());
        // The terms box is checked only after the page was opened; the missing-field test shows
        // that submitting without it is refused.
        click(form.findViewById(R.id.cbExplain_fragment_send));

        ((EditText) form.findViewById(R.id.etMessage_fragment_send)).setText(" 易碎 ");
        click(form.findViewById(R.id.tvSure_fragment_send));
        await(() -> "下单成功，请等待快递员上门取件".equals(toast()));

        List<String> sns = server().orders.mailSns(userId);
        assertEquals(1, sns.size());
        Map<String, Object> order = server().orders.mailOrder(sns.get(0));
        assertEquals("寄件人甲", order.get("from_name"));
        assertEquals("13909000011", order.get("from_phone"));
        assertEquals("收件人乙", order.get("to_name"));
        assertEquals("510000", order.get("to_province_id"));
        assertEquals("书籍", order.get("estimate_type_name"));
        assertEquals("2.5", order.get("estimate_weight"));
        assertEquals("易碎", order.get("mail_remark"));
        assertEquals(picked, order.get("idle_time"));
        // The courier's id is read from the public courier list for school 5 filtered by the
        // picked name, and the first match is taken.
        String courierId = new JSONObject(post(CommUrl.PUBLIC_DELIVER_USER_LIST, "school_id", "5",
                "deliver_user_name", "李师傅")).getJSONArray("data").getJSONObject(0).getString("id");
        assertEquals(courierId, order.get("deliver_user_id"));
        assertEquals("0", order.get("take_status"));

        // After a successful order the form resets: time and type labels are emptied, the courier
        // label shows its prompt again, the sender prompt is visible and the receiver address
        // block is hidden.
        assertEquals("", text(R.id.tvHomeTime_fragment_send));
        assertEquals("", text(R.id.tvTypeWeight_fragment_send));
        assertEquals("我要指定快递员", text(R.id.tvDeliver_fragment_send));
        assertEquals(View.VISIBLE, form.findViewById(R.id.tvChooseSend_fragment_send).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.llReceiveAddress_fragment_send).getVisibility());
    }

    /**
     * The phone icon opens the dialer without the call permission (dialing needs none); a courier
     * search that matches no one empties the list on screen: no stale row is left to tap.
     */
    @Test
    public void courierSearchWithNoMatchEmptiesTheList() throws Exception {
        server();
        openSendTab("13909000009");
        // Permission is denied after the activity exists, just before the courier screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("android.permission.CALL_PHONE");
        ChooseDeliverActivity couriers = open(R.id.tvDeliver_fragment_send, ChooseDeliverActivity.class);
        RecyclerView rv = couriers.findViewById(R.id.rvContent_activity_choose_deliver);
        await(() -> rv.getAdapter().getItemCount() >= 3);
        assertTrue(row(rv, 0) != null);
        click(row(rv, 0).itemView.findViewById(R.id.ivPhone_deliver_item));
        Intent started = shadowOf(couriers).getNextStartedActivity();
        // If the first started intent is not a dial action, the next one is read, so a single
        // other start before the dial is tolerated.
        if (!Intent.ACTION_DIAL.equals(started.getAction())) {
            started = shadowOf(couriers).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        ((EditText) couriers.findViewById(R.id.etPhone_activity_choose_deliver)).setText("无此人");
        click(couriers.findViewById(R.id.tvSearch_activity_choose_deliver));
        await(() -> "暂无快递员".equals(toast()));
        // settle lets the emptied adapter reach the layout before the row count is read.
        settle();
        assertEquals(0, rv.getChildCount());
    }

    /** Job 2: each missing field is refused in order; a zero or empty weight is refused; a past time warns. */
    @Test
    public void refusesMissingFieldsInOrder() throws Exception {
        server();
        String userId = openSendTab("13909000002");
        addAddress("寄件人丙", "13909000021", "重庆大学B区", "500000");
        addAddress("收件人丁", "13909000022", "西南大学", "500000");
        // The same submit view is reused for each step; every refusal names the first field still
        // missing.
        View sure = form.findViewById(R.id.tvSure_fragment_send);

        click(sure);
        assertEquals("请选择取件时间", toast());
        ShadowToast.reset();
        // A past time shows the same time prompt but is still written to the label, as the next
        // assert shows.
        pickTime(at(-1, 9, 0));
        assertEquals("请选择取件时间", toast());   // a past time only warns; the label keeps it
        assertEquals(String.format("%1$tY-%1$tm-%1$td 09:00", at(-1, 9, 0)), text(R.id.tvHomeTime_fragment_send));
        ShadowToast.reset();
        pickTime(at(0, 23, 59));
        // A time later today gives no toast at all.
        assertEquals(null, toast());

        click(sure);
        assertEquals("请选择寄件人信息", toast());
        pickAddress(R.id.llChooseSend_fragment_send, 0);
        click(sure);
        assertEquals("请选择收件人信息", toast());
        pickAddress(R.id.llChooseReceive_fragment_send, 1);
        click(sure);
        assertEquals("请选择包裹类型及重量", toast());

        ChooseTypeWeightActivity typeWeight = open(R.id.llTypeWeight_fragment_send, ChooseTypeWeightActivity.class);
        EditText weight = typeWeight.findViewById(R.id.etWeight_activity_activity_choose_type_weight);
        View confirm = typeWeight.findViewById(R.id.tvSure_activity_activity_choose_type_weight);
        // An empty value, zero and a non-number are each refused with the weight prompt, and the
        // screen stays open each time.
        for (String w : new String[]{"", "0", "abc"}) {
            ShadowToast.reset();
            weight.setText(w);
            click(confirm);
            assertEquals("请输入重量", toast());
            assertFalse(typeWeight.isFinishing());
        }
        weight.setText("1");
        click(confirm);
        handBack(typeWeight);
        // No type row was tapped, so the label shows the type that is selected by default,
        // followed by 1.
        assertEquals("文件1公斤", text(R.id.tvTypeWeight_fragment_send));

        click(sure);
        // The last check is the terms box, so every other field must already pass for this toast
        // to appear.
        assertEquals("请阅读并同意《示例速递服务说明》", toast());
        settle();
        // settle runs any pending work first, so an order submitted in the background would
        // already be visible.
        assertTrue(server().orders.mailSns(userId).isEmpty());
    }
}
