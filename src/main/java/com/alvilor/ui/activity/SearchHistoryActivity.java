/*
 * Shows the locally stored search history in a vertical RecyclerView and opens
 * SearchResultActivity for a tapped entry. onCreate binds the views, then initViews sets up the
 * toolbar, list and adapter and loads the records from SearchHistoryDao. setListeners then wires
 * the back button and item clicks; it must come after initViews, since the adapter it uses is
 * created there.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.SearchHistoryInfo;
import com.alvilor.ui.adapter.SearchHistoryAdapter;
import com.alvilor.utils.db.SearchHistoryDao;

import java.util.ArrayList;

/**
 * 功能：最近查询记录界面
 */
public class SearchHistoryActivity extends BaseActivity {

    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.rvContent_activity_search_history)
    RecyclerView rvContentActivitySearchHistory;
    /**
     * The list handed to the adapter's constructor; loadHistory refills this same instance and
     * item clicks index into it.
     */
    private ArrayList<SearchHistoryInfo> historyList;
    private SearchHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);

        initViews();
        setListeners();
    }

    private void initViews() {
        initToolBar("查询历史");
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
        historyList = new ArrayList<>();
        historyAdapter = new SearchHistoryAdapter(this, historyList);
        rvContentActivitySearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvContentActivitySearchHistory.setAdapter(historyAdapter);
        loadHistory();
    }

    //加载本地查询历史记录
    private void loadHistory() {
        // The list is cleared first, so a null or empty result from the DAO leaves it empty;
        // otherwise every stored record is added, and notifyDataSetChanged redraws the rows either
        // way.
        historyList.clear();
        if (SearchHistoryDao.loadSearchHistory() != null && SearchHistoryDao.loadSearchHistory().size() > 0)
            historyList.addAll(SearchHistoryDao.loadSearchHistory());
        historyAdapter.notifyDataSetChanged();
    }

    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick())
                    finish();
            }
        });
        historyAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnSearchHistoryClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes historyList, and that entry's express_num goes to
                // the result screen as the logistic_code extra.
                if (!ClickUtil.isFastClick()) {
                    Intent toResultDetailIntent = new Intent(SearchHistoryActivity.this, SearchResultActivity.class);
                    toResultDetailIntent.putExtra("logistic_code", historyList.get(position).express_num);
                    startActivity(toResultDetailIntent);
                }
            }
        });
    }
}
