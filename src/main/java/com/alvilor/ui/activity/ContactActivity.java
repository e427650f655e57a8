/*
 * Lists the phone numbers from the device address book and returns the entry the user taps to the
 * caller. setupViews attaches an adapter that shares phoneList. It then either loads the contacts
 * at once or first asks for the read-contacts permission, in which case onRequestPermissionsResult
 * does the loading. A search box scrolls to the first matching name instead of filtering the list.
 * The chosen PhoneInfo is returned under contact_info with RESULT_OK before the activity finishes.
 */
package com.alvilor.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.PhoneInfo;
import com.alvilor.ui.adapter.ContactAdapter;

import java.util.ArrayList;

public class ContactActivity extends BaseActivity {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;
    @Bind(R.id.rvContent_activity_contact)
    RecyclerView rvContentActivityContact;
    @Bind(R.id.etSearch_activity_contact)
    EditText etSearchActivityContact;
    @Bind(R.id.tvCancel_activity_contact)
    TextView tvCancelActivityContact;
    private ArrayList<PhoneInfo> phoneList;
    private ContactAdapter adapter;
    /**
     * Tags the permission request so onRequestPermissionsResult can recognise the answer to it.
     */
    private int requestCode = 6417;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    private void setupViews() {
        initToolBar("联系人");
        tvTitleBaseToolbar = getTitleTextView();
        tbBaseTitleBaseToolbar = getToolBar();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
        phoneList = new ArrayList<>();
        // The adapter gets phoneList before the list is filled; loadContacts adds to this same
        // list and then notifies the adapter.
        adapter = new ContactAdapter(this, phoneList);
        rvContentActivityContact.setLayoutManager(new LinearLayoutManager(this));
        rvContentActivityContact.setAdapter(adapter);
        // Android 6.0以上权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below Android M the permission is granted at install time, so contacts load at once.
            // From M on, loading waits for a runtime grant whenever the permission is not yet
            // held.
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, requestCode);
            } else {
                loadContacts();
            }
        } else {
            loadContacts();
        }
    }

    private void setupListeners() {
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick())
                    ContactActivity.this.finish();
            }
        });

        etSearchActivityContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The cancel button appears only while the trimmed query is non-empty.
                if (charSequence.toString().trim().equals(""))
                    tvCancelActivityContact.setVisibility(View.GONE);
                else
                    tvCancelActivityContact.setVisibility(View.VISIBLE);
                // Unlike the company screen there is no offset: index is the matching list
                // position itself, and it stays 0, the top, when nothing matches. An empty query
                // matches the first contact.
                int index = 0;

                for (int j = 0; j < phoneList.size(); j++) {
                    if (phoneList.get(j).getName().contains(charSequence.toString().trim())) {
                        index = j;
                        break;
                    }
                }
                rvContentActivityContact.scrollToPosition(index);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvCancelActivityContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick())
                    etSearchActivityContact.setText("");
            }
        });
        adapter.setListener(new ContactAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Taps that ClickUtil reports as fast are ignored, so only a tap it lets through
                // sets the result and finishes the screen.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("contact_info", phoneList.get(position));
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 加载联系人
     */
    private void loadContacts() {
        // Querying the phone table rather than the contacts table gives one row per number, so a
        // person with two numbers appears twice. All columns are requested and no sort order is
        // given, so the rows keep the provider's default order.
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);

        while (cursor.moveToNext()) {
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            PhoneInfo phoneInfo = new PhoneInfo(contactName, phoneNumber);
            phoneList.add(phoneInfo);
        }
        // The cursor is closed only after every row has been copied into a PhoneInfo, and the
        // adapter is notified after that.
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for this screen's request code loads the contacts; a denial or an empty
        // result leaves the list empty and shows no message.
        if (requestCode == this.requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

}
