/*
 * Exercises the address book under Robolectric against the shared BackendServer: adding an address
 * with the region picker and a phone contact, editing it, moving the default mark, deleting, and
 * returning a tapped address to the page that asked. Tests log in over HTTP first and may seed
 * addresses with direct POSTs under the same session cookie. They then open AddressActivity and
 * wait for its list to reach the expected count. A screen opened from another is built from the
 * Intent the first one started, and results are handed back with receiveResult. Rows are reached
 * by forcing a measure and layout, and FakeContacts answers contact queries with a fixed table.
 */
package com.alvilor.ui.activity;

import static com.alvilor.TestSupport.await;
import static com.alvilor.TestSupport.logIn;
import static com.alvilor.TestSupport.server;
import static com.alvilor.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvilor.R;
import com.alvilor.model.ExpressAddressInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.ui.ClickUtil;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Address book (issue 7): add with region picker and contact, edit, default, delete, pick. */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {

    /** The phone's contacts: two phone rows. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Registered under the contacts authority with setupContentProvider, so the app's contact
         * queries reach this class.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same two rows, whatever the uri, projection, selection or sort.
            // The columns are display name then number, and the tests pick the second row
            // (position 1).
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{"张三", "13907000099"});
            c.addRow(new Object[]{"李四", "13907000098"});
            return c;
        }

        /**
         * getType, insert, delete and update change nothing and report nothing; the screens under
         * test only query.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** ClickUtil keeps the last click time across tests while the clock starts over in each. */
    private static void click(View v) {
        // Steps the shadow clock a second before each click so the app's click guard, whose last
        // time survives between tests, accepts it.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
    }

    private static RecyclerView.ViewHolder row(RecyclerView rv, int i) {
        // A RecyclerView makes view holders only when it is laid out, so it is measured at an
        // exact 1080×1920 and laid out first. findViewHolderForAdapterPosition gives null for a
        // position that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(i);
    }

    private static String text(RecyclerView rv, int i, int id) {
        return ((TextView) row(rv, i).itemView.findViewById(id)).getText().toString();
    }

    private static boolean isDefault(RecyclerView rv, int i) {
        // The default mark is told by the left compound drawable: a row counts as default only if
        // that drawable was created from check_box_pressed.
        TextView def = row(rv, i).itemView.findViewById(R.id.tvDef_express_address_item);
        return shadowOf(def.getCompoundDrawables()[0]).getCreatedFromResId() == R.drawable.check_box_pressed;
    }

    /**
     * A depth-first walk that adds every view of the type to out, parents before children. It
     * returns the first match or null; out keeps growing, so each search needs a fresh list.
     */
    private static <T extends View> T find(View root, Class<T> type, List<T> out) {
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, out);
            }
        }
        return out.isEmpty() ? null : out.get(0);
    }

    /** Saves an address for the logged-in session straight at the stand-in. */
    private static void seed(String name, String phone, String address, boolean isDefault) throws Exception {
        // Seeded entries all use the same province_id. is_default is sent only when wanted, and
        // without it the server stores a non-default address.
        FormBody.Builder form = new FormBody.Builder().add("province_id", "500000").add("name", name)
                .add("phone", phone).add("address", address);
        if (isDefault) {
            form.add("is_default", "1");
        }
        // CommentData.COOKIE is the session set by logIn, so the address belongs to the logged-in
        // user.
        Response r = new OkHttpClient().newCall(new Request.Builder().url(CommUrl.USER_ADD_ADDRESS)
                .header("Cookie", CommentData.COOKIE).post(form.build()).build()).execute();
        r.close();
    }

    private static ActivityController<AddressActivity> openAddressBook(Intent intent, int rows) throws Exception {
        // setup() creates, starts and resumes the screen; the list loads asynchronously, so the
        // count is awaited.
        ActivityController<AddressActivity> c = Robolectric.buildActivity(AddressActivity.class, intent).setup();
        RecyclerView rv = c.get().findViewById(R.id.rvContent_express_activity_address);
        await(() -> rv.getAdapter().getItemCount() == rows);
        return c;
    }

    /**
     * The isFormMineFragment extra opens the book in its own-page mode, with the title 常用地址, where
     * tapping a row returns nothing.
     */
    private static Intent fromMine() {
        return new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class)
                .putExtra("isFormMineFragment", true);
    }

    private static AddAddressActivity openForm(Intent intent) throws Exception {
        AddAddressActivity a = Robolectric.buildActivity(AddAddressActivity.class, intent).setup().get();
        // The form's region data is parsed asynchronously, and the picker is used only after the
        // toast reporting a successful parse.
        await(() -> "解析数据成功".equals(ShadowToast.getTextOfLatestToast()));
        return a;
    }

    /**
     * Each validation failure toasts at once, with no request, and leaves the form open.
     */
    private static void assertToastOnSure(AddAddressActivity a, String toast) throws Exception {
        click(a.findViewById(R.id.tvSure_activity_add_address));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void addWithRegionAndContactIsListedAsDefault() throws Exception {
        String userId = logIn("13907000001", "secret7");
        ActivityController<AddressActivity> book = openAddressBook(fromMine(), 0);
        assertEquals("常用地址", ((TextView) book.get().findViewById(R.id.tvTitle_base_toolbar)).getText().toString());
        click(book.get().findViewById(R.id.tvAddAddress_express_activity_address));
        // The form is built from the Intent the book started. Pausing and stopping the book lets
        // restart().resume() reload its list later.
        Intent addIntent = shadowOf(book.get()).getNextStartedActivity();
        book.pause().stop();
        AddAddressActivity add = openForm(addIntent);
        // On an empty form the region is the first thing checked.
        assertToastOnSure(add, "请选择所在省市区");

        // region: 四川省 / 成都市 / 武侯区 in the picker
        click(add.findViewById(R.id.tvAddress_activity_add_address));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        List<NumberPicker> wheels = new ArrayList<>();
        find(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // Index 1 on the first and third wheels, with the middle one left at 0, gives the region
        // text asserted below.
        wheels.get(0).setValue(1);
        wheels.get(2).setValue(1);
        List<Button> buttons = new ArrayList<>();
        find(picker.getWindow().getDecorView(), Button.class, buttons);
        for (Button b : buttons) {
            // The dialog is confirmed by clicking its button labelled 确定.
            if ("确定".equals(b.getText().toString())) {
                b.performClick();
            }
        }
        assertFalse(picker.isShowing());
        TextView region = add.findViewById(R.id.tvAddress_activity_add_address);
        assertEquals("四川省成都市武侯区", region.getText().toString());
        assertToastOnSure(add, "请输入发件人姓名");

        // contact: the second phone row
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_CONTACTS");
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        click(add.findViewById(R.id.ivContact_activity_add_address));
        // The contact picker is started for a result; the test builds it from that intent and
        // feeds its result back by hand.
        Intent contactIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class, contactIntent).setup().get();
        RecyclerView rv = contacts.findViewById(R.id.rvContent_activity_contact);
        assertEquals(2, rv.getAdapter().getItemCount());
        // Tapping the second row finishes the picker with RESULT_OK and fills the form's name and
        // phone from that contact.
        click(row(rv, 1).itemView);
        assertTrue(contacts.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        shadowOf(add).receiveResult(contactIntent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        EditText name = add.findViewById(R.id.etName_activity_add_address);
        EditText phone = add.findViewById(R.id.etPhone_activity_add_address);
        assertEquals("李四", name.getText().toString());
        assertEquals("13907000098", phone.getText().toString());

        // Ten digits fail the phone check.
        phone.setText("1390700009");
        assertToastOnSure(add, "请输入正确的手机号");
        phone.setText("13907000098");
        EditText detail = add.findViewById(R.id.etAddressDetail_activity_choose_send);
        // The detail field is prefilled with the region text, yet that alone still counts as no
        // detailed address.
        assertEquals("四川省成都市武侯区", detail.getText().toString());
        assertToastOnSure(add, "请输入详细地址");
        detail.setText("四川省成都市武侯区一环路1号");
        ((CheckBox) add.findViewById(R.id.cbDefault_activity_add_address)).setChecked(true);
        click(add.findViewById(R.id.tvSure_activity_add_address));
        // The form finishes only after the server has accepted the address.
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());

        List<Map<String, Object>> saved = server().accounts.addressesOf(userId);
        assertEquals(1, saved.size());
        // The saved province_id comes from the picker, not from the seed value.
        assertEquals("510000", saved.get(0).get("province_id"));
        // Restarting and resuming the book makes it fetch the list again and show the new address
        // as default.
        book.restart().resume();
        RecyclerView list = book.get().findViewById(R.id.rvContent_express_activity_address);
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李四", text(list, 0, R.id.tvName_express_address_item));
        assertEquals("四川省成都市武侯区一环路1号", text(list, 0, R.id.tvAddress_express_address_item));
        assertTrue(isDefault(list, 0));
    }

    /** Without the contacts permission the list waits for it, and fills once the user grants it. */
    @Test
    public void contactsLoadWhenReadingThemIsGranted() throws Exception {
        // The provider exists but no permission has been granted, so the list starts empty and the
        // screen asks for the permission.
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        RecyclerView rv = contacts.findViewById(R.id.rvContent_activity_contact);
        assertEquals(0, rv.getAdapter().getItemCount());
        String[] asked = shadowOf(contacts).getLastRequestedPermission().requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Answering the screen's own request code with a grant fills the list at once; the count
        // is asserted without waiting.
        contacts.onRequestPermissionsResult(shadowOf(contacts).getLastRequestedPermission().requestCode,
                asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void editSetDefaultAndDeleteUntilEmpty() throws Exception {
        String userId = logIn("13907000002", "secret7");
        // The first seeded address is the default and the second is not.
        seed("王一", "13907000011", "重庆市沙坪坝区沙正街174号", true);
        seed("王二", "13907000012", "重庆市渝中区解放碑1号", false);
        ActivityController<AddressActivity> book = openAddressBook(fromMine(), 2);
        RecyclerView rv = book.get().findViewById(R.id.rvContent_express_activity_address);
        assertTrue(isDefault(rv, 0));
        assertFalse(isDefault(rv, 1));

        // edit the second: prefilled, renamed, default left as it was
        click(row(rv, 1).itemView.findViewById(R.id.tvEdit_express_address_item));
        Intent editIntent = shadowOf(book.get()).getNextStartedActivity();
        book.pause().stop();
        AddAddressActivity edit = openForm(editIntent);
        // The form opened from a row's edit button shows the edit title and the row's saved
        // fields.
        assertEquals("编辑地址", ((TextView) edit.findViewById(R.id.tvTitle_base_toolbar)).getText().toString());
        EditText name = edit.findViewById(R.id.etName_activity_add_address);
        assertEquals("王二", name.getText().toString());
        name.setText("王二二");
        // The default checkbox is left untouched, so the first address stays the default after
        // saving.
        click(edit.findViewById(R.id.tvSure_activity_add_address));
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        book.restart().resume();
        await(() -> "王二二".equals(text(rv, 1, R.id.tvName_express_address_item)));
        assertTrue(isDefault(rv, 0));
        // Editing updates the entry in place: the server still holds two.
        assertEquals(2, server().accounts.addressesOf(userId).size());

        // set the second as default: the mark moves
        click(row(rv, 1).itemView.findViewById(R.id.tvDef_express_address_item));
        await(() -> isDefault(rv, 1));
        assertFalse(isDefault(rv, 0));

        // delete: cancel keeps it, confirm removes it; then the last one goes
        click(row(rv, 0).itemView.findViewById(R.id.tvDelete_express_address_item));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(pop.getContentView().findViewById(R.id.tvCancel_express_delete_address_pop));
        assertFalse(pop.isShowing());
        assertEquals(2, server().accounts.addressesOf(userId).size());
        // Two passes, with left at 1 and then 0. Each pass deletes the top row and waits until
        // both the server and the adapter are down to that count.
        for (int left = 1; left >= 0; left--) {
            click(row(rv, 0).itemView.findViewById(R.id.tvDelete_express_address_item));
            pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            click(pop.getContentView().findViewById(R.id.tvDelete_express_delete_address_pop));
            // Copied into an effectively final local so the lambda can use it.
            int n = left;
            await(() -> server().accounts.addressesOf(userId).size() == n && rv.getAdapter().getItemCount() == n);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // Advancing the clock and settling lets a frame pass, so the list lays out again and
            // the child count matches the data.
            settle(); // a frame: the list lays itself out again
            assertEquals(n, rv.getChildCount());
        }
        // Emptying the list shows the no-addresses toast.
        assertEquals("暂无常用地址", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapReturnsAddressForOrderButNotFromMine() throws Exception {
        logIn("13907000003", "secret7");
        seed("赵六", "13907000013", "重庆市江北区观音桥1号", false);
        // Without the extra the book runs in picking mode, used when choosing an address for an
        // order.
        ActivityController<AddressActivity> pick = openAddressBook(
                new Intent(RuntimeEnvironment.getApplication(), AddressActivity.class), 1);
        RecyclerView rv = pick.get().findViewById(R.id.rvContent_express_activity_address);
        click(row(rv, 0).itemView);
        // A tap finishes the screen with RESULT_OK and the chosen address as the serializable
        // addressInfo extra.
        assertTrue(pick.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick.get()).getResultCode());
        ExpressAddressInfo.DataBean chosen = (ExpressAddressInfo.DataBean)
                shadowOf(pick.get()).getResultIntent().getSerializableExtra("addressInfo");
        assertEquals("赵六", chosen.getName());
        assertEquals("13907000013", chosen.getPhone());

        ActivityController<AddressActivity> mine = openAddressBook(fromMine(), 1);
        RecyclerView rv2 = mine.get().findViewById(R.id.rvContent_express_activity_address);
        // In own-page mode the same tap neither finishes the screen nor sets a result.
        click(row(rv2, 0).itemView);
        assertFalse(mine.get().isFinishing());
        assertNull(shadowOf(mine.get()).getResultIntent());
    }
}
