/*
 * Covers the mine tab of MainActivity and the screens its function rows and shortcuts start,
 * against the server reached through TestSupport.server(). openMineTab logs in a per-test phone
 * number, builds MainActivity and opens the tab. It keeps the controller and the activity so later
 * steps can tap views and pause and resume the activity. Each tap returns the intent MainActivity
 * started, and start checks its target before building that screen. The screen's views, toasts,
 * web content and avatar colour are then checked, along with the data the server stored.
 */
package com.alvilor.ui.fragment;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.TestSupport;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import com.alvilor.ui.activity.AboutUsActivity;
import com.alvilor.ui.activity.AddressActivity;
import com.alvilor.ui.activity.BackBankActivity;
import com.alvilor.ui.activity.CarriageCalculateActivity;
import com.alvilor.ui.activity.LoginActivity;
import com.alvilor.ui.activity.MainActivity;
import com.alvilor.ui.activity.MineMessageActivity;
import com.alvilor.ui.activity.MineWalletActivity;
import com.alvilor.ui.activity.NoticeActivity;
import com.alvilor.ui.activity.RefundActivity;
import com.alvilor.ui.activity.RegisterActivity;
import com.alvilor.ui.activity.SearchHistoryActivity;
import com.alvilor.ui.activity.SendOrderActivity;
import com.alvilor.ui.activity.TakeOrderActivity;
import com.alvilor.view.photopicker.PhotoPickerActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The mine tab in MainActivity and the screens it opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * Kept so a test can pause and resume MainActivity, which makes the tab load the profile
     * again.
     */
    private ActivityController<MainActivity> mainController;
    private MainActivity main;

    private static void click(View v) {
        // Each tap comes a second after the last one on the emulated clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private static View row(RecyclerView rv, int position, int height) {
        // The height is a parameter: at 300 pixels only a few wallet rows are bound, so scrolling
        // first makes the wanted row exist. A row that is still not laid out yields null instead
        // of throwing.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, height);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Logs the user in, starts MainActivity and selects the mine tab. */
    private String openMineTab(String phone) throws Exception {
        String userId = TestSupport.logIn(phone, "secret13");
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        // Opens the mine tab; settle() runs before any of its views are read.
        click(main.findViewById(R.id.btnMine_activity_main));
        TestSupport.settle();
        return userId;
    }

    /** Taps a view of the tab and returns the screen it starts. */
    private Intent tap(View v) {
        click(v);
        // Null if the tap started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    private Intent tapFunction(int position) {
        // Function rows are found by adapter position; positions 0 to 6 map to the screens listed
        // in the last test.
        return tap(row((RecyclerView) main.findViewById(R.id.mycvFunction_express_fragment_mine), position, 1920));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checked first, so a wrong target fails on the class name instead of building the wrong
        // screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int colourOf(ImageView view) {
        Drawable d = view.getDrawable();
        // Reads the pixel at (1, 1) of a bitmap avatar. Any other drawable, or none, gives 0,
        // whose zero alpha never passes near().
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
    }

    private static boolean near(int colour, int rgb) {
        // Each channel must be within 8 of the target and the colour fully opaque. For 0x9e9e9e
        // each channel target is 158, so 150 to 166 pass.
        return Math.abs(Color.red(colour) - (rgb >> 16 & 0xff)) < 9 && Math.abs(Color.green(colour) - (rgb >> 8 & 0xff)) < 9
                && Math.abs(Color.blue(colour) - (rgb & 0xff)) < 9 && Color.alpha(colour) == 0xff;
    }

    private static boolean toasted(String text) {
        // Only the latest toast counts, so a matching toast followed by another one fails.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The toolbar's title; the toolbar must be on screen, not below the full-height content. */
    private static String title(Activity a) {
        // getGlobalVisibleRect returns false when the toolbar lies wholly off screen, so a layout
        // that pushes it below tall content fails here.
        assertTrue(a.findViewById(R.id.tbBaseTitle_base_toolbar).getGlobalVisibleRect(new Rect()));
        return text(a, R.id.tvTitle_base_toolbar);
    }

    private static String loadedHtml(WebView web) {
        // The data of the last loadDataWithBaseURL call, or null before any such call, so awaiting
        // non-null waits for the page content.
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Types into the nickname dialog opened from the profile and presses 确定. */
    private static void enterNickname(MineMessageActivity profile, String nick) {
        click(profile.findViewById(R.id.llName_activity_mine_message));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修改用户名", shadowOf(dialog).getTitle().toString());
        ((EditText) shadowOf(dialog).getView()).setText(nick);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void profileShowsOnTabAndNicknameAndPickedAvatarChangeIt() throws Exception {
        String userId = openMineTab("13913000001");
        ImageView tabFace = (ImageView) main.findViewById(R.id.civHeader_express_fragment_mine);
        // The new account's default name and a grey avatar within 8 of 0x9e9e9e per channel must
        // both appear once the profile loads.
        await(() -> text(main, R.id.tvName_express_fragment_mine).equals("用户0001") && near(colourOf(tabFace), 0x9e9e9e));

        MineMessageActivity profile = start(MineMessageActivity.class, tapFunction(1));
        // Function 1 is the profile; its phone field fills once the profile request returns.
        await(() -> text(profile, R.id.tvPhone_activity_search_message).equals("13913000001"));
        assertEquals("用户0001", text(profile, R.id.tvName_activity_search_message));
        assertEquals("我的资料", title(profile));

        // Spaces only: refused with a toast, and the name stays unchanged.
        enterNickname(profile, "   ");
        TestSupport.settle();
        assertTrue(toasted("请输入昵称"));
        // Padded with spaces; both the screen and the server then hold it trimmed.
        enterNickname(profile, "  阿强 ");
        await(() -> toasted("修改成功"));
        assertEquals("阿强", text(profile, R.id.tvName_activity_search_message));
        assertEquals("阿强", server().accounts.nickOf(userId));

        // the photo picker asks the system's picker, which hands back a picture file
        click(profile.findViewById(R.id.llHeaderIcon_activity_mine_message));
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The avatar row starts PhotoPickerActivity with request code 201, and the profile takes
        // the picker's result under that request.
        assertEquals(201, pick.requestCode);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker in turn asks the system for any image type.
        assertEquals("image/*", system.getType());
        // a camera-sized photo
        BufferedImage red = new BufferedImage(3000, 4000, BufferedImage.TYPE_INT_RGB);
        Graphics2D paint = red.createGraphics();
        paint.setColor(java.awt.Color.RED);
        paint.fillRect(0, 0, 3000, 4000);
        File png = new File(profile.getCacheDir(), "face13.png");
        ImageIO.write(red, "png", png);
        // Results go back in a chain: first the system's answer to the picker, then the picker's
        // result code and intent to the profile under the original request intent.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(profile).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        await(() -> toasted("头像修改成功"));
        ImageView face = (ImageView) profile.findViewById(R.id.civHeader_activity_mine_message);
        await(() -> near(colourOf(face), 0xff0000));
        // shown scaled down to the avatar, not decoded whole
        assertTrue(((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() < 1000);

        // back on the tab: the new nickname and the avatar the stand-in now serves
        mainController.pause().resume();
        await(() -> text(main, R.id.tvName_express_fragment_mine).equals("阿强") && near(colourOf(tabFace), 0xff0000));
    }

    @Test
    public void passwordChangeOpensResetAndLogOutEndsSessionAndOpensLogin() throws Exception {
        openMineTab("13913000002");
        MineMessageActivity profile = start(MineMessageActivity.class, tapFunction(1));
        TestSupport.settle();

        click(profile.findViewById(R.id.tvPwd_activity_search_message));
        Intent reset = shadowOf(profile).getNextStartedActivity();
        // The password row opens RegisterActivity with is_forget set, showing the reset title.
        assertTrue(reset.getBooleanExtra("is_forget", false));
        assertEquals("忘记密码", title(start(RegisterActivity.class, reset)));

        // Logging out shows a toast, clears user_id from preferences, starts LoginActivity and
        // finishes both the profile and MainActivity.
        click(profile.findViewById(R.id.tvExit_activity_mine_message));
        await(() -> toasted("退出成功"));
        assertNull(AlviLorApplication.preferences.getString("user_id", null));
        assertEquals(LoginActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        assertTrue(profile.isFinishing() && main.isFinishing());
        // the old session no longer has a user
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(CommUrl.USER_GET_USER_INFO)
                .header("Cookie", CommentData.COOKIE).post(new FormBody.Builder().build()).build()).execute()) {
            // The same cookie is still sent after logout, and code 401 shows the server ended that
            // session too.
            assertEquals(401, new JSONObject(r.body().string()).getInt("code"));
        }
    }

    @Test
    public void walletShowsBalanceAndPagesIncomeAndWithdrawShowsSteps() throws Exception {
        String userId = openMineTab("13913000003");
        // Twelve incomes of 1.50, so the balance reads 12 × 1.50 = 18.00.
        for (int i = 1; i <= 12; i++) {
            server().accounts.addIncome(userId, "P13" + i, "代取收入" + i, "1.50");
        }
        // Tapping the money shortcut opens the wallet, whose title is empty.
        MineWalletActivity wallet = start(MineWalletActivity.class, tap(main.findViewById(R.id.tvMoney_express_fragment_mine)));
        assertEquals("", title(wallet));
        RecyclerView list = (RecyclerView) wallet.findViewById(R.id.rvIncome_activity_mine_wallet);
        // The first page holds 10 incomes, and the adapter count has one item beyond them.
        await(() -> text(wallet, R.id.tvTheBalance_activity_mine_wallet).equals("18.00")
                && list.getAdapter().getItemCount() == 10 + 1);
        // Newest first: order numbers are P13 plus the index, so row 0 is the twelfth income,
        // P1312.
        View newest = row(list, 0, 300);
        assertEquals("订单号: P1312", ((TextView) newest.findViewById(R.id.tvOrder_mine_wallet_income_item)).getText().toString());
        assertEquals("1.50元", ((TextView) newest.findViewById(R.id.tvMoney_mine_wallet_income_item)).getText().toString());

        // Scrolling far past the end loads page 2 with the other 2 incomes, making 12 plus the
        // extra item.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() == 12 + 1);
        // Row 11 is the oldest income, P131.
        assertEquals("订单号: P131", ((TextView) row(list, 11, 300).findViewById(R.id.tvOrder_mine_wallet_income_item)).getText().toString());
        list.scrollBy(0, 100000); // past the last page: nothing more
        TestSupport.settle();
        assertEquals(12 + 1, list.getAdapter().getItemCount());

        click(wallet.findViewById(R.id.tvWithdraw_activity_mine_wallet));
        // The withdraw link opens BackBankActivity, whose WebView gets the steps as HTML data.
        BackBankActivity steps = start(BackBankActivity.class, shadowOf(wallet).getNextStartedActivity());
        assertEquals("提现流程", title(steps));
        WebView web = (WebView) steps.findViewById(R.id.web_activity_back_bank);
        await(() -> loadedHtml(web) != null);
        assertTrue(loadedHtml(web).contains("<h3>提现流程</h3>"));
    }

    @Test
    public void noticeShowsAndFeedbackIsCheckedAndStored() throws Exception {
        openMineTab("13913000004");
        // Function 4 opens the notice page; its title is empty and its content loads into a
        // WebView.
        NoticeActivity notice = start(NoticeActivity.class, tapFunction(4));
        assertEquals("", title(notice));
        WebView web = (WebView) notice.findViewById(R.id.web_activity_notice);
        await(() -> loadedHtml(web) != null);
        assertTrue(loadedHtml(web).contains("系统公告"));

        RefundActivity feedback = start(RefundActivity.class, tapFunction(5));
        assertEquals("意见反馈", title(feedback));
        EditText content = (EditText) feedback.findViewById(R.id.etContent_express_activity_refund);
        EditText phone = (EditText) feedback.findViewById(R.id.etPhone_express_activity_refund);
        View send = feedback.findViewById(R.id.btnSure_express_activity_refund);
        // Blank content, then a blank phone, are each refused with their own toast.
        content.setText("  ");
        phone.setText("13913000004");
        click(send);
        assertTrue(toasted("请输入反馈内容"));
        content.setText(" 取件太慢了 ");
        phone.setText(" ");
        click(send);
        assertTrue(toasted("请输入联系方式"));
        phone.setText("13913000004");
        click(send);
        // A valid form finishes the screen. The last feedback stored on the server holds the
        // trimmed content and the phone.
        await(feedback::isFinishing);
        List<Map<String, Object>> stored = server().catalog.feedbacks();
        Map<String, Object> last = stored.get(stored.size() - 1);
        assertEquals("取件太慢了", last.get("content"));
        assertEquals("13913000004", last.get("phone"));
    }

    @Test
    public void functionsAndShortcutsOpenTheirScreensAndAboutShowsNameAndVersion() throws Exception {
        openMineTab("13913000005");
        // Function rows 0 to 6 in order; each tap is checked only for the screen its intent
        // targets.
        Class<?>[] functions = {SearchHistoryActivity.class, MineMessageActivity.class, AddressActivity.class,
                CarriageCalculateActivity.class, NoticeActivity.class, RefundActivity.class, AboutUsActivity.class};
        for (int i = 0; i < functions.length; i++) {
            assertEquals(functions[i].getName(), tapFunction(i).getComponent().getClassName());
        }
        // The address screen is also told, through isFormMineFragment, that it was opened from
        // this tab.
        assertTrue(tapFunction(2).getBooleanExtra("isFormMineFragment", false));
        // The three shortcuts open the wallet, the pick-up orders and the send orders.
        assertEquals(MineWalletActivity.class.getName(), tap(main.findViewById(R.id.tvMoney_express_fragment_mine)).getComponent().getClassName());
        assertEquals(TakeOrderActivity.class.getName(), tap(main.findViewById(R.id.tvTake_express_fragment_mine)).getComponent().getClassName());
        assertEquals(SendOrderActivity.class.getName(), tap(main.findViewById(R.id.tvSend_express_fragment_mine)).getComponent().getClassName());

        AboutUsActivity about = start(AboutUsActivity.class, tapFunction(6));
        // The about screen must show the application label and a version text that contains the
        // package's versionName.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals(about.getApplicationInfo().loadLabel(about.getPackageManager()).toString(),
                text(about, R.id.tvName_activity_about_us));
        assertTrue(text(about, R.id.tvVersion_activity_about_us).contains(version));
        assertEquals("关于我们", title(about));
    }
}
