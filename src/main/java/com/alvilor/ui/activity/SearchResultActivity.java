/*
 * Shows the tracking details for one shipment number passed in through the launching intent.
 * onCreate reads the number and a search flag, then binds the views. setupViews builds an adapter
 * over an empty list and starts the request, and setupListeners then wires the back arrow. The
 * network callback fills the shared expressList that the adapter displays. For searches, it also
 * records the query in the search history store.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DateUtil;
import app.ui.BaseCallback;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.LogisticsInfo;
import com.alvilor.model.SearchHistoryInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.adapter.LogisticsAdapter;
import com.alvilor.utils.db.SearchHistoryDao;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alvilor.view.MyRecyclerView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/*
  物流明细页
 */

public class SearchResultActivity extends BaseActivity {


    @Bind(R.id.tvEmpty_express_activity_search_result)
    TextView tvEmptyExpressActivitySearchResult;
    @Bind(R.id.tvExpressNum_express_activity_search_result)
    TextView tvExpressNumExpressActivitySearchResult;
    @Bind(R.id.tvReceiveTime_express_activity_search_result)
    TextView tvReceiveTimeExpressActivitySearchResult;
    @Bind(R.id.tvReceiveName_express_activity_search_result)
    TextView tvReceiveNameExpressActivitySearchResult;
    @Bind(R.id.tvAddress_express_activity_search_result)
    TextView tvAddressExpressActivitySearchResult;
    @Bind(R.id.llReceivePart_express_activity_search_result)
    LinearLayout llReceivePartExpressActivitySearchResult;
    @Bind(R.id.civHeader_express_activity_search_result)
    CircleImageView civHeaderExpressActivitySearchResult;
    @Bind(R.id.tvName_express_activity_search_result)
    TextView tvNameExpressActivitySearchResult;
    @Bind(R.id.tvTime_express_activity_search_result)
    TextView tvTimeExpressActivitySearchResult;
    @Bind(R.id.llDeliverPart_express_activity_search_result)
    LinearLayout llDeliverPartExpressActivitySearchResult;
    @Bind(R.id.myRvContent_express_activity_search_result)
    MyRecyclerView myRvContentExpressActivitySearchResult;

    private Toolbar toolbar;
    /**
     * Tracking number sent as the logistic_code request parameter and stored as express_num in
     * history. It is replaced by the intent extra whenever extras exist.
     */
    private String logisticCode = "";
    private LogisticsAdapter logisticsAdapter;
    /**
     * This is the same list instance the adapter was given, so appending to it and notifying the
     * adapter is what updates the screen.
     */
    private ArrayList<LogisticsInfo.DataBean.ExpressBean> expressList;
    /**
     * True only when the caller passes isSearch. It decides whether a successful result is written
     * to search history.
     */
    private boolean searching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Both checks cover launches without extras; in that case the field defaults above stay.
        if (getIntent() != null && getIntent().getExtras() != null) {
            logisticCode = getIntent().getExtras().getString("logistic_code");
            searching = getIntent().getExtras().getBoolean("isSearch", false);
        }
        // Must follow setContentView, because the views are found in the inflated layout. It must
        // also precede setupViews, which uses the bound fields at once.
        ButterKnife.bind(this);
        setupViews();
        // Runs after setupViews because it uses toolbar, which is only assigned there.
        setupListeners();
    }

    private void setupViews() {
        initToolBar("物流查询结果");
        toolbar = getToolBar();
        toolbar.setNavigationIcon(R.drawable.back);
        // The delivery panel, receiver panel and empty text all start hidden.
        llDeliverPartExpressActivitySearchResult.setVisibility(View.GONE);
        llReceivePartExpressActivitySearchResult.setVisibility(View.GONE);
        tvEmptyExpressActivitySearchResult.setVisibility(View.GONE);

        myRvContentExpressActivitySearchResult.setLayoutManager(new LinearLayoutManager(this));
        expressList = new ArrayList<>();
        // The adapter is created on the empty list before the request, so the list shows nothing
        // until data arrives.
        logisticsAdapter = new LogisticsAdapter(this, expressList);
        myRvContentExpressActivitySearchResult.setAdapter(logisticsAdapter);
        // Started last, once the adapter exists, because the success callback writes into
        // expressList and notifies logisticsAdapter.
        loadLogistics();
    }

    private void loadLogistics() {
        // 获取物流相关的信息
        Map<String, String> params = new HashMap<>();
        params.put("logistic_code", logisticCode);
        // The dialog is dismissed at the start of onSuccess.
        LoadingDialogUtil.show(this);
        RequestSender.post(params, CommUrl.PUBLIC_QUERY_BIRD_LOGISTICS, new
                BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The base callback's error handling runs first; then the error is logged and both
                // panels are hidden.
                super.onError(call, e, id);
                Logger.e(e.toString());
                llDeliverPartExpressActivitySearchResult.setVisibility(View.GONE);
                llReceivePartExpressActivitySearchResult.setVisibility(View.GONE);
           }

            @Override
            public void onSuccess(JSONObject jsonObject, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(jsonObject.toString());
                Gson gson = new Gson();
                try {
                    // Code 200 is the success case, and the whole response is then mapped with
                    // Gson into LogisticsInfo. code is read with getInt, so a response without it
                    // throws JSONException and lands in the catch below.
                    if (jsonObject.getInt("code") == 200) {
                        LogisticsInfo logisticsInfo = gson.fromJson(jsonObject.toString(), LogisticsInfo.class);
                        // Entries are appended only when data is present and holds a non-empty
                        // express list. An empty or missing list leaves the view unchanged and
                        // skips the history write. Appending rather than replacing relies on
                        // loadLogistics running once per onCreate.
                        if (logisticsInfo.getData() != null && logisticsInfo.getData().getExpress() != null &&
                                logisticsInfo.getData().getExpress().size() > 0) {
                            expressList.addAll(logisticsInfo.getData().getExpress());
                            logisticsAdapter.notifyDataSetChanged();
                            // A history record is written only for searches that returned at least
                            // one entry. It holds the tracking number, the delivering company's
                            // name and the current time as year-month-day hour:minute.
                            if (searching) {
                                SearchHistoryInfo searchHistoryInfo = new SearchHistoryInfo();
                                searchHistoryInfo.express_num = logisticCode;
                                searchHistoryInfo.company_name = logisticsInfo.getData().getDeliver_company()
                                        .getCompany_name();
                                searchHistoryInfo.time = DateUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd " +
                                        "HH:mm");
                                // 存储到数据库
                                SearchHistoryDao.saveSearchHistory(searchHistoryInfo);
                            }
                        }
                    }
                    // Code 250 shows the server's msg text as a toast and hides both panels. Any
                    // other code only logs the response and dismisses the dialog.
                    if (jsonObject.getInt("code") == 250) {
                        ToastUtil.showShortToast(SearchResultActivity.this, jsonObject.getString("msg"));
                        llDeliverPartExpressActivitySearchResult.setVisibility(View.GONE);
                        llReceivePartExpressActivitySearchResult.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupListeners() {
        // Tapping the back arrow closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
