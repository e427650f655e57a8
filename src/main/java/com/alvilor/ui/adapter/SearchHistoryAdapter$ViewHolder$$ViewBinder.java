/*
 * Binds SearchHistoryAdapter.ViewHolder's separator view and its company, tracking-number and time
 * TextViews to their ids in a search_history_item row. The separator is a plain View, so it is
 * assigned without a cast. The three text fields go through castView. unbind nulls all four
 * fields, so the holder drops its references to the row's views.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SearchHistoryAdapter$ViewHolder$$ViewBinder<T extends com.alvilor.ui.adapter.SearchHistoryAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_search_history_item, "field 'viewSearchHistoryItem'");
        target.viewSearchHistoryItem = view;
        view = finder.findRequiredView(source, R.id.tvCompany_search_history_item, "field 'tvCompanySearchHistoryItem'");
        target.tvCompanySearchHistoryItem = finder.castView(view, R.id.tvCompany_search_history_item, "field 'tvCompanySearchHistoryItem'");
        view = finder.findRequiredView(source, R.id.tvExpressNum_search_history_item, "field 'tvExpressNumSearchHistoryItem'");
        target.tvExpressNumSearchHistoryItem = finder.castView(view, R.id.tvExpressNum_search_history_item, "field 'tvExpressNumSearchHistoryItem'");
        view = finder.findRequiredView(source, R.id.tvTime_search_history_item, "field 'tvTimeSearchHistoryItem'");
        target.tvTimeSearchHistoryItem = finder.castView(view, R.id.tvTime_search_history_item, "field 'tvTimeSearchHistoryItem'");
    }

    @Override public void unbind(T target) {
        target.viewSearchHistoryItem = null;
        target.tvCompanySearchHistoryItem = null;
        target.tvExpressNumSearchHistoryItem = null;
        target.tvTimeSearchHistoryItem = null;
    }
}
