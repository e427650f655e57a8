/*
 * Connects TakeFragment's view fields to the views in an inflated layout and later drops those
 * references. ButterKnife.bind(this, view) in TakeFragment.onCreateView leads to bind, which looks
 * up each id under the given source and stores the view in the matching field.
 * ButterKnife.unbind(this) in onDestroyView leads to unbind, which sets each of those fields back
 * to null. The fields are package-private in TakeFragment, so this class has to sit in the same
 * package to assign them directly.
 */
package com.alvilor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * The bound T extends TakeFragment lets one binder serve TakeFragment or any subclass, since each
 * assignment only needs the fields declared there.
 */
public class TakeFragment$$ViewBinder<T extends TakeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is only held between a findRequiredView
    // and the castView that follows it.
    View view;
    // findRequiredView throws if no view with this id exists under source, and the quoted
    // description names the field in that error. A layout that lacks any of these ids therefore
    // fails at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    // castView converts the found View to the field's declared type, inferred from the assignment
    // target, and reports a view of the wrong class with the same field description.
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tvStatus_fragment_take, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tvStatus_fragment_take, "field 'tvStatus'");
    // The title and toolbar use the base_toolbar ids rather than fragment_take ids, so the layout
    // inflated in onCreateView must contain both sets.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvReceiver_fragment_take, "field 'tvReceiverFragmentTake'");
    target.tvReceiverFragmentTake = finder.castView(view, R.id.tvReceiver_fragment_take, "field 'tvReceiverFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvReceiverPhone_fragment_take, "field 'tvReceiverPhoneFragmentTake'");
    target.tvReceiverPhoneFragmentTake = finder.castView(view, R.id.tvReceiverPhone_fragment_take, "field 'tvReceiverPhoneFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvCompany_fragment_take, "field 'tvCompanyFragmentTake'");
    target.tvCompanyFragmentTake = finder.castView(view, R.id.tvCompany_fragment_take, "field 'tvCompanyFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvWeight_fragment_take, "field 'tvWeightFragmentTake'");
    target.tvWeightFragmentTake = finder.castView(view, R.id.tvWeight_fragment_take, "field 'tvWeightFragmentTake'");
    // Layout containers are bound the same way; TakeFragment uses them as click targets and, for
    // the address detail, to switch visibility.
    view = finder.findRequiredView(source, R.id.llPackageInfo_fragment_take, "field 'llPackageInfoFragmentTake'");
    target.llPackageInfoFragmentTake = finder.castView(view, R.id.llPackageInfo_fragment_take, "field 'llPackageInfoFragmentTake'");
    view = finder.findRequiredView(source, R.id.etMessage_fragment_take, "field 'etMessageFragmentTake'");
    target.etMessageFragmentTake = finder.castView(view, R.id.etMessage_fragment_take, "field 'etMessageFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvAddress_fragment_take, "field 'tvAddressFragmentTake'");
    target.tvAddressFragmentTake = finder.castView(view, R.id.tvAddress_fragment_take, "field 'tvAddressFragmentTake'");
    view = finder.findRequiredView(source, R.id.llAddressDetail_fragment_take, "field 'llAddressDetailFragmentTake'");
    target.llAddressDetailFragmentTake = finder.castView(view, R.id.llAddressDetail_fragment_take, "field 'llAddressDetailFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvName_fragment_take, "field 'tvNameFragmentTake'");
    target.tvNameFragmentTake = finder.castView(view, R.id.tvName_fragment_take, "field 'tvNameFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvPhone_fragment_take, "field 'tvPhoneFragmentTake'");
    target.tvPhoneFragmentTake = finder.castView(view, R.id.tvPhone_fragment_take, "field 'tvPhoneFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvReceiverAddress_fragment_take, "field 'tvReceiverAddressFragmentTake'");
    target.tvReceiverAddressFragmentTake = finder.castView(view, R.id.tvReceiverAddress_fragment_take, "field 'tvReceiverAddressFragmentTake'");
    view = finder.findRequiredView(source, R.id.llReceiveTime_fragment_take, "field 'llReceiveTimeFragmentTake'");
    target.llReceiveTimeFragmentTake = finder.castView(view, R.id.llReceiveTime_fragment_take, "field 'llReceiveTimeFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvDate_fragment_take, "field 'tvDateFragmentTake'");
    target.tvDateFragmentTake = finder.castView(view, R.id.tvDate_fragment_take, "field 'tvDateFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvUrgent_fragment_take, "field 'tvUrgentFragmentTake'");
    target.tvUrgentFragmentTake = finder.castView(view, R.id.tvUrgent_fragment_take, "field 'tvUrgentFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvTime_fragment_take, "field 'tvTimeFragmentTake'");
    target.tvTimeFragmentTake = finder.castView(view, R.id.tvTime_fragment_take, "field 'tvTimeFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvPayWay_fragment_take, "field 'tvPayWayFragmentTake'");
    target.tvPayWayFragmentTake = finder.castView(view, R.id.tvPayWay_fragment_take, "field 'tvPayWayFragmentTake'");
    // TakeFragment's checked-change listener and its fee sums read the checkbox through this
    // field.
    view = finder.findRequiredView(source, R.id.cbToHome_fragment_take, "field 'cbToHomeFragmentTake'");
    target.cbToHomeFragmentTake = finder.castView(view, R.id.cbToHome_fragment_take, "field 'cbToHomeFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvToHomeFee_fragment_take, "field 'tvToHomeFeeFragmentTake'");
    target.tvToHomeFeeFragmentTake = finder.castView(view, R.id.tvToHomeFee_fragment_take, "field 'tvToHomeFeeFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvTotal_fragment_take, "field 'tvTotalFragmentTake'");
    target.tvTotalFragmentTake = finder.castView(view, R.id.tvTotal_fragment_take, "field 'tvTotalFragmentTake'");
    view = finder.findRequiredView(source, R.id.tvSure_fragment_take, "field 'tvSureFragmentTake'");
    target.tvSureFragmentTake = finder.castView(view, R.id.tvSure_fragment_take, "field 'tvSureFragmentTake'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields releases the destroyed view hierarchy. It also lets TakeFragment's price
    // callback tell that the view is gone, by finding tvToHomeFeeFragmentTake null. Any use of
    // these fields before the next bind would throw a NullPointerException.
    target.mToolbar = null;
    target.tvStatus = null;
    target.mTvTitle = null;
    target.tvReceiverFragmentTake = null;
    target.tvReceiverPhoneFragmentTake = null;
    target.tvCompanyFragmentTake = null;
    target.tvWeightFragmentTake = null;
    target.llPackageInfoFragmentTake = null;
    target.etMessageFragmentTake = null;
    target.tvAddressFragmentTake = null;
    target.llAddressDetailFragmentTake = null;
    target.tvNameFragmentTake = null;
    target.tvPhoneFragmentTake = null;
    target.tvReceiverAddressFragmentTake = null;
    target.llReceiveTimeFragmentTake = null;
    target.tvDateFragmentTake = null;
    target.tvUrgentFragmentTake = null;
    target.tvTimeFragmentTake = null;
    target.tvPayWayFragmentTake = null;
    target.cbToHomeFragmentTake = null;
    target.tvToHomeFeeFragmentTake = null;
    target.tvTotalFragmentTake = null;
    target.tvSureFragmentTake = null;
  }
}
