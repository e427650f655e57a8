/*
 * Robolectric tests for the user's mail-order screens, each run against a fresh backend server.
 * Orders are created over HTTP with the app's session cookie, then moved through taken, weighed,
 * paid and shipped states by calling the server's order and catalog objects directly. Each test
 * then opens the real activities and checks views, toasts, started intents and the server's stored
 * rows. Helpers reach a tab's fragment through the pager adapter and force a layout on its
 * RecyclerView so row holders exist. They also poll with await until asynchronous answers land. A
 * few steps run inside a block synchronized on the server so that its answers arrive only after
 * views are gone.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import com.alvilor.ui.adapter.SendOrderFragmentAdapter;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Mail orders (issue 12): the tabbed list, cancel, detail and payment, tracking, the courier's map, comment. */
@RunWith(RobolectricTestRunner.class)
public class MailOrdersTest {
    /**
     * Current time plus 86400000 ms (24 × 60 × 60 × 1000) gives tomorrow's date in yyyy-MM-dd
     * form, with a fixed 10:30 time appended; the first test expects the list to render this as a
     * day word plus "10:30".
     */
    private static final String TOMORROW = new SimpleDateFormat("yyyy-MM-dd")
            .format(new Date(System.currentTimeMillis() + 86400000L)) + " 10:30";
    /**
     * Replaced in setUp before every test; the tests use its catalog, orders, failNext and
     * positionQueries.
     */
    private BackendServer s;

    @Before
    public void setUp() throws Exception {
        s = server();
    }

    /** A mail order of the logged-in user, created over HTTP with the app's session; returns mail_sn. */
    private static String createMail(String toName, String courier) throws Exception {
        // School "5" matches the school that each test's courier is added to, and deliver_user_id
        // ties the order to the courier id returned by addCourier.
        FormBody form = new FormBody.Builder().add("school_id", "5").add("from_name", "寄件人")
                .add("from_phone", "13912000999").add("from_address", "重庆大学A区").add("to_name", toName)
                .add("to_phone", "13912000888").add("to_address", "成都市武侯区").add("to_province_id", "510000")
                .add("estimate_type_name", "书籍").add("estimate_weight", "1.5").add("mail_remark", "易碎")
                .add("idle_time", TOMORROW).add("deliver_user_id", courier).build();
        // The Cookie header makes the order belong to whoever TestSupport.logIn signed in, so a
        // login must come first; try-with-resources closes the response, and a reply without
        // data.mail_sn throws a JSONException that fails the test.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(CommUrl.MAIL_CREATE_ORDER)
                .header("Cookie", CommentData.COOKIE).post(form).build()).execute()) {
            return new JSONObject(r.body().string()).getJSONObject("data").getString("mail_sn");
        }
    }

    /**
     * Advances the clock one second so successive clicks are spaced apart in system time;
     * performClick returns false when no click listener is attached, so clicking a view without
     * one fails the assertion.
     */
    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        assertTrue(v.performClick());
    }

    private static void awaitToast(String text) throws Exception {
        // showedToast matches any toast shown so far, not only the latest one, so a toast followed
        // by another still counts.
        await(() -> ShadowToast.showedToast(text));
    }

    /** Opens SendOrderActivity as MineFragment does, on the given tab. */
    private static SendOrderActivity openTab(int tab) throws Exception {
        // setup() runs the activity through create, start and resume, so the pager and its tabs
        // exist before a tab is selected.
        SendOrderActivity a = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        select(a, tab);
        return a;
    }

    /** Taps a tab and lets the pager's scroll end (pages out of reach then drop their views). */
    private static void select(SendOrderActivity a, int tab) {
        ((TabLayout) a.findViewById(R.id.tabs_activity_send_order)).getTabAt(tab).select();
        // Idling the main looper for a second runs the pager's scroll and any posted work, so the
        // chosen page is current when the caller looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Looks the fragment up through the pager's adapter by tab index; callers still need getView()
     * to be non-null, which only holds for pages the pager currently keeps.
     */
    private static Fragment page(SendOrderActivity a, int tab) {
        return ((SendOrderFragmentAdapter) ((ViewPager) a.findViewById(R.id.viewpager_activity_send_order))
                .getAdapter()).getItem(tab);
    }

    /**
     * The list is laid out again on every call, so the rows it reports reflect the adapter's
     * latest data.
     */
    private static RecyclerView list(SendOrderActivity a, int tab, int height) {
        return laidOut(page(a, tab).getView().findViewById(R.id.rvContent_fragment_send_order), height);
    }

    /**
     * Measures and lays out at exactly 1080 px wide and the given height; without this the list
     * has no bound children, and findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView laidOut(RecyclerView rv, int height) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        return rv;
    }

    private static void awaitRows(SendOrderActivity a, int tab, int n) throws Exception {
        // Checks for a page view first, because a tab the pager has dropped has no view; the row
        // count must match n exactly, so 11 rows do not satisfy a wait for 10.
        await(() -> page(a, tab).getView() != null && list(a, tab, 1920).getAdapter().getItemCount() == n);
    }

    private static TextView cell(SendOrderActivity a, int tab, int row, int id) {
        // Scrolls so that a row beyond the first screenful gets a holder; the second list() call
        // lays the list out again at the new scroll position before the holder is looked up.
        list(a, tab, 1920).scrollToPosition(row);
        return list(a, tab, 1920).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String cellText(SendOrderActivity a, int tab, int row, int id) {
        return cell(a, tab, row, id).getText().toString();
    }

    /** Logs in user 1391200000n and gives them 11 mail orders, one page and a row. */
    private void logInWithElevenMails(String n, String courierName) throws Exception {
        // For example, n = "6" logs in 13912000006 with password pwd006 and adds courier phone
        // 13912000906. Eleven orders fill one 10-row page plus a single row on page 2, which the
        // load-more tests rely on.
        TestSupport.logIn("1391200000" + n, "pwd00" + n);
        String courier = s.catalog.addCourier("5", courierName, "1391200090" + n);
        for (int i = 0; i < 11; i++) {
            createMail("收件人" + i, courier);
        }
    }

    /** Cancels the first row of the waiting tab with the reason 重复下单. */
    private static void cancelFirstRowOfTab1(SendOrderActivity a) {
        // Requires tab 1 to have a view with at least one row; the popup is taken as the
        // application's latest popup window, so no other popup may open between the click and the
        // lookup.
        click(cell(a, 1, 0, R.id.tvReturns_send_order_item));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) pop.getContentView().findViewById(R.id.etReason_return_order_pop)).setText("重复下单");
        click(pop.getContentView().findViewById(R.id.tvSure_return_order_pop));
    }

    /** Drags the tab's list (600 px high) to its end and lets go there. */
    private static void dragToEnd(SendOrderActivity a, int tab) {
        // The list is only 600 px high so that ten rows overflow it. The touch goes down at y =
        // 550, then 111 move events step from y = 500 to y = -5000 in 50 px steps, and it is
        // released at -5000. This drags the content about 5550 px upward, past the last row.
        RecyclerView rv = list(a, tab, 600);
        long t = android.os.SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 550, 0));
        for (int y = 500; y >= -5000; y -= 50) {
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 500, -5000, 0));
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void tabsListByStatusAndCancelMovesOrderToCancelledTab() throws Exception {
        TestSupport.logIn("13912000001", "pwd001");
        String courier = s.catalog.addCourier("5", "赵师傅", "13912000901");
        String paid = createMail("丙", courier);
        s.orders.takeMail(paid, null);
        s.orders.weighMail(paid, "书籍", "1.5", "12.00");
        s.orders.markPaid(paid);
        String priced = createMail("乙", courier);
        s.orders.takeMail(priced, null);
        s.orders.weighMail(priced, "书籍", "2", "15.00");
        String waiting = createMail("甲", courier);

        SendOrderActivity a = openTab(0);
        awaitRows(a, 0, 3);
        assertEquals(waiting, cellText(a, 0, 0, R.id.tvOrderNum_send_order_item));
        assertEquals("明天", cellText(a, 0, 0, R.id.tvDate_send_order_item));
        assertEquals("10:30", cellText(a, 0, 0, R.id.tvHour_send_order_item));
        assertEquals("未接单", cellText(a, 0, 0, R.id.tvStatus_send_order_item));
        assertEquals("未完成", cellText(a, 0, 1, R.id.tvStatus_send_order_item));
        assertEquals("确认", cellText(a, 0, 1, R.id.tvReturns_send_order_item));
        assertEquals("已完成", cellText(a, 0, 2, R.id.tvStatus_send_order_item));
        assertEquals("评论", cellText(a, 0, 2, R.id.tvReturns_send_order_item));
        // Tab 1 holds only the order nobody has taken yet; confirming with an empty reason must
        // leave the popup's toast prompt, and the reason " 不寄了 " is expected to be stored trimmed.
        select(a, 1);
        awaitRows(a, 1, 1);
        assertEquals(waiting, cellText(a, 1, 0, R.id.tvOrderNum_send_order_item));
        click(cell(a, 1, 0, R.id.tvReturns_send_order_item));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        click(pop.getContentView().findViewById(R.id.tvSure_return_order_pop));
        assertEquals("请输入退件原因", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.getContentView().findViewById(R.id.etReason_return_order_pop)).setText(" 不寄了 ");
        click(pop.getContentView().findViewById(R.id.tvSure_return_order_pop));
        awaitToast("订单已取消");
        awaitRows(a, 1, 0);
        assertEquals("不寄了", s.orders.mailOrder(waiting).get("cancel_reason"));

        // Indexed by tab number; slots 0 and 1 are never read because the loop starts at tab 2.
        // Tabs 2, 3 and 4 each hold exactly one order: the priced, the paid and the cancelled one.
        String[] byTab = {null, null, priced, paid, waiting};
        for (int tab = 2; tab <= 4; tab++) {
            select(a, tab);
            awaitRows(a, tab, 1);
            assertEquals(byTab[tab], cellText(a, tab, 0, R.id.tvOrderNum_send_order_item));
        }
        // The cancelled row's status cell joins the status label and the stored reason, and its
        // action cell stays laid out but hidden (INVISIBLE, not GONE).
        assertEquals("退单    退单原因:不寄了", cellText(a, 4, 0, R.id.tvStatus_send_order_item));
        assertEquals(View.INVISIBLE, cell(a, 4, 0, R.id.tvReturns_send_order_item).getVisibility());
    }

    @Test
    public void cancelAfterLoadingMoreRefreshesTheFirstPage() throws Exception {
        logInWithElevenMails("6", "钱师傅");
        SendOrderActivity a = openTab(1);
        awaitRows(a, 1, 10);
        // drag the list to its end: load-more asks for page 2
        dragToEnd(a, 1);
        awaitRows(a, 1, 11);

        String first = cellText(a, 1, 0, R.id.tvOrderNum_send_order_item);
        cancelFirstRowOfTab1(a);
        awaitToast("订单已取消");
        assertEquals("1", s.orders.mailOrder(first).get("cancel_status"));
        await(() -> list(a, 1, 1920).getAdapter().getItemCount() == 10
                && !first.equals(cellText(a, 1, 0, R.id.tvOrderNum_send_order_item)));
    }

    @Test
    public void aRefusedPageIsAskedForAgainAndARefusedReloadEmptiesTheListOnScreen() throws Exception {
        logInWithElevenMails("7", "冯师傅");
        SendOrderActivity a = openTab(1);
        awaitRows(a, 1, 10);
        TestSupport.settle(); // the neighbour tabs' lists are in too
        s.failNext(CommUrl.MAIL_USER_MAIL_LIST, 500);
        dragToEnd(a, 1);
        awaitToast("服务器错误");
        dragToEnd(a, 1);
        awaitRows(a, 1, 11);

        s.failNext(CommUrl.MAIL_USER_MAIL_LIST, 500); // the reload after a cancel
        cancelFirstRowOfTab1(a);
        RecyclerView rv = page(a, 1).getView().findViewById(R.id.rvContent_fragment_send_order);
        await(() -> rv.getAdapter().getItemCount() == 0);
        TestSupport.settle();
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void tabsThatLoseTheirViewsWhileLoadingAreRebuiltFromPageOne() throws Exception {
        logInWithElevenMails("8", "卫师傅");
        SendOrderActivity a = Robolectric.buildActivity(SendOrderActivity.class).setup().get();
        ViewPager pager = a.findViewById(R.id.viewpager_activity_send_order);
        synchronized (s) { // tabs 0 and 1 lose their views before the stand-in answers them
            pager.setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        pager.setCurrentItem(1, false);
        awaitRows(a, 1, 10);
        dragToEnd(a, 1);
        awaitRows(a, 1, 11);
        pager.setCurrentItem(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(1, false);
        awaitRows(a, 1, 10);
    }

    @Test
    public void pricedOrderShowsActualInfoAndConfirmStartsPaymentThatStaysUnpaid() throws Exception {
        TestSupport.logIn("13912000002", "pwd002");
        String courier = s.catalog.addCourier("5", "孙师傅", "13912000902");
        String priced = createMail("乙", courier);
        s.orders.takeMail(priced, null);
        s.orders.weighMail(priced, "电器", "2.5", "23.50");
        String unpriced = createMail("丁", courier);
        s.orders.takeMail(unpriced, null);

        SendOrderActivity list = openTab(2);
        awaitRows(list, 2, 2);
        click(cell(list, 2, 0, R.id.tvReturns_send_order_item)); // taken, not yet priced
        assertEquals("请等待快递员操作", ShadowToast.getTextOfLatestToast());
        click(cell(list, 2, 1, R.id.tvReturns_send_order_item));
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(SendOrderDetailActivity.class.getName(), toDetail.getComponent().getClassName());
        assertEquals(priced, toDetail.getStringExtra("order_sn"));

        SendOrderDetailActivity d = Robolectric.buildActivity(SendOrderDetailActivity.class, toDetail).setup().get();
        await(() -> text(d, R.id.tvTotal_activity_send_order_detail).equals("￥23.50元"));
        assertEquals("包裹实际信息", text(d, R.id.tvPackageInfo_activity_send_order_detail));
        assertEquals("物品类型:    电器", text(d, R.id.tvType_activity_send_order_detail));
        assertEquals("物品重量:    2.5kg", text(d, R.id.tvWeight_activity_send_order_detail));
        assertEquals("确定寄件", text(d, R.id.tvPay_activity_send_order_detail));
        click(d.findViewById(R.id.tvPay_activity_send_order_detail));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        String[] answers = {"支付失败", "请先安装微信客户端"}; // Alipay stand-in: unpaid; WeChat: no app
        // Way 0 and way 1 are the first two rows of the payment-way list. Each pass returns the
        // chooser's result to the detail screen by hand, checks the method label, and pays. The
        // server must record payee_id "3" or "4" while pay_status stays "0".
        for (int way = 0; way < 2; way++) {
            click(d.findViewById(R.id.tvPayWay_activity_send_order_detail));
            Intent toPayWay = shadowOf(d).getNextStartedActivity();
            ChoosePayWayActivity c = Robolectric.buildActivity(ChoosePayWayActivity.class, toPayWay).setup().get();
            RecyclerView ways = laidOut(c.findViewById(R.id.rvContent_activity_choose_pay_way), 1920);
            click(ways.findViewHolderForAdapterPosition(way).itemView);
            assertTrue(c.isFinishing());
            shadowOf(d).receiveResult(toPayWay, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
            assertEquals(way == 0 ? "支付宝支付" : "微信支付", text(d, R.id.tvPayWay_activity_send_order_detail));
            click(d.findViewById(R.id.tvPay_activity_send_order_detail));
            awaitToast(answers[way]);
            Map<String, Object> order = s.orders.mailOrder(priced);
            assertEquals(way == 0 ? "3" : "4", order.get("payee_id"));
            assertEquals("0", order.get("pay_status"));
        }
    }

    @Test
    public void orderWithTrackingNumberOpensItsTrace() throws Exception {
        TestSupport.logIn("13912000003", "pwd003");
        String courier = s.catalog.addCourier("5", "周师傅", "13912000903");
        String sn = createMail("戊", courier);
        s.orders.takeMail(sn, null);
        s.orders.weighMail(sn, "书籍", "1.5", "12.00");
        s.orders.markPaid(sn);
        s.orders.shipMail(sn, "1", "SF13912000003");

        SendOrderActivity list = openTab(3);
        awaitRows(list, 3, 1);
        click(list(list, 3, 1920).findViewHolderForAdapterPosition(0).itemView);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(sn, toDetail.getStringExtra("order_sn"));
        SendOrderDetailActivity d = Robolectric.buildActivity(SendOrderDetailActivity.class, toDetail).setup().get();
        await(() -> text(d, R.id.tvMailCode_activity_send_order_detail).equals("快递单号:    SF13912000003"));
        assertEquals("快递公司:    顺丰速运", text(d, R.id.tvCompany_activity_send_order_detail));
        assertEquals("查看物流", text(d, R.id.tvPay_activity_send_order_detail));
        click(d.findViewById(R.id.tvPay_activity_send_order_detail));
        Intent toTrace = shadowOf(d).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), toTrace.getComponent().getClassName());
        assertEquals("SF13912000003", toTrace.getStringExtra("logistic_code"));
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, toTrace).setup().get();
        await(() -> ((RecyclerView) r.findViewById(R.id.myRvContent_express_activity_search_result))
                .getAdapter().getItemCount() == 2);
    }

    /** Waits up to 25 s (the map reloads the courier's position 10 s after each answer). */
    private static void awaitLong(Callable<Boolean> condition) throws Exception {
        // Uses a 25-second wall-clock deadline, settling between checks; the assertion fails only
        // when the condition is still false after the deadline.
        long end = System.currentTimeMillis() + 25000;
        while (!condition.call()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            TestSupport.settle();
        }
    }

    /**
     * Fails unless exactly one marker is on screen; positions match within 1e-6 degrees, so 29.561
     * matches the stored "29.561000".
     */
    private static boolean markedAt(AMap map, double lat, double lng) {
        List<com.amap.api.maps2d.model.Marker> markers = map.getMapScreenMarkers();
        if (markers.size() != 1) {
            return false;
        }
        LatLng p = markers.get(0).getPosition();
        return Math.abs(p.latitude - lat) < 1e-6 && Math.abs(p.longitude - lng) < 1e-6;
    }

    @Test
    public void courierIsMarkedAndPolledUntilTheScreenCloses() throws Exception {
        String courier = s.catalog.addCourier("5", "吴师傅", "13912000904");
        s.catalog.setCourierPosition(courier, "29.561000", "106.571000");
        AMapLocationClient.setPositionForTest(29.55, 106.50);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliverLocationActivity.class)
                .putExtra("deliver_id", courier);
        ActivityController<DeliverLocationActivity> c = Robolectric.buildActivity(DeliverLocationActivity.class, intent).setup();
        AMap map = ((MapView) c.get().findViewById(R.id.map_activity_deliver_location)).getMap();
        await(() -> markedAt(map, 29.561, 106.571));
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals(29.561, map.getCameraPosition().target.latitude, 1e-6);
        assertNotNull(map.getMyLocation());
        assertEquals(29.55, map.getMyLocation().getLatitude(), 1e-6);

        s.catalog.setCourierPosition(courier, "29.570000", "106.580000");
        awaitLong(() -> markedAt(map, 29.57, 106.58));
        click(getNavigationButton(c.get()));
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // Counts queries after the first screen is destroyed. The second screen is opened and
        // closed while the server is held, so exactly one more query may arrive afterwards.
        int asked = s.catalog.positionQueries(courier);
        synchronized (s) { // the stand-in answers a second screen only once it is closed
            ActivityController<DeliverLocationActivity> c2 = Robolectric.buildActivity(DeliverLocationActivity.class, intent).setup();
            click(getNavigationButton(c2.get()));
            c2.pause().stop().destroy();
        }
        await(() -> s.catalog.positionQueries(courier) == asked + 1);
        // Twelve seconds is longer than the 10-second reload delay noted on awaitLong, so a poll
        // still scheduled after either screen closed would raise the count above asked + 1.
        long end = System.currentTimeMillis() + 12000;
        while (System.currentTimeMillis() < end) {
            TestSupport.settle();
        }
        assertEquals(asked + 1, s.catalog.positionQueries(courier));
    }

    @After
    public void tearDown() {
        // Clears the test position so the map test's device location does not reach later tests.
        AMapLocationClient.clearPositionForTest();
    }

    /**
     * Returns the toolbar's first ImageButton child, taken to be its navigation icon, which the
     * map test clicks to close the screen.
     */
    private static View getNavigationButton(Activity a) {
        android.support.v7.widget.Toolbar tb = a.findViewById(R.id.tbBaseTitle_base_toolbar);
        for (int i = 0; i < tb.getChildCount(); i++) {
            if (tb.getChildAt(i) instanceof android.widget.ImageButton) {
                return tb.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    @Test
    public void paidOrderCommentIsStored() throws Exception {
        TestSupport.logIn("13912000005", "pwd005");
        String courier = s.catalog.addCourier("5", "郑师傅", "13912000905");
        String sn = createMail("己", courier);
        s.orders.takeMail(sn, null);
        s.orders.weighMail(sn, "书籍", "1.5", "12.00");
        s.orders.markPaid(sn);

        SendOrderActivity list = openTab(3);
        awaitRows(list, 3, 1);
        click(cell(list, 3, 0, R.id.tvReturns_send_order_item));
        Intent toComment = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), toComment.getComponent().getClassName());
        CommentActivity c = Robolectric.buildActivity(CommentActivity.class, toComment).setup().get();
        ((RatingBar) c.findViewById(R.id.rbStar_activity_take_order_comment)).setRating(4f);
        ((EditText) c.findViewById(R.id.etComment_activity_take_order_comment)).setText(" 上门很准时 ");
        click(c.findViewById(R.id.tvComment_activity_take_order_comment));
        await(c::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = s.orders.comments().get(s.orders.comments().size() - 1);
        assertEquals(sn, stored.get("business_sn"));
        assertEquals("mail", stored.get("business_type"));
        assertEquals(courier, stored.get("deliver_user_id"));
        assertEquals("上门很准时", stored.get("content"));
        assertEquals("4.0", stored.get("star_level"));
        assertEquals("1", s.orders.mailOrder(sn).get("comment_status"));
    }
}
