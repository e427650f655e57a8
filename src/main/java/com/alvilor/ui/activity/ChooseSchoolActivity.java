/*
 * Lets the user pick a school from a list loaded from the server, with a search box and a letter
 * index for jumping through it, and saves the choice to shared preferences. onCreate reads whether
 * the screen was opened from login; initView then builds the list and adapter, starts the load and
 * wires the listeners. Every listener works on the same schoolList instance the adapter shows. A
 * tap stores the school's id and name, then either starts MainActivity when opened from login or
 * finishes.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.SchoolInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.adapter.SchoolAdapter;
import com.alvilor.view.LetterSchoolView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSchoolActivity extends BaseActivity {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;
    @Bind(R.id.etSearch_activity_choose_school)
    EditText etSearchActivityChooseSchool;
    @Bind(R.id.tvCancel_activity_choose_school)
    TextView tvCancelActivityChooseSchool;
    @Bind(R.id.rvContent_activity_choose_school)
    RecyclerView rvContentActivityChooseSchool;
    @Bind(R.id.tvOverLay_activity_choose_school)
    TextView tvOverLayActivityChooseSchool;
    @Bind(R.id.mlvContent_activity_choose_school)
    LetterSchoolView mlvContentActivityChooseSchool;
    private ArrayList<SchoolInfo.DataBean> schoolList;
    private SchoolAdapter schoolAdapter;
    /**
     * True only when the starting intent's extras hold "is_login" as true; it decides what a
     * school tap does after saving.
     */
    private boolean fromLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        ButterKnife.bind(this);
        // With no intent or no extras, fromLogin keeps its default of false.
        if (getIntent() != null)
        {
            if (getIntent().getExtras() != null)
            {
                fromLogin = getIntent().getExtras().getBoolean("is_login", false);
            }
        }
        initView();
    }

    private void initView()
    {
        initToolBar("选择学校");
        tbBaseTitleBaseToolbar = getToolBar();
        tvTitleBaseToolbar = getTitleTextView();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
        schoolList = new ArrayList<>();
        schoolAdapter = new SchoolAdapter(this, schoolList);
        mlvContentActivityChooseSchool.setTextView(tvOverLayActivityChooseSchool);
        rvContentActivityChooseSchool.setLayoutManager(new LinearLayoutManager(this));
        rvContentActivityChooseSchool.setAdapter(schoolAdapter);
        loadSchools();
        // setListeners is called here, after schoolAdapter exists, because it attaches the item
        // click listener to it.
        setListeners();
    }

    private void loadSchools()
    {
        // The request is posted with an empty parameter map.
        HashMap<String, String> map = new HashMap<>();
        LoadingDialogUtil.show(this);
        RequestSender.post(map, CommUrl.ALL_SCHOOL_LIST, new BaseCallback(ChooseSchoolActivity.this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();
                try {
                    // The message is toasted whatever the code. A missing "msg" or "code" throws
                    // JSONException, which is caught here, so the list stays as it was.
                    ToastUtil.showShortToast(ChooseSchoolActivity.this, response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        SchoolInfo schoolInfo = gson.fromJson(response.toString(), SchoolInfo.class);
                        if (schoolInfo != null)
                        {
                            if (schoolInfo.getData() != null)
                            {
                                if (schoolInfo.getData().size() > 0)
                                {
                                    // Results are appended to schoolList without clearing it
                                    // first, and the adapter is notified only when at least one
                                    // school arrived.
                                    schoolList.addAll(schoolInfo.getData());
                                    schoolAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void setListeners()
    {
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                {
                    ChooseSchoolActivity.this.finish();
                }
            }
        });

        mlvContentActivityChooseSchool.setOnTouchingLetterChangedListener(new LetterSchoolView.OnTouchingLetterChangedListener()  {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is used, and a result of -1 is
                // skipped, which leaves the list where it is.
                int position = schoolAdapter.getPositionForSection(s.charAt(0));
                if(position != -1){
                    rvContentActivityChooseSchool.scrollToPosition(position);
                }
            }
        });

        etSearchActivityChooseSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Scroll to the first school whose name or first letter matches the input, else to the top
                int index = 0;
                // On each row the name test runs before the letter test, so the earliest row
                // matching either one wins. Matching is case-sensitive: with rows named North
                // (letter N) and South (letter S), typing S stops at row 1, while typing s matches
                // neither row. Empty input matches row 0, because every string contains "".
                for (int i = 0; i < schoolList.size(); i++)
                {
                    if (schoolList.get(i).getName().contains(s.toString().trim()))
                    {
                        index = i;
                        break;
                    }

                    if (schoolList.get(i).getFirst_letter().contains(s.toString().trim()))
                    {
                        index = i;
                        break;
                    }
                }
                // The scroll runs on every text change, including when the box is cleared.
                rvContentActivityChooseSchool.scrollToPosition(index);
                // The cancel button shows only while the trimmed text is non-empty, so typing
                // spaces alone keeps it hidden.
                if (!etSearchActivityChooseSchool.getText().toString().trim().equals(""))
                {
                    tvCancelActivityChooseSchool.setVisibility(View.VISIBLE);
                } else {
                    tvCancelActivityChooseSchool.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvCancelActivityChooseSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                {
                    // Clearing the text fires onTextChanged, which scrolls back to row 0 and hides
                    // this button.
                    etSearchActivityChooseSchool.setText("");
                }
            }
        });

        schoolAdapter.setOnItemClickListener(new SchoolAdapter.OnSchoolClickListener() {
            @Override
            public void onItemClick(int position) {
                // commit writes the id and name synchronously, so they are stored before the
                // activity moves on.
                AlviLorApplication.editor.putString("school_id", schoolList.get(position).getId());
                AlviLorApplication.editor.putString("school_name", schoolList.get(position).getName());
                AlviLorApplication.editor.commit();
                // When opened from login, MainActivity is started and this activity is not
                // finished here; otherwise finishing returns to the caller, and the chosen school
                // is already in preferences.
                if (fromLogin) {
                    Intent intent = new Intent(ChooseSchoolActivity.this, MainActivity.class);
                    ChooseSchoolActivity.this.startActivity(intent);
                } else {
                    ChooseSchoolActivity.this.finish();
                }
            }
        });
    }
}
