/*
 * Copies views from a layout into the matching fields of a SendOrderDetailActivity, and clears
 * them again. bind looks up each of the twenty-one view ids in the source through ButterKnife's
 * Finder, casts each view to its field's type and stores it on the target. unbind sets the same
 * twenty-one fields back to null. The two methods must list the same fields, and every view must
 * already exist in the source when bind runs, because each lookup is required.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * The binder is typed to the activity so it can write the activity's package-private view fields
 * directly, without reflection.
 */
public class SendOrderDetailActivity$$ViewBinder<T extends com.alvilor.ui.activity.SendOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds one view and assigns it. findRequiredView fails with an error naming
   * the quoted field if the id is not in the source, and castView fails the same way if the view
   * is not of the field's type. A layout change that drops or retypes one of these views therefore
   * breaks binding at once, rather than leaving a null field for later code to hit.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // This variable holds each lookup in turn; only the value stored on the target outlives the
    // call.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tvSendName_activity_send_order_detail, "field 'tvSendNameActivitySendOrderDetail'");
    target.tvSendNameActivitySendOrderDetail = finder.castView(view, R.id.tvSendName_activity_send_order_detail, "field 'tvSendNameActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvSendPhone_activity_send_order_detail, "field 'tvSendPhoneActivitySendOrderDetail'");
    target.tvSendPhoneActivitySendOrderDetail = finder.castView(view, R.id.tvSendPhone_activity_send_order_detail, "field 'tvSendPhoneActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvSendAddress_activity_send_order_detail, "field 'tvSendAddressActivitySendOrderDetail'");
    target.tvSendAddressActivitySendOrderDetail = finder.castView(view, R.id.tvSendAddress_activity_send_order_detail, "field 'tvSendAddressActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvReceiveName_activity_send_order_detail, "field 'tvReceiveNameActivitySendOrderDetail'");
    target.tvReceiveNameActivitySendOrderDetail = finder.castView(view, R.id.tvReceiveName_activity_send_order_detail, "field 'tvReceiveNameActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvReceivePhone_activity_send_order_detail, "field 'tvReceivePhoneActivitySendOrderDetail'");
    target.tvReceivePhoneActivitySendOrderDetail = finder.castView(view, R.id.tvReceivePhone_activity_send_order_detail, "field 'tvReceivePhoneActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvReceiveAddress_activity_send_order_detail, "field 'tvReceiveAddressActivitySendOrderDetail'");
    target.tvReceiveAddressActivitySendOrderDetail = finder.castView(view, R.id.tvReceiveAddress_activity_send_order_detail, "field 'tvReceiveAddressActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvPackageInfo_activity_send_order_detail, "field 'tvPackageInfoActivitySendOrderDetail'");
    target.tvPackageInfoActivitySendOrderDetail = finder.castView(view, R.id.tvPackageInfo_activity_send_order_detail, "field 'tvPackageInfoActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvType_activity_send_order_detail, "field 'tvTypeActivitySendOrderDetail'");
    target.tvTypeActivitySendOrderDetail = finder.castView(view, R.id.tvType_activity_send_order_detail, "field 'tvTypeActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvWeight_activity_send_order_detail, "field 'tvWeightActivitySendOrderDetail'");
    target.tvWeightActivitySendOrderDetail = finder.castView(view, R.id.tvWeight_activity_send_order_detail, "field 'tvWeightActivitySendOrderDetail'");
    // The express part and the price block are containers cast to LinearLayout like their fields,
    // so the activity can hide or show each group with a single call instead of one call per
    // child.
    view = finder.findRequiredView(source, R.id.llExpressPart_activity_send_order_detail, "field 'llExpressPartActivitySendOrderDetail'");
    target.llExpressPartActivitySendOrderDetail = finder.castView(view, R.id.llExpressPart_activity_send_order_detail, "field 'llExpressPartActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvCompany_activity_send_order_detail, "field 'tvCompanyActivitySendOrderDetail'");
    target.tvCompanyActivitySendOrderDetail = finder.castView(view, R.id.tvCompany_activity_send_order_detail, "field 'tvCompanyActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvMailCode_activity_send_order_detail, "field 'tvMailCodeActivitySendOrderDetail'");
    target.tvMailCodeActivitySendOrderDetail = finder.castView(view, R.id.tvMailCode_activity_send_order_detail, "field 'tvMailCodeActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvRemark_activity_send_order_detail, "field 'tvRemarkActivitySendOrderDetail'");
    target.tvRemarkActivitySendOrderDetail = finder.castView(view, R.id.tvRemark_activity_send_order_detail, "field 'tvRemarkActivitySendOrderDetail'");
    // The divider field is a plain View, so the found view is assigned as is and needs no cast.
    view = finder.findRequiredView(source, R.id.viewLine_activity_send_order_detail, "field 'viewLineActivitySendOrderDetail'");
    target.viewLineActivitySendOrderDetail = view;
    view = finder.findRequiredView(source, R.id.tvPayWay_activity_send_order_detail, "field 'tvPayWayActivitySendOrderDetail'");
    target.tvPayWayActivitySendOrderDetail = finder.castView(view, R.id.tvPayWay_activity_send_order_detail, "field 'tvPayWayActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvMark_activity_send_order_detail, "field 'tvMarkActivitySendOrderDetail'");
    target.tvMarkActivitySendOrderDetail = finder.castView(view, R.id.tvMark_activity_send_order_detail, "field 'tvMarkActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvTotal_activity_send_order_detail, "field 'tvTotalActivitySendOrderDetail'");
    target.tvTotalActivitySendOrderDetail = finder.castView(view, R.id.tvTotal_activity_send_order_detail, "field 'tvTotalActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.llPrice_activity_send_order_detail, "field 'llPriceActivitySendOrderDetail'");
    target.llPriceActivitySendOrderDetail = finder.castView(view, R.id.llPrice_activity_send_order_detail, "field 'llPriceActivitySendOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvPay_activity_send_order_detail, "field 'tvPayActivitySendOrderDetail'");
    target.tvPayActivitySendOrderDetail = finder.castView(view, R.id.tvPay_activity_send_order_detail, "field 'tvPayActivitySendOrderDetail'");
  }

  /**
   * Drops the target's references to every bound view so they are not held after binding ends.
   * Each field nulled here matches one set in bind, and a field added to bind without a matching
   * line here would keep its view.
   */
  @Override
  public void unbind(T target) {
    // After this runs, the activity's view fields are null, so any later code that touches them
    // needs the views bound again first.
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.tvSendNameActivitySendOrderDetail = null;
    target.tvSendPhoneActivitySendOrderDetail = null;
    target.tvSendAddressActivitySendOrderDetail = null;
    target.tvReceiveNameActivitySendOrderDetail = null;
    target.tvReceivePhoneActivitySendOrderDetail = null;
    target.tvReceiveAddressActivitySendOrderDetail = null;
    target.tvPackageInfoActivitySendOrderDetail = null;
    target.tvTypeActivitySendOrderDetail = null;
    target.tvWeightActivitySendOrderDetail = null;
    target.llExpressPartActivitySendOrderDetail = null;
    target.tvCompanyActivitySendOrderDetail = null;
    target.tvMailCodeActivitySendOrderDetail = null;
    target.tvRemarkActivitySendOrderDetail = null;
    target.viewLineActivitySendOrderDetail = null;
    target.tvPayWayActivitySendOrderDetail = null;
    target.tvMarkActivitySendOrderDetail = null;
    target.tvTotalActivitySendOrderDetail = null;
    target.llPriceActivitySendOrderDetail = null;
    target.tvPayActivitySendOrderDetail = null;
  }
}
