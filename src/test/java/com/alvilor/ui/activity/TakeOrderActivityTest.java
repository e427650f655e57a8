/*
 * Exercises the pick-up order list screen TakeOrderActivity and the screens it opens, against the
 * server reached through TestSupport.server() and the CommUrl endpoints. Each test logs in its own
 * account and creates orders by posting forms straight to the order endpoint with the session
 * cookie. It moves orders through courier states on the server before opening the activity.
 * Helpers find a tab's RecyclerView through the ViewPager adapter, wait for its loads, lay it out
 * and read rows. Finger drags and clock steps are replayed to trigger paging and pull-to-refresh,
 * and the controller field lets tests pause and resume the activity to force a reload.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.logIn;
import static com.alvilor.TestSupport.server;
import static com.alvilor.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;


import com.alvilor.R;
import com.alvilor.model.OrderInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import com.alvilor.ui.adapter.OrderAdapter;
import com.alvilor.ui.adapter.TakeOrderFragmentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Pick-up orders: the tabbed list, the detail, refund and comment (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderActivityTest {
    /**
     * Kept for the whole test so pause().resume() can make the lists reload.
     */
    private ActivityController<TakeOrderActivity> controller;
    private TakeOrderActivity activity;

    /** A pick-up order of the logged-in user, made through the stand-in's endpoint; returns its pickup_sn. */
    private static String createOrder(String remark) throws Exception {
        // Fields go as key/value pairs. The idle window runs from now to one hour later, and the
        // receiver's name and address carry the remark so orders of one test differ.
        return post(CommUrl.PICK_UP_CREATE_ORDER, "school_id", "5", "deliver_company_id", "1",
                "package_name", "测试", "package_phone", "13911000000", "package_type", "small",
                "package_remark", remark, "receive_name", "收件人" + remark, "receive_phone", "13911000000",
                "receive_address", "A区" + remark, "idle_start_time", time(0), "idle_end_time", time(3600000),
                "payee_id", "3").getJSONObject("data").getString("order_sn");
    }

    private static JSONObject post(String url, String... kv) throws Exception {
        // kv alternates keys and values; an odd count throws ArrayIndexOutOfBoundsException on
        // kv[i + 1].
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // The session travels in a Cookie header read from CommentData.COOKIE at call time, so
        // overwriting that field changes which session these posts act in. try-with-resources
        // closes the response once the body is read.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url)
                .header("Cookie", CommentData.COOKIE).post(form.build()).build()).execute()) {
            // The whole body is read and parsed; a non-JSON reply throws JSONException.
            return new JSONObject(r.body().string());
        }
    }

    private static String time(long plus) {
        // Local time shifted by plus milliseconds, to the second; time(3600000) is one hour from
        // now.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + plus));
    }

    /** Courier takes (and, if delivered, hands over) the order. */
    private static void courier(String sn, boolean delivered) throws Exception {
        // Every call adds a new courier to school "5", the school the orders are created in.
        String id = server().catalog.addCourier("5", "测试师傅", "13911000999");
        // Taken only, the order lists as 未完成 with a 确认 button; once delivered it lists as 已完成 with
        // a 评论 button.
        server().orders.takePickUp(sn, id);
        if (delivered) {
            server().orders.deliverPickUp(sn);
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(TakeOrderActivity.class).setup();
        activity = controller.get();
    }

    private RecyclerView list(int tab) {
        ViewPager pager = activity.findViewById(R.id.viewpager_activity_take_order);
        // Relies on getItem returning the fragment the pager has attached; a new instance would
        // have no view, and getView() would be null.
        Fragment f = ((TakeOrderFragmentAdapter) pager.getAdapter()).getItem(tab);
        return (RecyclerView) f.getView().findViewById(R.id.rvContent_fragment_take_order);
    }

    /** Waits until the tab lists n rows (both first loads in), then lays the list out. */
    private RecyclerView rows(int tab, int n) throws Exception {
        // list(tab) is looked up again on each poll, so the wait follows whatever list the
        // fragment shows at that moment.
        await(() -> list(tab).getAdapter().getItemCount() == n);
        settle();
        RecyclerView rv = list(tab);
        // Checked again after settle(), so a late load that changes the count fails here rather
        // than in a later row lookup.
        assertEquals(n, rv.getAdapter().getItemCount());
        // Laid out at an exact 1080x1920 so view holders exist for the rows that fit.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        // Scrolling first binds the wanted row even past the first screen, such as position 9 or
        // 10. Without it, findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private void selectTab(int i) {
        ((TabLayout) activity.findViewById(R.id.tabs_activity_take_order)).getTabAt(i).select();
        // Idling the main looper runs the page switch and whatever work the tab change posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drag on the view from y0 to y1, slow enough not to fling. */
    private static void drag(View v, float y0, float y1) {
        // Event times are spread over 5 s, but the system clock is not advanced. A drag from 1500
        // to 1000 thus moves 100 pixels every 500 ms.
        long t = SystemClock.uptimeMillis();
        // x stays at 300; y moves from y0 to y1 in five equal steps, e.g. from 1500 to 1000 in
        // steps of 100.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 500, MotionEvent.ACTION_MOVE, 300,
                    y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_UP, 300, y1, 0));
    }

    /**
     * Runs the main looper through ms of clock in 10 ms steps: the frame's scroller re-posts itself
     * at once until its time is up, which idle() would run forever.
     */
    private static void step(long ms) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (long t = 0; t < ms; t += 10) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            // At most 20 tasks run per 10 ms step, so a task that keeps re-posting at once cannot
            // spin this loop. step(4000) makes 400 steps.
            for (int n = 0; n < 20 && !looper.isIdle(); n++) {
                looper.runOneTask();
            }
        }
    }

    @Test
    public void tabsListOrdersByStatusWithPagingRefreshAndRowButtons() throws Exception {
        logIn("13911000001", "pwd111");
        List<String> sn = new ArrayList<>();
        // Eleven orders, one more than the first page holds, so index 10 is the newest and index 0
        // the only one on page 2.
        for (int i = 0; i < 11; i++) {
            sn.add(createOrder("L" + i));
        }
        // Order 9 is taken and order 10 delivered; the other nine stay waiting.
        courier(sn.get(9), false);
        courier(sn.get(10), true);
        open();
        assertEquals("代取订单", ((TextView) activity.findViewById(R.id.tvTitle_base_toolbar)).getText().toString());

        // 全部: page 1 holds 10 rows, newest first; the row's status and button follow its state
        RecyclerView first = rows(0, 10);
        // Newest first: row 0 is order 10, row 1 order 9 and row 2 order 8.
        View done = row(first, 0);
        assertEquals(sn.get(10), text(done, R.id.tvOrderNum_take_order_item));
        assertEquals("已完成", text(done, R.id.tvStatus_take_order_item));
        assertEquals("评论", text(done, R.id.tvReturns_take_order_item));
        assertEquals(View.VISIBLE, done.findViewById(R.id.tvReturns_take_order_item).getVisibility());
        View taken = row(first, 1);
        assertEquals("未完成", text(taken, R.id.tvStatus_take_order_item));
        assertEquals("确认", text(taken, R.id.tvReturns_take_order_item));
        View waiting = row(first, 2);
        assertEquals("未接单", text(waiting, R.id.tvStatus_take_order_item));
        assertEquals("退款", text(waiting, R.id.tvReturns_take_order_item));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.tvReturns_take_order_item).getVisibility());
        // Orders made today show 今天 in place of a date.
        assertEquals("今天", text(waiting, R.id.tvDate_take_order_item));
        // The pickup code shows as exactly four digits inside the parentheses after its label.
        assertTrue(text(waiting, R.id.tvTakeNum_take_order_item).matches("\\(取件码:\\d{4}\\)"));

        // each tab lists the orders of its status
        String[] statusOf = {null, "未接单", "未完成", "已完成"};
        // Expected rows for tabs 1 to 3. Eleven orders minus the two given to couriers leaves 9
        // waiting; index 0 is unused, since the loop starts at tab 1.
        int[] count = {0, 9, 1, 1};
        for (int tab = 1; tab <= 3; tab++) {
            selectTab(tab);
            RecyclerView rv = rows(tab, count[tab]);
            for (int i = 0; i < count[tab]; i++) {
                assertEquals(statusOf[tab], text(row(rv, i), R.id.tvStatus_take_order_item));
            }
        }
        assertEquals(sn.get(9), text(row(list(2), 0), R.id.tvOrderNum_take_order_item));
        assertEquals(sn.get(10), text(row(list(3), 0), R.id.tvOrderNum_take_order_item));

        // back on 全部, scrolling to the end loads page 2
        selectTab(0);
        // Back on tab 0, the first page of 10 is listed again.
        RecyclerView all = rows(0, 10);
        // Scrolled to the last row, so the upward drag below starts at the end of the list.
        row(all, 9);
        drag(all, 1500, 1000);
        // Page 2 adds the oldest order as position 10; the wait also requires position 10 to
        // report view type 2.
        await(() -> all.getAdapter().getItemCount() == 11 && all.getAdapter().getItemViewType(10) == 2);
        assertEquals(sn.get(0), text(row(all, 10), R.id.tvOrderNum_take_order_item));

        // pulling down reloads page 1 (the list is replaced, not added to)
        String newest = createOrder("L11");
        row(all, 0);
        // Drags the list's parent 1200 pixels downward from the top, a pull-down. step() then runs
        // the re-posting animation that idle() could not finish.
        drag((View) all.getParent(), 200, 1400);
        step(4000);
        // Ten rows rather than twelve shows that page 1 replaced the list instead of being
        // appended, with the new order at the top.
        await(() -> all.getAdapter().getItemCount() == 10 && newest.equals(text(row(all, 0), R.id.tvOrderNum_take_order_item)));
    }

    @Test
    public void detailShowsTheOrderAndItsRefundState() throws Exception {
        logIn("13911000002", "pwd222");
        String refunded = createOrder("D0");
        // The refund is posted directly and must answer code 200 before the list is opened.
        assertEquals(200, post(CommUrl.PICK_UP_REFUND_ORDER, "pickup_sn", refunded, "refund_reason", "买错了")
                .getInt("code"));
        // Created second, so it is newest and heads the list; the loop below visits taken first,
        // then refunded.
        String taken = createOrder("D1");
        courier(taken, false);
        open();
        RecyclerView rv = rows(0, 2);

        String[] sns = {taken, refunded};
        for (int k = 0; k < 2; k++) {
            // A final copy of the loop index, for use in the lambdas below.
            final int i = k;
            click(row(rv, i));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(TakeOrderDetailActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(sns[i], next.getStringExtra("order_sn"));
            TakeOrderDetailActivity detail = Robolectric.buildActivity(TakeOrderDetailActivity.class, next).setup().get();
            // The detail fills in after it starts, so the wait keys on the order number being
            // shown.
            await(() -> sns[i].equals(((TextView) detail.findViewById(R.id.tvOrderNum_activity_take_order_detail)).getText().toString()));
            View d = detail.findViewById(android.R.id.content);
            // Type, company and fee match for both orders, because createOrder always posts
            // package_type small and company 1.
            assertEquals("小包裹", text(d, R.id.tvType_activity_take_order_detail));
            assertEquals("顺丰速运", text(d, R.id.tvLogistics_activity_take_order_detail));
            assertEquals("￥2.00", text(d, R.id.tvTotalFee_activity_take_order_detail));
            View reason = d.findViewById(R.id.tvReason_activity_take_order_detail);
            View location = d.findViewById(R.id.tvDeliverLocation_activity_take_order_detail);
            // The taken order shows the delivery location and no reason. The refunded one shows
            // the reason after its label and no location.
            if (i == 0) {
                assertEquals(View.GONE, reason.getVisibility());
                assertEquals(View.VISIBLE, location.getVisibility());
            } else {
                assertEquals(View.VISIBLE, reason.getVisibility());
                assertEquals("退单原因:买错了", ((TextView) reason).getText().toString());
                assertEquals(View.GONE, location.getVisibility());
            }
        }
    }

    @Test
    public void refundNeedsAReasonAndMovesTheOrderToTheRefundTab() throws Exception {
        logIn("13911000003", "pwd333");
        String sn = createOrder("R0");
        open();
        RecyclerView rv = rows(0, 1);
        // The row's 退款 button opens a popup window, not a new screen.
        click(row(rv, 0).findViewById(R.id.tvReturns_take_order_item));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View content = pop.getContentView();
        // Confirming with no reason only shows a toast; after settle() the server still has
        // refund_status "0".
        click(content.findViewById(R.id.tvSure_return_order_pop));
        assertEquals("请输入退件原因", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("0", server().orders.pickUpOrder(sn).get("refund_status"));

        ((EditText) content.findViewById(R.id.etReason_return_order_pop)).setText("  不需要了 ");
        click(content.findViewById(R.id.tvSure_return_order_pop));
        // A valid confirm closes the popup at once; the result arrives later as the 订单已取消 toast.
        assertFalse(pop.isShowing());
        await(() -> ShadowToast.showedToast("订单已取消"));
        assertEquals("1", server().orders.pickUpOrder(sn).get("refund_status"));
        assertEquals("不需要了", server().orders.pickUpOrder(sn).get("refund_reason"));
        // The row's status then carries the reason. Its button turns INVISIBLE, which keeps its
        // space in the row, rather than GONE.
        await(() -> text(row(rv, 0), R.id.tvStatus_take_order_item).equals("已退款   退款原因:不需要了"));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.tvReturns_take_order_item).getVisibility());

        // Tab 4 lists refunded orders, here the single one.
        selectTab(4);
        assertEquals(sn, text(row(rows(4, 1), 0), R.id.tvOrderNum_take_order_item));
    }

    @Test
    public void waitingOrderInARecycledRowShowsRefund() throws Exception {
        logIn("13911000005", "pwd555");
        // A finished order, so the only row shows 评论.
        courier(createOrder("B0"), true);
        open();
        RecyclerView rv = rows(0, 1);
        assertEquals("评论", text(row(rv, 0), R.id.tvReturns_take_order_item));
        // Created while the list shows the finished order. After the resume reload, this order
        // takes row 0, bound into the holder that showed 评论, and must show 退款 instead of the old
        // text.
        String waiting = createOrder("B1");
        controller.pause().resume();
        rows(0, 2);
        assertEquals(waiting, text(row(rv, 0), R.id.tvOrderNum_take_order_item));
        assertEquals("退款", text(row(rv, 0), R.id.tvReturns_take_order_item));
    }

    @Test
    public void refundAfterPagingReloadsFromPageOne() throws Exception {
        logIn("13911000006", "pwd666");
        for (int i = 0; i < 11; i++) {
            createOrder("P" + i);
        }
        open();
        // Eleven waiting orders, 10 of them on page 1.
        RecyclerView rv = rows(0, 10);
        row(rv, 9);
        drag(rv, 1500, 1000);
        await(() -> rv.getAdapter().getItemCount() == 11 && rv.getAdapter().getItemViewType(10) == 2);
        click(row(rv, 0).findViewById(R.id.tvReturns_take_order_item));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) content.findViewById(R.id.etReason_return_order_pop)).setText("不要了");
        click(content.findViewById(R.id.tvSure_return_order_pop));
        // After the refund, the list reloads from page 1, so it holds 10 rows again instead of
        // keeping 11.
        await(() -> text(row(rv, 0), R.id.tvStatus_take_order_item).equals("已退款   退款原因:不要了"));
        assertEquals(10, rv.getAdapter().getItemCount());
    }

    @Test
    public void refusedPagesAreAskedAgainAndResumingReloadsPageOne() throws Exception {
        logIn("13911000007", "pwd777");
        for (int i = 0; i < 11; i++) {
            createOrder("E" + i);
        }
        open();
        RecyclerView rv = rows(0, 10);
        // Only the next request to the list endpoint fails, with status 500; later ones succeed.
        server().failNext(CommUrl.PICK_UP_USER_PICK_UP_LIST, 500);
        row(rv, 9);
        drag(rv, 1500, 1000);
        // The failed page-2 request shows this toast and leaves 10 rows.
        await(() -> ShadowToast.showedToast("服务器错误"));
        row(rv, 9);
        // The same drag asks for page 2 again and now gets it, so the failed page was not counted
        // as loaded.
        drag(rv, 1500, 1000);
        await(() -> rv.getAdapter().getItemCount() == 11 && rv.getAdapter().getItemViewType(10) == 2);
        // Resuming reloads page 1 and drops page 2, back to 10 rows.
        controller.pause().resume();
        rows(0, 10);

        CommentData.COOKIE = "PHPSESSID=expired"; // the reload on resume is refused: the list empties
        controller.pause().resume();
        await(() -> rv.getAdapter().getItemCount() == 0);
        settle();
        // No child views remain either after settle(), so no old rows are left on screen.
        assertEquals(0, rv.getChildCount());
    }

    @Test
    public void tabsThatLoseTheirViewsWhileLoadingShowTheirOrdersWhenBack() throws Exception {
        logIn("13911000008", "pwd888");
        createOrder("V0");
        open();
        ViewPager pager = activity.findViewById(R.id.viewpager_activity_take_order);
        // Holding the monitor of server() makes any server code synchronized on that same object
        // wait until the block ends. The jump to tab 3 and the idle run while such responses are
        // held back.
        synchronized (server()) { // tabs 0 and 1 lose their views before their lists arrive
            pager.setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Back on tab 0, its one order must appear even though its first load ended while its
        // views were gone.
        pager.setCurrentItem(0, false);
        rows(0, 1);
    }

    @Test
    public void orderAdapterRowsSkipOnlyTheHeaderOrFooterThatIsSet() throws Exception {
        // Single-quoted values and bare keys parse because Gson's fromJson reads leniently. Only
        // deliver_code differs, so rows A and B can be told apart.
        String row = "{pay_status:'1',is_take:'0',deliver_status:'0',company:{},deliver_user:{},deliver_code:'%s'}";
        ArrayList<OrderInfo.DataBean.ReturnDataBean> orders = new Gson().fromJson("[" + String.format(row, "A")
                + "," + String.format(row, "B") + "]", new TypeToken<ArrayList<OrderInfo.DataBean.ReturnDataBean>>() { }.getType());
        Context context = RuntimeEnvironment.getApplication();
        OrderAdapter adapter = new OrderAdapter(context, orders);
        // With only a footer set, position 0 is the first order.
        adapter.setFooterView(new View(context));
        assertEquals(OrderAdapter.TYPE_ITEM, adapter.getItemViewType(0));
        adapter.removeFooterView();
        adapter.setHeaderView(new View(context));
        // With only a header set, position 0 is the header and positions 1 and 2 the orders, so
        // position 2 is still an order.
        assertEquals(OrderAdapter.TYPE_ITEM, adapter.getItemViewType(2));
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        // Position 1 binds the first order (A) and position 2 the second (B), one behind the
        // adapter position.
        assertEquals("订单号:A", text(row(rv, 1), R.id.tvOrderNum_express_order_item));
        assertEquals("订单号:B", text(row(rv, 2), R.id.tvOrderNum_express_order_item));
    }

    @Test
    public void finishedOrderIsCommentedWithTextAndStars() throws Exception {
        logIn("13911000004", "pwd444");
        String sn = createOrder("C0");
        courier(sn, true);
        // Read before the activity opens, to match against the courier on the stored comment.
        String deliverId = (String) server().orders.pickUpOrder(sn).get("deliver_user_id");
        open();
        RecyclerView rv = rows(0, 1);
        // On a finished order, the row button opens CommentActivity.
        click(row(rv, 0).findViewById(R.id.tvReturns_take_order_item));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
        CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, next).setup().get();
        assertEquals("评论", ((TextView) comment.findViewById(R.id.tvTitle_base_toolbar)).getText().toString());
        View submit = comment.findViewById(R.id.tvComment_activity_take_order_comment);
        EditText text = comment.findViewById(R.id.etComment_activity_take_order_comment);
        RatingBar stars = comment.findViewById(R.id.rbStar_activity_take_order_comment);

        // Blank text and zero stars are each refused with their own toast; after settle() the
        // server holds no comment for this order.
        text.setText("   ");
        stars.setRating(4);
        click(submit);
        assertEquals("请输入240字以内的评论", ShadowToast.getTextOfLatestToast());
        text.setText("送得很快");
        stars.setRating(0);
        click(submit);
        assertEquals("评论分数必须大于 0", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server().orders.comments().stream().noneMatch(c -> sn.equals(c.get("business_sn"))));

        stars.setRating(4);
        click(submit);
        await(comment::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = server().orders.comments().stream()
                .filter(c -> sn.equals(c.get("business_sn"))).findFirst().get();
        assertEquals("pickup", stored.get("business_type"));
        assertEquals(deliverId, stored.get("deliver_user_id"));
        assertEquals("送得很快", stored.get("content"));
        // The rating is sent as a float, so 4 stars are stored as "4.0".
        assertEquals("4.0", stored.get("star_level"));

        // back on the list, the order shows as commented
        controller.pause().resume();
        await(() -> text(row(rv, 0), R.id.tvStatus_take_order_item).equals("已评论"));
        assertEquals(View.INVISIBLE, row(rv, 0).findViewById(R.id.tvReturns_take_order_item).getVisibility());
    }
}
