/*
 * Drives parcel tracking end to end under Robolectric. A number either typed into MainActivity's
 * search box or decoded by CaptureActivity from a synthetic camera frame leads to
 * SearchResultActivity, and each found search is then listed by SearchHistoryActivity. Before
 * every test, setUp seeds two trace events for one number on the server reached through
 * TestSupport.server(), logs in a fresh account and picks a school. Each screen is started from
 * the intent the previous screen fired, then checked through its views and toasts, the
 * search-history DAO and the server's data.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.model.SearchHistoryInfo;
import com.alvilor.utils.db.SearchHistoryDao;
import com.alvilor.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.DateUtil;

/** Parcel tracking: SearchFragment in MainActivity, the scanner, SearchResultActivity, SearchHistoryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ParcelSearchTest {
    /**
     * The only number given trace events (two, in setUp); the other numbers used here have none,
     * so they take the empty-result path.
     */
    static final String KNOWN = "1391000777001";
    /**
     * Static, so it outlives a single test: the two events are added on the first setUp only,
     * which keeps the trace at the two rows trackTypedNumber expects while the flag stays set.
     */
    static boolean seeded;
    /**
     * Counts logins so each test gets its own phone number: the first setUp logs in "1391000" +
     * 1001 = 13910001001, the next 13910001002.
     */
    static int users;

    @Before
    public void setUp() throws Exception {
        if (!seeded) {
            seeded = true;
            // This event is added first and the next one last; the result screen lists the last
            // one at the top, and the "newest first" checks rely on that.
            server().catalog.addLogisticsEvent(KNOWN, "1", "【重庆市】顺丰速运 已收取快件");
            server().catalog.addLogisticsEvent(KNOWN, "1", "【成都市】快递员正在派件");
        }
        TestSupport.logIn("1391000" + (1001 + users++), "secret10");
        // The subtitle check in trackTypedNumber reads this school name back from the toolbar, so
        // it must be committed before MainActivity is built.
        AlviLorApplication.editor.putString("school_id", "5").putString("school_name", "重庆大学").commit();
    }

    private static void click(View v) {
        // Moves the emulated clock a second before every tap, so no two taps in a test fall within
        // the same second.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private static View row(RecyclerView rv, int i) {
        // A RecyclerView creates view holders only once it is laid out, so it is measured and laid
        // out at an exact 1080x1920 first. Nothing scrolls here, so only rows that fit that screen
        // are found; for any other row findViewHolderForAdapterPosition returns null and this
        // throws.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Starts the result screen with the intent a caller fired and waits for its request to end. */
    private static SearchResultActivity openResult(Intent intent) throws Exception {
        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        // Polls until the latest dialog is dismissed. This needs the result screen to have shown a
        // dialog, since getLatestDialog would otherwise return null.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return result;
    }

    private static List<String> historyNumbers() {
        List<String> numbers = new ArrayList<>();
        // Kept in the DAO's order. historyListsSearchesAndDropsOldOnes uses an index into this
        // list as the adapter position, so both must list entries in the same order.
        for (SearchHistoryInfo info : SearchHistoryDao.loadSearchHistory()) {
            numbers.add(info.express_num);
        }
        return numbers;
    }

    // Job 1: a typed number opens the trace newest first and is saved; empty is refused; unknown shows the msg.
    @Test
    public void trackTypedNumber() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText number = main.findViewById(R.id.etExpressNum_express_fragment_search);
        View search = main.findViewById(R.id.btnSearch_express_fragment_search);
        assertEquals("重庆大学", text(main.getWindow().getDecorView(), R.id.tvSubTitle_base_toolbar));

        // Only spaces: the number is refused with a toast and nothing is started, so
        // getNextStartedActivity is null.
        number.setText("   ");
        click(search);
        assertEquals("请输入快递单号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Padded with spaces on both sides; the search still goes through, and the history later
        // holds the bare number.
        number.setText(" " + KNOWN + " ");
        click(search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getExtras().getBoolean("isSearch"));
        SearchResultActivity result = openResult(intent);
        assertEquals("物流查询结果", text(result.getWindow().getDecorView(), R.id.tvTitle_base_toolbar));
        RecyclerView rv = result.findViewById(R.id.myRvContent_express_activity_search_result);
        // Exactly the two events seeded in setUp.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Row 0 holds the event added second, the later one.
        assertEquals("【成都市】快递员正在派件", text(row(rv, 0), R.id.tvFlow_express_logistics_item));
        assertEquals("【重庆市】顺丰速运 已收取快件", text(row(rv, 1), R.id.tvFlow_express_logistics_item));
        // A found number is saved to the history during the search.
        assertTrue(historyNumbers().contains(KNOWN));

        // A number without trace events: the result screen opens but only shows the empty-trace
        // toast, and the number is not saved.
        number.setText("1391000999999");
        click(search);
        openResult(shadowOf(main).getNextStartedActivity());
        assertEquals("暂无物流信息", ShadowToast.getTextOfLatestToast());
        assertFalse(historyNumbers().contains("1391000999999"));
    }

    /**
     * A landscape NV21 frame as the camera hands it, white, holding (text != null) a CODE_128 barcode
     * held upright in the portrait page: its bars run along the frame's long side.
     */
    private static byte[] frame(String text, int width, int height) throws Exception {
        // NV21 holds a full luma plane followed by interleaved chroma at half the bytes, so
        // width*height*3/2 in all. For 640x480 that is 307200 luma bytes plus 153600 chroma bytes.
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Every byte is set to 0xFF for full luma; the chroma part is overwritten next.
        Arrays.fill(nv21, (byte) 0xFF);
        // 128 is the neutral chroma value, so the frame is plain white with no colour cast.
        Arrays.fill(nv21, width * height, nv21.length, (byte) 128);
        // A null text gives a blank frame, used to check that a frame without a code does not end
        // the scan.
        if (text == null) {
            return nv21;
        }
        // drawn upright (height wide, width tall), then laid into the frame a quarter turn back
        BitMatrix m = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, height * 3 / 4, width / 3);
        // left and top centre the matrix in the upright page, which is height wide and width tall;
        // with 480 and a 360-wide matrix, left is 60.
        int left = (height - m.getWidth()) / 2;
        int top = (width - m.getHeight()) / 2;
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                if (m.get(x, y)) {
                    // Matrix column x goes to frame row height-1-left-x, and matrix row y to frame
                    // column top+y. With height 480 and left 60, x = 0 lands on row 419 and each
                    // further column one row higher, so a bar (fixed x) runs along a frame row.
                    // Dark modules get luma 0.
                    nv21[(height - 1 - left - x) * width + top + y] = 0;
                }
            }
        }
        return nv21;
    }

    // Job 2: the scanner decodes a camera frame and the number fills the search box.
    @Test
    public void scanFillsNumber() throws Exception {
        // Granted on the application before the scan icon is tapped, because the tap leads to a
        // camera preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.ivScan_express_fragment_search));
        // Started for a result. The same intent is handed back to receiveResult at the end, so
        // MainActivity can match the reply to its request.
        Intent scanIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), scanIntent.getComponent().getClassName());

        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanIntent).setup().get();
        Camera camera = Camera.open();
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The emulated camera may report no preview size. The frame then uses CaptureActivity's
        // default preview dimensions, so it has the size the activity decodes.
        int width = size == null ? CaptureActivity.DEFAULT_PREVIEW_WIDTH : size.width;
        int height = size == null ? CaptureActivity.DEFAULT_PREVIEW_HEIGHT : size.height;
        // The blank frame decodes to nothing, so the activity keeps running.
        capture.onPreviewFrame(frame(null, width, height), camera);
        assertFalse(capture.isFinishing());
        // The barcode frame decodes to KNOWN, which ends the activity with RESULT_OK and the
        // number in the "result" extra.
        capture.onPreviewFrame(frame(KNOWN, width, height), camera);
        camera.release();
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent data = shadowOf(capture).getResultIntent();
        assertEquals(KNOWN, data.getStringExtra("result"));

        // Feeding the result back into MainActivity puts the number into the search box.
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, data);
        assertEquals(KNOWN, ((EditText) main.findViewById(R.id.etExpressNum_express_fragment_search)).getText().toString());
    }

    // Job 3: the searches are listed (company, number, time); a tap shows the trace again; old entries drop.
    @Test
    public void historyListsSearchesAndDropsOldOnes() throws Exception {
        // Searches KNOWN first, which saves it to the history with the company and time that
        // search found.
        Intent search = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        search.putExtra("isSearch", true).putExtra("logistic_code", KNOWN);
        openResult(search);
        long now = System.currentTimeMillis();
        // One day in milliseconds: 86,400,000.
        long day = 24 * 3600 * 1000L;
        // The first entry is 30 days and one minute old, the second 29 days and 12 hours. The drop
        // cut-off checked below must lie between those two ages.
        String[][] aged = {{"1391000777030", DateUtil.formatTime(now - 30 * day - 60000, "yyyy-MM-dd HH:mm")},
                {"1391000777029", DateUtil.formatTime(now - 29 * day - day / 2, "yyyy-MM-dd HH:mm")}};
        for (String[] a : aged) {
            SearchHistoryInfo info = new SearchHistoryInfo();
            info.express_num = a[0];
            info.company_name = "中通快递";
            info.time = a[1];
            SearchHistoryDao.saveSearchHistory(info);
        }

        SearchHistoryActivity history = Robolectric.buildActivity(SearchHistoryActivity.class).setup().get();
        assertEquals("查询历史", text(history.getWindow().getDecorView(), R.id.tvTitle_base_toolbar));
        List<String> numbers = historyNumbers();
        // Once the history screen is open, the 30-day entry is gone and the 29-day one kept.
        assertFalse(numbers.contains("1391000777030"));
        assertTrue(numbers.contains("1391000777029"));
        RecyclerView rv = history.findViewById(R.id.rvContent_activity_search_history);
        // The row position comes from the DAO list. row() does not scroll, so this relies on the
        // few entries all fitting the 1920-pixel screen.
        int i = numbers.indexOf(KNOWN);
        View item = row(rv, i);
        // The company shown comes from the earlier search of KNOWN, not from the aged entries'
        // "中通快递".
        assertEquals("顺丰速运", text(item, R.id.tvCompany_search_history_item));
        assertEquals("运单号:" + KNOWN, text(item, R.id.tvExpressNum_search_history_item));
        // Only the date part, the first 10 characters, is compared, since the minute may differ.
        assertEquals(DateUtil.formatTime(now, "yyyy-MM-dd"), text(item, R.id.tvTime_search_history_item).substring(0, 10));

        // Tapping a history row starts the result screen again for that row's number.
        click(item);
        Intent again = shadowOf(history).getNextStartedActivity();
        assertEquals(KNOWN, again.getStringExtra("logistic_code"));
        SearchResultActivity result = openResult(again);
        RecyclerView trace = result.findViewById(R.id.myRvContent_express_activity_search_result);
        assertEquals("【成都市】快递员正在派件", text(row(trace, 0), R.id.tvFlow_express_logistics_item));
    }
}
