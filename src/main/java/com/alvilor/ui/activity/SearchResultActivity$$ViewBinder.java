/*
 * Binds eleven views of the search-result layout to the matching non-private fields of a
 * SearchResultActivity, and later clears them. bind finds each id in the given source, casts the
 * view to the field's declared type and assigns it. unbind sets the same fields back to null.
 * Because the binder is generic in T, it also works for subclasses of the activity.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * T ties the binder to SearchResultActivity or a subclass, so every field assigned below must
 * exist on that class and be visible from this package.
 */
public class SearchResultActivity$$ViewBinder<T extends com.alvilor.ui.activity.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all eleven lookups, and each value is used at once by the castView
    // call that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.tvEmpty_express_activity_search_result, "field 'tvEmptyExpressActivitySearchResult'");
    // castView converts the found view to the field's type, here TextView, and throws with the
    // same description if the layout holds a view of another type.
    target.tvEmptyExpressActivitySearchResult = finder.castView(view, R.id.tvEmpty_express_activity_search_result, "field 'tvEmptyExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.tvExpressNum_express_activity_search_result, "field 'tvExpressNumExpressActivitySearchResult'");
    target.tvExpressNumExpressActivitySearchResult = finder.castView(view, R.id.tvExpressNum_express_activity_search_result, "field 'tvExpressNumExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.tvReceiveTime_express_activity_search_result, "field 'tvReceiveTimeExpressActivitySearchResult'");
    target.tvReceiveTimeExpressActivitySearchResult = finder.castView(view, R.id.tvReceiveTime_express_activity_search_result, "field 'tvReceiveTimeExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.tvReceiveName_express_activity_search_result, "field 'tvReceiveNameExpressActivitySearchResult'");
    target.tvReceiveNameExpressActivitySearchResult = finder.castView(view, R.id.tvReceiveName_express_activity_search_result, "field 'tvReceiveNameExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.tvAddress_express_activity_search_result, "field 'tvAddressExpressActivitySearchResult'");
    target.tvAddressExpressActivitySearchResult = finder.castView(view, R.id.tvAddress_express_activity_search_result, "field 'tvAddressExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.llReceivePart_express_activity_search_result, "field 'llReceivePartExpressActivitySearchResult'");
    target.llReceivePartExpressActivitySearchResult = finder.castView(view, R.id.llReceivePart_express_activity_search_result, "field 'llReceivePartExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.civHeader_express_activity_search_result, "field 'civHeaderExpressActivitySearchResult'");
    target.civHeaderExpressActivitySearchResult = finder.castView(view, R.id.civHeader_express_activity_search_result, "field 'civHeaderExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.tvName_express_activity_search_result, "field 'tvNameExpressActivitySearchResult'");
    target.tvNameExpressActivitySearchResult = finder.castView(view, R.id.tvName_express_activity_search_result, "field 'tvNameExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.tvTime_express_activity_search_result, "field 'tvTimeExpressActivitySearchResult'");
    target.tvTimeExpressActivitySearchResult = finder.castView(view, R.id.tvTime_express_activity_search_result, "field 'tvTimeExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.llDeliverPart_express_activity_search_result, "field 'llDeliverPartExpressActivitySearchResult'");
    target.llDeliverPartExpressActivitySearchResult = finder.castView(view, R.id.llDeliverPart_express_activity_search_result, "field 'llDeliverPartExpressActivitySearchResult'");
    view = finder.findRequiredView(source, R.id.myRvContent_express_activity_search_result, "field 'myRvContentExpressActivitySearchResult'");
    target.myRvContentExpressActivitySearchResult = finder.castView(view, R.id.myRvContent_express_activity_search_result, "field 'myRvContentExpressActivitySearchResult'");
  }

  @Override
  public void unbind(T target) {
    target.tvEmptyExpressActivitySearchResult = null;
    target.tvExpressNumExpressActivitySearchResult = null;
    target.tvReceiveTimeExpressActivitySearchResult = null;
    target.tvReceiveNameExpressActivitySearchResult = null;
    target.tvAddressExpressActivitySearchResult = null;
    target.llReceivePartExpressActivitySearchResult = null;
    target.civHeaderExpressActivitySearchResult = null;
    target.tvNameExpressActivitySearchResult = null;
    target.tvTimeExpressActivitySearchResult = null;
    target.llDeliverPartExpressActivitySearchResult = null;
    target.myRvContentExpressActivitySearchResult = null;
  }
}
