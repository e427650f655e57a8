/*
 * Binds SearchHistoryActivity's title text view, toolbar and history list by resource ID in bind,
 * casting each to its field's type, and nulls the same three fields in unbind; the activity calls
 * bind in onCreate before using them.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SearchHistoryActivity$$ViewBinder<T extends com.alvilor.ui.activity.SearchHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rvContent_activity_search_history, "field 'rvContentActivitySearchHistory'");
    target.rvContentActivitySearchHistory = finder.castView(view, R.id.rvContent_activity_search_history, "field 'rvContentActivitySearchHistory'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the views; the activity must not use these fields afterwards.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.rvContentActivitySearchHistory = null;
  }
}
