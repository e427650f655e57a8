/*
 * Connects each view field of a CarriageCalculateActivity to its view in the layout and later
 * releases them. bind looks up every listed id in the source through the ButterKnife finder and
 * stores the cast view in the matching field of the target. unbind sets the same fields back to
 * null. bind has to run before the activity touches any of these fields, and after unbind they are
 * null again. The ids found in bind and the fields cleared in unbind cover the same fifteen
 * fields.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * The type parameter lets the same binder fill fields on a CarriageCalculateActivity or any
 * subclass of it. The fields are assigned directly from this class, so in the activity they must
 * not be private.
 */
public class CarriageCalculateActivity$$ViewBinder<T extends CarriageCalculateActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view only until it is cast and stored, then is reused for the
    // next id.
    View view;
    // The two toolbar fields are bound here like the rest, but the activity later replaces them
    // with the views from its own toolbar setup.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    // The LinearLayout and ImageView fields go through the same required lookup as the text views,
    // so every one of these ids must exist in the layout.
    view = finder.findRequiredView(source, R.id.tvFromAddress_activity_carriage_calculate, "field 'tvFromAddressActivityCarriageCalculate'");
    target.tvFromAddressActivityCarriageCalculate = finder.castView(view, R.id.tvFromAddress_activity_carriage_calculate, "field 'tvFromAddressActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.llToPart_activity_carriage_calculate, "field 'llToPartActivityCarriageCalculate'");
    target.llToPartActivityCarriageCalculate = finder.castView(view, R.id.llToPart_activity_carriage_calculate, "field 'llToPartActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.tvToAddress_activity_carriage_calculate, "field 'tvToAddressActivityCarriageCalculate'");
    target.tvToAddressActivityCarriageCalculate = finder.castView(view, R.id.tvToAddress_activity_carriage_calculate, "field 'tvToAddressActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.ivSubtract_activity_carriage_calculate, "field 'ivSubtractActivityCarriageCalculate'");
    target.ivSubtractActivityCarriageCalculate = finder.castView(view, R.id.ivSubtract_activity_carriage_calculate, "field 'ivSubtractActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.etWeight_activity_carriage_calculate, "field 'etWeightActivityCarriageCalculate'");
    target.etWeightActivityCarriageCalculate = finder.castView(view, R.id.etWeight_activity_carriage_calculate, "field 'etWeightActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.ivAdd_activity_carriage_calculate, "field 'ivAddActivityCarriageCalculate'");
    target.ivAddActivityCarriageCalculate = finder.castView(view, R.id.ivAdd_activity_carriage_calculate, "field 'ivAddActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.llTotalPart_activity_carriage_calculate, "field 'llTotalPartActivityCarriageCalculate'");
    target.llTotalPartActivityCarriageCalculate = finder.castView(view, R.id.llTotalPart_activity_carriage_calculate, "field 'llTotalPartActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.tvTotal_activity_carriage_calculate, "field 'tvTotalActivityCarriageCalculate'");
    target.tvTotalActivityCarriageCalculate = finder.castView(view, R.id.tvTotal_activity_carriage_calculate, "field 'tvTotalActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.llWeight_activity_carriage_calculate, "field 'llWeightActivityCarriageCalculate'");
    target.llWeightActivityCarriageCalculate = finder.castView(view, R.id.llWeight_activity_carriage_calculate, "field 'llWeightActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.tvFirstFee_activity_carriage_calculate, "field 'tvFirstFeeActivityCarriageCalculate'");
    target.tvFirstFeeActivityCarriageCalculate = finder.castView(view, R.id.tvFirstFee_activity_carriage_calculate, "field 'tvFirstFeeActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.tvAddedWeight_activity_carriage_calculate, "field 'tvAddedWeightActivityCarriageCalculate'");
    target.tvAddedWeightActivityCarriageCalculate = finder.castView(view, R.id.tvAddedWeight_activity_carriage_calculate, "field 'tvAddedWeightActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.tvAddedFee_activity_carriage_calculate, "field 'tvAddedFeeActivityCarriageCalculate'");
    target.tvAddedFeeActivityCarriageCalculate = finder.castView(view, R.id.tvAddedFee_activity_carriage_calculate, "field 'tvAddedFeeActivityCarriageCalculate'");
    view = finder.findRequiredView(source, R.id.tvAdded_activity_carriage_calculate, "field 'tvAddedActivityCarriageCalculate'");
    target.tvAddedActivityCarriageCalculate = finder.castView(view, R.id.tvAdded_activity_carriage_calculate, "field 'tvAddedActivityCarriageCalculate'");
  }

  /**
   * Clears every field that bind set, in the same order, so the target no longer holds view
   * references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.tvFromAddressActivityCarriageCalculate = null;
    target.llToPartActivityCarriageCalculate = null;
    target.tvToAddressActivityCarriageCalculate = null;
    target.ivSubtractActivityCarriageCalculate = null;
    target.etWeightActivityCarriageCalculate = null;
    target.ivAddActivityCarriageCalculate = null;
    target.llTotalPartActivityCarriageCalculate = null;
    target.tvTotalActivityCarriageCalculate = null;
    target.llWeightActivityCarriageCalculate = null;
    target.tvFirstFeeActivityCarriageCalculate = null;
    target.tvAddedWeightActivityCarriageCalculate = null;
    target.tvAddedFeeActivityCarriageCalculate = null;
    target.tvAddedActivityCarriageCalculate = null;
  }
}
