/*
 * Shows the list of courier companies fetched from the server, with the frequently used ones
 * grouped first, and returns the one the user taps to the caller. setupViews creates the two lists
 * and hands them to the adapter. loadCompanies then fills those same lists in place, so
 * notifyDataSetChanged is enough to show the data. The letter index strip and the search box only
 * scroll the list; they do not filter it. A selection returns a CompanyInfo.DataBean under
 * company_info with RESULT_OK and closes the activity.
 */
package com.alvilor.ui.activity;

import android.app.Activity;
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
import app.ui.CompanyInfoComparator;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.CompanyInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.adapter.CompanyAdapter;
import com.alvilor.view.LetterListView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyActivity extends BaseActivity{
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.mlvContent_express_activity_company)
    com.alvilor.view.LetterListView mlvContentExpressActivityCompany;
    @Bind(R.id.tvOverLay_express_activity_company)
    TextView tvOverLayExpressActivityCompany;
    @Bind(R.id.etSearch_express_activity_company)
    EditText etSearchExpressActivityCompany;
    @Bind(R.id.tvCancel_express_activity_company)
    TextView tvCancelExpressActivityCompany;
    @Bind(R.id.rvContent_express_activity_company)
    RecyclerView rvContentExpressActivityCompany;
    /**
     * companies holds every company sorted by CompanyInfoComparator; frequentCompanies holds those
     * marked as often used, in server order, and both are passed to the adapter.
     */
    private CompanyAdapter adapter;
    private ArrayList<CompanyInfo.DataBean> companies;
    private ArrayList<CompanyInfo.DataBean> frequentCompanies;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company);
        ButterKnife.bind(this);
        setupViews();
        setupListeners();
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        initToolBar("快递公司");
        mToolBar = getToolBar();
        mToolBar.setNavigationIcon(R.drawable.back);
        rvContentExpressActivityCompany.setLayoutManager(new LinearLayoutManager(this));
        // The lists are created before the adapter because its constructor receives them, and
        // loadCompanies later adds to these same objects rather than replacing them.
        frequentCompanies = new ArrayList<>();
        companies = new ArrayList<>();
        mlvContentExpressActivityCompany.setTextView(tvOverLayExpressActivityCompany);
        adapter = new CompanyAdapter(this, companies, frequentCompanies);
        rvContentExpressActivityCompany.setAdapter(adapter);
        // The request starts only after the adapter is attached, so the response handler can
        // notify it.
        loadCompanies();
    }

    /**
     * 设置监听器
     */
    private void setupListeners() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mlvContentExpressActivityCompany.setOnTouchingLetterChangedListener(new com.alvilor.view.LetterListView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The 热门 entry jumps to the top row. Any other entry uses its first character, and
                // a letter with no companies (position -1) leaves the list where it is.
                if (s.equals("热门"))
                    rvContentExpressActivityCompany.scrollToPosition(0);
                else {
                    int position = adapter.findPositionByLetter(s.charAt(0));
                    // One is added to the index the adapter finds, the same offset the search box
                    // applies, since row 0 is the row the 热门 entry scrolls to.
                    if (position != -1)
                        rvContentExpressActivityCompany.scrollToPosition(position + 1);
                }
            }
        });
        tvCancelExpressActivityCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick())
                    etSearchExpressActivityCompany.setText("");
            }
        });
        adapter.setListener(new CompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Here position indexes the full sorted list; in onHotCompanyClick it indexes
                // frequentCompanies.
                bundle.putSerializable("company_info", companies.get(position));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }


            @Override
            public void onHotCompanyClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("company_info", frequentCompanies.get(position));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        /**
         * 搜索文本框的监听事件
         */
        etSearchExpressActivityCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // index is the first matching list position plus one, the same offset the letter
                // strip uses, and it stays 0 when nothing matches. Matching is a case-sensitive
                // substring test on the name or the first letter, and an empty query matches the
                // first company, giving 1.
                int index = 0;
                for (int j = 0; j < companies.size(); j++) {
                    if (companies.get(j).getCompany_name().contains(charSequence.toString().trim()) || companies.get(j).getFirst_letter().contains(charSequence.toString().trim())) {
                        index = j + 1;
                        break;
                    }
                }
                rvContentExpressActivityCompany.scrollToPosition(index);
                // The cancel button is shown only while the trimmed text is non-empty; clicking it
                // clears the box, which brings this branch back to GONE.
                if (!etSearchExpressActivityCompany.getText().toString().trim().equals(""))
                    tvCancelExpressActivityCompany.setVisibility(View.VISIBLE);
                else
                    tvCancelExpressActivityCompany.setVisibility(View.GONE);
            }
            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * 加载快递公司列表
     */
    private void loadCompanies() {
        // The company list request carries no parameters.
        Map<String, String> params = new HashMap<>();
        LoadingDialogUtil.show(this);
        RequestSender.post(params, CommUrl.PUBLIC_DELIVER_COMPANY_LIST, new BaseCallback(this) {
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
                    // Only a code of 200 with a non-empty data array changes the lists; any other
                    // answer leaves them empty and the list blank.
                    if (response.getInt("code") == 200) {
                        // Gson parses the whole response object, including code and msg, into
                        // CompanyInfo.
                        CompanyInfo companyInfo = gson.fromJson(response.toString(), CompanyInfo.class);
                        if (companyInfo != null && companyInfo.getData() != null && companyInfo.getData().size() > 0) {
                            companies.addAll(companyInfo.getData());
                            // Grouping must run before notifyDataSetChanged so the adapter sees
                            // the normalized letters, the frequent list and the sorted order
                            // together.
                            groupByLetter(companies);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 首字母转大写，非字母的记为 #；将常用快递公司挑选出来，再对列表排序
     */
    private void groupByLetter(ArrayList<CompanyInfo.DataBean> companies) {
        for (CompanyInfo.DataBean dataBean : companies) {
            // For example, b becomes B and 7 becomes #. A two-character value such as AB also
            // becomes #, because matches needs the whole string to be a single letter.
            String firstLetter = dataBean.getFirst_letter().toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                dataBean.setFirst_letter(firstLetter.toUpperCase());
            } else {
                dataBean.setFirst_letter("#");
            }
            // Frequent companies are collected before the sort, so they keep the order the server
            // sent.
            if (dataBean.getIs_often().equals("1")) {
                frequentCompanies.add(dataBean);
            }
        }
        // Sorting in place reorders the same list the adapter holds, and item click positions
        // index this sorted order.
        Collections.sort(companies, new CompanyInfoComparator());
    }
}
