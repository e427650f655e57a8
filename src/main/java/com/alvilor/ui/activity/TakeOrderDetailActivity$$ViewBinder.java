/*
 * Connects the seventeen view fields of TakeOrderDetailActivity to views in its layout through
 * ButterKnife's Finder. bind handles each field in two steps: findRequiredView looks the id up in
 * source, and castView casts the result to the field's declared type. Each pair reuses the local
 * view variable. unbind sets the same seventeen fields back to null in the same order, so the
 * activity drops its references to the view tree.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class TakeOrderDetailActivity$$ViewBinder<T extends TakeOrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the field, and that name is what an error reports when the id is
   * absent or the view has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The two toolbar ids are the same ones TakeOrderActivity binds. This activity later replaces
    // both fields with the results of getTitleTextView and getToolBar.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    // From here on every id carries the activity_take_order_detail suffix. All of these views must
    // be present in that one layout, or bind fails at the first one missing.
    view = finder.findRequiredView(source, R.id.tvOrderNum_activity_take_order_detail, "field 'tvOrderNumActivityTakeOrderDetail'");
    target.tvOrderNumActivityTakeOrderDetail = finder.castView(view, R.id.tvOrderNum_activity_take_order_detail, "field 'tvOrderNumActivityTakeOrderDetail'");
    // This view and the type view bound below both receive the same package-size label from the
    // activity.
    view = finder.findRequiredView(source, R.id.tvWeightType_activity_take_order_detail, "field 'tvWeightTypeActivityTakeOrderDetail'");
    target.tvWeightTypeActivityTakeOrderDetail = finder.castView(view, R.id.tvWeightType_activity_take_order_detail, "field 'tvWeightTypeActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvLogistics_activity_take_order_detail, "field 'tvLogisticsActivityTakeOrderDetail'");
    target.tvLogisticsActivityTakeOrderDetail = finder.castView(view, R.id.tvLogistics_activity_take_order_detail, "field 'tvLogisticsActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvReceiveName_activity_take_order_detail, "field 'tvReceiveNameActivityTakeOrderDetail'");
    target.tvReceiveNameActivityTakeOrderDetail = finder.castView(view, R.id.tvReceiveName_activity_take_order_detail, "field 'tvReceiveNameActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvReceivePhone_activity_take_order_detail, "field 'tvReceivePhoneActivityTakeOrderDetail'");
    target.tvReceivePhoneActivityTakeOrderDetail = finder.castView(view, R.id.tvReceivePhone_activity_take_order_detail, "field 'tvReceivePhoneActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvReceiveAddress_activity_take_order_detail, "field 'tvReceiveAddressActivityTakeOrderDetail'");
    target.tvReceiveAddressActivityTakeOrderDetail = finder.castView(view, R.id.tvReceiveAddress_activity_take_order_detail, "field 'tvReceiveAddressActivityTakeOrderDetail'");
    // The activity fills this view with the idle start and end times joined into one string.
    view = finder.findRequiredView(source, R.id.tvHour_activity_take_order_detail, "field 'tvHourActivityTakeOrderDetail'");
    target.tvHourActivityTakeOrderDetail = finder.castView(view, R.id.tvHour_activity_take_order_detail, "field 'tvHourActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvRemark_activity_take_order_detail, "field 'tvRemarkActivityTakeOrderDetail'");
    target.tvRemarkActivityTakeOrderDetail = finder.castView(view, R.id.tvRemark_activity_take_order_detail, "field 'tvRemarkActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvType_activity_take_order_detail, "field 'tvTypeActivityTakeOrderDetail'");
    target.tvTypeActivityTakeOrderDetail = finder.castView(view, R.id.tvType_activity_take_order_detail, "field 'tvTypeActivityTakeOrderDetail'");
    // The four fee views are only found here. The activity fills them with a ￥ prefix after a
    // successful detail request.
    view = finder.findRequiredView(source, R.id.tvWeightFee_activity_take_order_detail, "field 'tvWeightFeeActivityTakeOrderDetail'");
    target.tvWeightFeeActivityTakeOrderDetail = finder.castView(view, R.id.tvWeightFee_activity_take_order_detail, "field 'tvWeightFeeActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvUrgentFee_activity_take_order_detail, "field 'tvUrgentFeeActivityTakeOrderDetail'");
    target.tvUrgentFeeActivityTakeOrderDetail = finder.castView(view, R.id.tvUrgentFee_activity_take_order_detail, "field 'tvUrgentFeeActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvToHomeFee_activity_take_order_detail, "field 'tvToHomeFeeActivityTakeOrderDetail'");
    target.tvToHomeFeeActivityTakeOrderDetail = finder.castView(view, R.id.tvToHomeFee_activity_take_order_detail, "field 'tvToHomeFeeActivityTakeOrderDetail'");
    view = finder.findRequiredView(source, R.id.tvTotalFee_activity_take_order_detail, "field 'tvTotalFeeActivityTakeOrderDetail'");
    target.tvTotalFeeActivityTakeOrderDetail = finder.castView(view, R.id.tvTotalFee_activity_take_order_detail, "field 'tvTotalFeeActivityTakeOrderDetail'");
    // The activity hides or shows this view depending on the refund status. It is still required
    // here, so it must exist in the layout even when it is not displayed.
    view = finder.findRequiredView(source, R.id.tvReason_activity_take_order_detail, "field 'tvReasonActivityTakeOrderDetail'");
    target.tvReasonActivityTakeOrderDetail = finder.castView(view, R.id.tvReason_activity_take_order_detail, "field 'tvReasonActivityTakeOrderDetail'");
    // The activity also attaches a click listener to this view that opens the delivery location
    // screen.
    view = finder.findRequiredView(source, R.id.tvDeliverLocation_activity_take_order_detail, "field 'tvDeliverLocationActivityTakeOrderDetail'");
    target.tvDeliverLocationActivityTakeOrderDetail = finder.castView(view, R.id.tvDeliverLocation_activity_take_order_detail, "field 'tvDeliverLocationActivityTakeOrderDetail'");
  }

  /**
   * All seventeen fields are null after this call, so any code that touches them must run only
   * while the activity is bound.
   */
  @Override public void unbind(T target) {
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.tvOrderNumActivityTakeOrderDetail = null;
    target.tvWeightTypeActivityTakeOrderDetail = null;
    target.tvLogisticsActivityTakeOrderDetail = null;
    target.tvReceiveNameActivityTakeOrderDetail = null;
    target.tvReceivePhoneActivityTakeOrderDetail = null;
    target.tvReceiveAddressActivityTakeOrderDetail = null;
    target.tvHourActivityTakeOrderDetail = null;
    target.tvRemarkActivityTakeOrderDetail = null;
    target.tvTypeActivityTakeOrderDetail = null;
    target.tvWeightFeeActivityTakeOrderDetail = null;
    target.tvUrgentFeeActivityTakeOrderDetail = null;
    target.tvToHomeFeeActivityTakeOrderDetail = null;
    target.tvTotalFeeActivityTakeOrderDetail = null;
    target.tvReasonActivityTakeOrderDetail = null;
    target.tvDeliverLocationActivityTakeOrderDetail = null;
  }
}
