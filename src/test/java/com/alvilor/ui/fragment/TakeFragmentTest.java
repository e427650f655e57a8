/*
 * Robolectric tests drive the pick-up tab of MainActivity and its child screens against the test
 * server. openTake creates a school with known prices on first use, logs a user in, adds a default
 * address, shows TakeFragment and waits for the prices to load. child starts a screen and pushes
 * its intent on `requests`, and back pops that intent to return the result, so nested screens such
 * as the company list inside package info are answered innermost first. Time windows depend on
 * clockAt, which swaps the default time zone to set the local hour, and tearDown puts the zone
 * back.
 */
package com.alvilor.ui.fragment;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.model.ReceiveTimeInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import com.alvilor.ui.activity.AddressActivity;
import com.alvilor.ui.activity.ChoosePayWayActivity;
import com.alvilor.ui.activity.CompanyActivity;
import com.alvilor.ui.activity.MainActivity;
import com.alvilor.ui.activity.PackageInfoActivity;
import com.alvilor.ui.activity.ReceiveTimeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Pick-up order: TakeFragment in MainActivity with its child screens (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class TakeFragmentTest {
    /**
     * Captured when the class loads, before any clockAt call changes the default zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * Created by the first openTake and reused while this static field stays set, so the school
     * and its prices are not made twice.
     */
    private static String school;

    private MainActivity main;
    private TakeFragment take;
    /** Intents of the screens started and not yet answered, latest first. */
    private final ArrayDeque<Intent> requests = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
    }

    @After
    public void tearDown() {
        // clockAt replaces the JVM-wide default zone; without this, later tests would run with a
        // shifted local clock.
        TimeZone.setDefault(ZONE);
    }

    /** A user with one address, logged in, with a school whose prices are known; TakeFragment shown. */
    private String openTake(String phone) throws Exception {
        if (school == null) {
            school = server().catalog.addSchool("八号测试大学", "B", "500000");
            // Later asserts show these prices read back: small 2, middle 3.5, to-home 1.5 and
            // urgent 2.5.
            server().catalog.setPickUpPrices(school, "2", "3.5", "5", "8", "1.5", "2.5");
        }
        String userId = TestSupport.logIn(phone, "pwd888");
        // is_default 1 makes this address the user's default; the response is closed at once
        // because only the side effect matters.
        new OkHttpClient().newCall(new Request.Builder().url(CommUrl.USER_ADD_ADDRESS)
                .header("Cookie", CommentData.COOKIE).post(new FormBody.Builder().add("name", "王八")
                        .add("phone", "13908009999").add("address", "八舍808").add("province_id", "500000")
                        .add("is_default", "1").build()).build()).execute().close();
        // commit writes the school id before MainActivity is built, so the fragment loads this
        // school's prices.
        AlviLorApplication.editor.putString("school_id", school).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.btnTake_activity_main));
        // Runs the tab switch transaction now so TakeFragment is attached and listed;
        // findFirst().get() throws if it is not.
        main.getSupportFragmentManager().executePendingTransactions();
        take = (TakeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TakeFragment).findFirst().get();
        // The to-home fee shows only after the prices have loaded, so later totals are computed
        // from them.
        await(() -> text(R.id.tvToHomeFee_fragment_take).equals("+1.5元"));
        return userId;
    }

    private static void click(View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private String text(int id) {
        return ((TextView) take.getView().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        click(take.getView().findViewById(id));
    }

    /** The screen the last tap started (for a result), built from that intent. */
    private <T extends Activity> T child(Activity from, Class<T> type) {
        Intent request = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        // Pushed so the matching back call can pop this exact request, even when another screen is
        // opened from inside it.
        requests.push(request);
        return Robolectric.buildActivity(type, request).setup().get();
    }

    /** Hands the finished child's result back to the activity that started it, as the system does. */
    private void back(Activity from, Activity child) {
        assertTrue(child.isFinishing());
        // Pops the latest request, so it must pair with the most recently opened child.
        shadowOf(from).receiveResult(requests.pop(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void clickRow(Activity activity, int rvId, int position) throws Exception {
        RecyclerView rv = activity.findViewById(rvId);
        // Waits until the row exists in the adapter, then forces a 1080x1920 layout so its holder
        // is bound before the tap.
        await(() -> rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Local clock time of day set to hour:00:01 (through the default time zone). */
    private static void clockAt(int hour) {
        long day = 24 * 3600000L;
        // The zone offset is chosen so that UTC now plus offset is hour:00:01; with UTC 03:30:00
        // into the day and hour 10, offset is 36,000,000 + 1,000 − 12,600,000 = 23,401,000 ms,
        // giving local 10:00:01.
        long offset = hour * 3600000L + 1000 - System.currentTimeMillis() % day;
        // Offsets below −12 hours get a day added: hour 0 at UTC 20:00 gives −71,999,000 ms, which
        // becomes 14,401,000 ms, still local 00:00:01.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset < -12 * 3600000L ? offset + day : offset), "T8"));
    }

    /** Opens the picker behind the label, sets hour and minute (-1 keeps the wheel) and confirms. */
    private static void pick(Activity activity, int labelId, int hour, int minute) {
        click(activity.findViewById(labelId));
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        // Views are gathered in pre-order; the first NumberPicker is taken as the hour wheel and
        // the second as the minute wheel.
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        Button confirm = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) {
                confirm = (Button) v;
            }
        }
        if (hour >= 0) {
            wheels.get(0).setValue(hour);
        }
        if (minute >= 0) {
            wheels.get(1).setValue(minute);
        }
        // Confirm is pressed without advancing the clock; a dialog with no button of that label
        // would throw here.
        confirm.performClick();
    }

    private static void collect(View view, List<View> out) {
        // Every view is added, groups included, before its children, so pick can scan one flat
        // list.
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Package info through PackageInfoActivity: receiver, phone, the first company, a size (0 = keep the default). */
    private String fillPackage(int sizeId) throws Exception {
        tap(R.id.llPackageInfo_fragment_take);
        PackageInfoActivity info = child(main, PackageInfoActivity.class);
        // The small fee appears once the school's prices have loaded, so the size choice below
        // uses them.
        await(() -> ((TextView) info.findViewById(R.id.tvSmallFee_activity_package_info)).getText().toString().equals("2元"));
        ((EditText) info.findViewById(R.id.etReceiver_activity_package_info)).setText("李八");
        ((EditText) info.findViewById(R.id.etReceiverPhone_activity_package_info)).setText("13908001001");
        click(info.findViewById(R.id.tvCompany_activity_package_info));
        CompanyActivity company = child(info, CompanyActivity.class);
        // Picks the company at adapter position 1; its label is returned below and compared with
        // the order's company_name.
        clickRow(company, R.id.rvContent_express_activity_company, 1);
        // The company request is popped before the package info request, matching the stack order.
        back(info, company);
        if (sizeId != 0) {
            click(info.findViewById(sizeId));
        }
        click(info.findViewById(R.id.tvSure_activity_package_info));
        back(main, info);
        // Read from the finished package info screen, whose views still hold the chosen company.
        return ((TextView) info.findViewById(R.id.tvCompany_activity_package_info)).getText().toString();
    }

    private void chooseAddress() throws Exception {
        tap(R.id.tvAddress_fragment_take);
        AddressActivity book = child(main, AddressActivity.class);
        // Row 0 is the default address added by openTake.
        clickRow(book, R.id.rvContent_express_activity_address, 0);
        back(main, book);
    }

    /** A window through ReceiveTimeActivity at 10:00: the default start (10:00) and end (10:30). */
    private void chooseTime(boolean urgent) throws Exception {
        // At local 10:00:01 the untouched wheels give the 10:00 start and 10:30 end.
        clockAt(10);
        tap(R.id.llReceiveTime_fragment_take);
        ReceiveTimeActivity time = child(main, ReceiveTimeActivity.class);
        // The urgent fee shown comes from the school's urgent price of 2.5.
        assertEquals("加急￥2.5元", ((TextView) time.findViewById(R.id.tvUrgentFee_activity_receive_time)).getText().toString());
        if (urgent) {
            click(time.findViewById(R.id.rbtnUrgent_activity_receive_time));
            pick(time, R.id.tvUrgentStartTime_activity_receive_time, -1, -1);
            pick(time, R.id.tvUrgentEndTime_activity_receive_time, -1, -1);
        } else {
            pick(time, R.id.tvStartTime_activity_receive_time, -1, -1);
            pick(time, R.id.tvEndTime_activity_receive_time, -1, -1);
        }
        click(time.findViewById(R.id.tvSure_activity_receive_time));
        back(main, time);
    }

    private void choosePayWay(int row) throws Exception {
        tap(R.id.tvPayWay_fragment_take);
        ChoosePayWayActivity way = child(main, ChoosePayWayActivity.class);
        // Row 0 gives the Alipay label and later payee_id 3; row 1 leads to the WeChat path and
        // payee_id 4.
        clickRow(way, R.id.rvContent_activity_choose_pay_way, row);
        back(main, way);
    }

    private static String today() {
        // Formats in the current default zone, so after clockAt it matches the date the app sees.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void createsOrderStartsAlipayWhichStaysUnpaidAndResetsForm() throws Exception {
        String userId = openTake("13908000001");
        // Only the to-home fee counts before a package is chosen.
        assertEquals("￥1.5元", text(R.id.tvTotal_fragment_take)); // to-home is checked by default
        String company = fillPackage(R.id.tvMiddle_activity_package_info);
        assertEquals("李八", text(R.id.tvReceiver_fragment_take));
        assertEquals("中包裹", text(R.id.tvWeight_fragment_take));
        ((EditText) take.getView().findViewById(R.id.etMessage_fragment_take)).setText(" 放门口 ");
        chooseAddress();
        assertEquals("八舍808", text(R.id.tvReceiverAddress_fragment_take));
        chooseTime(true);
        assertEquals("加急件", text(R.id.tvUrgent_fragment_take));
        assertEquals("10:00——10:30", text(R.id.tvTime_fragment_take));
        choosePayWay(0);
        assertEquals("支付宝支付", text(R.id.tvPayWay_fragment_take));
        // The middle size, to-home and urgent fees add up to this total.
        assertEquals("￥7.5元", text(R.id.tvTotal_fragment_take)); // 3.5 middle + 1.5 to-home + 2.5 urgent

        tap(R.id.tvSure_fragment_take);
        await(() -> !server().orders.pickUpSns(userId).isEmpty());
        Map<String, Object> order = server().orders.pickUpOrder(server().orders.pickUpSns(userId).get(0));
        assertEquals(school, order.get("school_id"));
        assertEquals(company, ((Map<?, ?>) order.get("deliver_company")).get("company_name"));
        assertEquals("李八|13908001001|放门口|middle", order.get("package_name") + "|" + order.get("package_phone")
                + "|" + order.get("package_remark") + "|" + order.get("package_type"));
        assertEquals("王八|13908009999|八舍808", order.get("receive_name") + "|" + order.get("receive_phone")
                + "|" + order.get("receive_address"));
        // anxious_type 1 is urgent, bedroom_type 1 is to-home, payee_id 3 is the Alipay choice,
        // and the price is stored with two decimals.
        assertEquals("1|1|3|7.50", order.get("anxious_type") + "|" + order.get("bedroom_type") + "|"
                + order.get("payee_id") + "|" + order.get("pay_price"));
        // Only date, hour and minute are fixed; the seconds depend on when the window was picked,
        // so only a prefix is compared.
        assertTrue(((String) order.get("idle_start_time")).startsWith(today() + " 10:00:"));
        assertTrue(((String) order.get("idle_end_time")).startsWith(today() + " 10:30:"));

        // The Alipay stand-in answers unpaid: the user is told, the order stays unpaid.
        await(() -> "支付失败".equals(toast()));
        assertEquals("0", server().orders.pickUpOrder((String) order.get("pickup_sn")).get("pay_status"));
        // The payment order info recorded by PayTask is URL-decoded before its JSON fields are
        // compared with the stored order's pay_sn and total.
        String orderInfo = URLDecoder.decode(PayTask.lastOrderInfoForTest(), "UTF-8");
        assertTrue(orderInfo, orderInfo.contains("\"out_trade_no\":\"" + order.get("pay_sn") + "\",\"total_amount\":\"7.50\""
                + ",\"subject\":\"代取订单\""));

        // The reset fetches prices again, so the wait ends only when the to-home total is back.
        await(() -> text(R.id.tvTotal_fragment_take).equals("￥1.5元")); // the reset reloads the prices
        assertEquals("请填写收件人|请选择包裹大小||请选择收货地址|请选择时间|请选择支付方式|￥1.5元",
                text(R.id.tvReceiver_fragment_take) + "|" + text(R.id.tvWeight_fragment_take) + "|"
                        + text(R.id.etMessage_fragment_take) + "|" + text(R.id.tvAddress_fragment_take) + "|"
                        + text(R.id.tvTime_fragment_take) + "|" + text(R.id.tvPayWay_fragment_take) + "|"
                        + text(R.id.tvTotal_fragment_take));
        assertEquals(View.VISIBLE, take.getView().findViewById(R.id.tvAddress_fragment_take).getVisibility());
    }

    @Test
    public void refusesMissingFieldsInOrderThenCreatesWeChatOrder() throws Exception {
        String userId = openTake("13908000002");
        // Unchecking to-home removes the 1.5 fee, leaving a total of zero.
        tap(R.id.cbToHome_fragment_take);
        assertEquals("￥0.0元", text(R.id.tvTotal_fragment_take));
        tap(R.id.tvSure_fragment_take);
        assertEquals("请先填写包裹信息", toast());
        // Passing 0 skips the size tap, so the default small size, priced 2, is kept.
        fillPackage(0); // the default size: small
        assertEquals("小包裹", text(R.id.tvWeight_fragment_take));
        assertEquals("￥2.0元", text(R.id.tvTotal_fragment_take));
        tap(R.id.tvSure_fragment_take);
        assertEquals("请填写包裹备注信息", toast());
        ((EditText) take.getView().findViewById(R.id.etMessage_fragment_take)).setText("易碎");
        tap(R.id.tvSure_fragment_take);
        assertEquals("请选择收货地址", toast());
        chooseAddress();
        tap(R.id.tvSure_fragment_take);
        assertEquals("请选择收货时间", toast());
        chooseTime(false);
        // Without urgent mode the label is empty and the total stays at the small fee.
        assertEquals("", text(R.id.tvUrgent_fragment_take));
        assertEquals("￥2.0元", text(R.id.tvTotal_fragment_take));
        tap(R.id.tvSure_fragment_take);
        assertEquals("请选择支付方式", toast());
        TestSupport.settle();
        // Every refusal so far happened before any order was created on the server.
        assertTrue(server().orders.pickUpSns(userId).isEmpty());

        // WeChat: the served SDK sends nothing without the WeChat app, and the user is told so.
        choosePayWay(1);
        tap(R.id.tvSure_fragment_take);
        await(() -> !server().orders.pickUpSns(userId).isEmpty());
        await(() -> "请先安装微信客户端".equals(toast()));
        Map<String, Object> order = server().orders.pickUpOrder(server().orders.pickUpSns(userId).get(0));
        // small with no urgent or to-home flags gives pay_price 2.00; payee_id 4 is the WeChat
        // choice and the order stays unpaid.
        assertEquals("small|0|0|4|2.00|0", order.get("package_type") + "|" + order.get("anxious_type") + "|"
                + order.get("bedroom_type") + "|" + order.get("payee_id") + "|" + order.get("pay_price") + "|"
                + order.get("pay_status"));
        // The form is reset with to-home still unchecked: nothing to pay yet.
        TestSupport.settle();
        // After the reset to-home stays unchecked, so the total remains zero.
        assertFalse(((CheckBox) take.getView().findViewById(R.id.cbToHome_fragment_take)).isChecked());
        assertEquals("￥0.0元", text(R.id.tvTotal_fragment_take));
    }

    @Test
    public void receiveTimeRefusesPastStartShortWindowAndEveningStartBefore8() throws Exception {
        clockAt(10);
        // Built directly with the urgent_fee extra and no child/back pairing, so the result is
        // read straight from its shadow.
        ReceiveTimeActivity time = Robolectric.buildActivity(ReceiveTimeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReceiveTimeActivity.class).putExtra("urgent_fee", "2.5"))
                .setup().get();
        click(time.findViewById(R.id.tvEndTime_activity_receive_time));
        assertEquals("请先选择起始时间", toast());
        // At local 10:00 a 9:30 start is in the past and is refused.
        pick(time, R.id.tvStartTime_activity_receive_time, 9, 30);
        assertEquals("请重新选择起始时间", toast());
        pick(time, R.id.tvStartTime_activity_receive_time, 10, 20);
        // A 10:20 start with a 10:49 end spans 29 minutes and is refused; the confirm tap below is
        // refused for the same reason and the screen stays open.
        pick(time, R.id.tvEndTime_activity_receive_time, 10, 49);
        assertEquals("请重新选择结束时间", toast());
        ShadowToast.reset();
        click(time.findViewById(R.id.tvSure_activity_receive_time));
        assertEquals("请重新选择结束时间", toast());
        assertFalse(time.isFinishing());

        // From 18:00 on the window is tomorrow's, and must start at 8:00 or later.
        clockAt(19);
        // At 19:00 the window is for tomorrow; the 7:30 start is only reported once the end is
        // picked.
        pick(time, R.id.tvStartTime_activity_receive_time, 7, 30);
        pick(time, R.id.tvEndTime_activity_receive_time, -1, -1);
        assertEquals("请选择8:00之后的时间", toast());
        pick(time, R.id.tvStartTime_activity_receive_time, 8, 0);
        pick(time, R.id.tvEndTime_activity_receive_time, 8, 30);
        ShadowToast.reset();
        click(time.findViewById(R.id.tvSure_activity_receive_time));
        assertEquals(null, toast());
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        ReceiveTimeInfo info = (ReceiveTimeInfo) shadowOf(time).getResultIntent().getSerializableExtra("receiveTime");
        assertTrue(info.isTomorrow());
        assertFalse(info.isUrgent());
        assertEquals("08:00-08:30", new SimpleDateFormat("HH:mm").format(info.getStartDate()) + "-"
                + new SimpleDateFormat("HH:mm").format(info.getEndDate()));
        // The start is about one day after today's 08:00, within a one-minute tolerance.
        assertEquals(24 * 3600000L, info.getStartDate().getTime() - new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .parse(today() + " 08:00").getTime(), 60000);
    }

    /** An end field asks first for the start of the mode that is checked, whichever start was picked. */
    @Test
    public void receiveTimeEndAsksForTheCheckedModesStart() throws Exception {
        clockAt(10);
        // Built without extras; only the field checks run here, not the fee label.
        ReceiveTimeActivity time = Robolectric.buildActivity(ReceiveTimeActivity.class).setup().get();
        pick(time, R.id.tvStartTime_activity_receive_time, 10, 20);
        // A start was picked in normal mode, but urgent mode is now checked and has no start of
        // its own yet.
        click(time.findViewById(R.id.rbtnUrgent_activity_receive_time));
        ShadowToast.reset();
        click(time.findViewById(R.id.tvEndTime_activity_receive_time));
        assertEquals("请先选择起始时间", toast());
    }
}
