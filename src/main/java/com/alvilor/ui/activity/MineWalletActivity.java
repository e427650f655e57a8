/*
 * Shows the user's wallet: a balance taken from the user-info reply and a paged list of income
 * records that grows as the user scrolls. onCreate binds the views, then initViews sets up the
 * toolbar and list, sends the first requests and attaches the listeners. onResume requests the
 * balance again. Both requests send the stored user_id, show a loading dialog, and on a reply
 * whose code is 200 parse the whole JSON with Gson. The load-more listener raises page and calls
 * loadIncomes, which appends rows to the list the adapter was built with.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.RequestMineWalletIncomeInfo;
import com.alvilor.model.UserInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.adapter.MineWalletIncomeAdapter;
import com.alvilor.view.RefreshRecyclerView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */

public class MineWalletActivity extends BaseActivity {

    private static final String TAG = MineWalletActivity.class.getSimpleName();
    private Toolbar toolbar;
    private TextView balanceView, withdrawView;
    private RefreshRecyclerView incomeList;
    private MineWalletIncomeAdapter adapter;
    /**
     * Rows from every income page loaded so far. The adapter is built with this same list, so new
     * rows reach the screen by appending here and then calling notifyData.
     */
    private ArrayList<RequestMineWalletIncomeInfo.DataBean.ReturnDataBean> incomes;

    /**
     * Page number sent with each income request. It starts at 1 and only the load-more listener
     * changes it, always by adding one before it sends the request.
     */
    private int page = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_wallet);
        bindViews();
        initViews();
    }


    private void bindViews() {
        balanceView = findViewById(R.id.tvTheBalance_activity_mine_wallet);
        withdrawView = findViewById(R.id.tvWithdraw_activity_mine_wallet);
        incomeList = findViewById(R.id.rvIncome_activity_mine_wallet);
    }

    private void initViews() {
        initToolBar("");
        toolbar = getToolBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.title_color));
        toolbar.setNavigationIcon(R.drawable.back);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        incomeList.setLayoutManager(manager);
        incomeList.setLoadMoreEnable(true);
        incomeList.setFooterResource(R.layout.footer);
        incomes = new ArrayList<>();
        adapter = new MineWalletIncomeAdapter(this, incomes);
        // The first page is requested before the adapter is attached, and its rows arrive through
        // the shared incomes list.
        loadIncomes();
        incomeList.setAdapter(adapter);
        loadBalance();

        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this runs right after onCreate, so the balance is requested twice when
        // the screen opens. It also runs on each return, for example after the withdraw screen
        // closes, so the shown money is fetched again.
        loadBalance();
    }

    private void setListeners() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MineWalletActivity.this, BackBankActivity.class);
                startActivity(intent);
            }
        });
        incomeList.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request, so with page 1 already loaded, the first scroll to
                // the end asks for page 2.
                page++;
                loadIncomes();
            }
        });
    }


    private void setBalance(String string) {
        balanceView.setText(string);
    }

    private void loadBalance() {
        Map<String, String> map = new HashMap<>();
        // An empty user_id is sent when none is stored in preferences.
        map.put("user_id", AlviLorApplication.preferences.getString("user_id", ""));
        LoadingDialogUtil.show(this);
        RequestSender.post(map, CommUrl.USER_GET_USER_INFO, new BaseCallback(this) {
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
                    // getInt throws JSONException when code is missing or not a number. In that
                    // case the exception is printed and the balance text is left unchanged.
                    if (response.getInt("code") == 200) {
                        UserInfo info = gson.fromJson(response.toString(), UserInfo.class);
                        if (info.getData() != null) {
                            // The money value from the user data is shown as the balance text
                            // without any formatting.
                            setBalance(info.getData().getMoney());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadIncomes() {
        Map map = new HashMap<>();
        map.put("page", "" + page);
        map.put("type", "user");
        map.put("object_id", AlviLorApplication.preferences.getString("user_id", ""));
        LoadingDialogUtil.show(this);
        RequestSender.post(map, CommUrl.FINANCIAL_INCOME, new BaseCallback(this) {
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
                    if (response.getInt("code") == 200)
                    {
                        RequestMineWalletIncomeInfo info = gson.fromJson(response.toString(), RequestMineWalletIncomeInfo.class);
                        // Each level is checked, so a reply without data or return_data adds
                        // nothing instead of throwing.
                        if (info !=null && info.getData()!=null && info.getData().getReturn_data()!=null){
                            incomes.addAll(info.getData().getReturn_data());
                        }
                    }
                    // This is called for any reply whose code parses, so the list is refreshed
                    // even when code is not 200 or the page added no rows.
                    incomeList.notifyData();
                }catch (JSONException e){
                    Logger.d(TAG);
                }
            }
        });
    }

}
