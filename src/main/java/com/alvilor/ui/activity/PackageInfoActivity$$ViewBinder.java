/*
 * Copies view references out of a layout into the fields of a PackageInfoActivity, and later
 * clears them. bind looks up each view by resource id in the given source and stores it in the
 * matching package-visible field of target. unbind sets those same fourteen fields back to null.
 * The two methods must stay in step: a field added to one needs the same handling in the other.
 * Each field name must also exist on PackageInfoActivity with a type the cast accepts.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * The binder is bound on T rather than on the activity class alone, so subclasses of
 * PackageInfoActivity can be bound with the same code.
 */
public class PackageInfoActivity$$ViewBinder<T extends PackageInfoActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup uses findRequiredView, so a missing id in the inflated layout stops binding with
     * an error naming the quoted field, rather than leaving the field null. castView then converts
     * the found view to the field's declared type, such as Toolbar or EditText.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each value is stored into the target before the
        // next lookup replaces it.
        View view;
        // The toolbar title and the toolbar are bound first, but the activity overwrites both in
        // initViews with references from its base class, so these bound values only hold until
        // then.
        view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");

        view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");

        // These are the two text inputs for the receiver name and phone, which submitPackageInfo
        // reads and validates.
        view = finder.findRequiredView(source, R.id.etReceiver_activity_package_info, "field 'etReceiverActivityPackageInfo'");
        target.etReceiverActivityPackageInfo = finder.castView(view, R.id.etReceiver_activity_package_info, "field 'etReceiverActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.etReceiverPhone_activity_package_info, "field 'etReceiverPhoneActivityPackageInfo'");
        target.etReceiverPhoneActivityPackageInfo = finder.castView(view, R.id.etReceiverPhone_activity_package_info, "field 'etReceiverPhoneActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvCompany_activity_package_info, "field 'tvCompanyActivityPackageInfo'");
        target.tvCompanyActivityPackageInfo = finder.castView(view, R.id.tvCompany_activity_package_info, "field 'tvCompanyActivityPackageInfo'");

        // Four size options and the confirm view follow, then one fee label per size in the same
        // size order.
        view = finder.findRequiredView(source, R.id.tvSmall_activity_package_info, "field 'tvSmallActivityPackageInfo'");
        target.tvSmallActivityPackageInfo = finder.castView(view, R.id.tvSmall_activity_package_info, "field 'tvSmallActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvMiddle_activity_package_info, "field 'tvMiddleActivityPackageInfo'");
        target.tvMiddleActivityPackageInfo = finder.castView(view, R.id.tvMiddle_activity_package_info, "field 'tvMiddleActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvBig_activity_package_info, "field 'tvBigActivityPackageInfo'");
        target.tvBigActivityPackageInfo = finder.castView(view, R.id.tvBig_activity_package_info, "field 'tvBigActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvSure_activity_package_info, "field 'tvSureActivityPackageInfo'");
        target.tvSureActivityPackageInfo = finder.castView(view, R.id.tvSure_activity_package_info, "field 'tvSureActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvBigger_activity_package_info, "field 'tvBiggerActivityPackageInfo'");
        target.tvBiggerActivityPackageInfo = finder.castView(view, R.id.tvBigger_activity_package_info, "field 'tvBiggerActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvSmallFee_activity_package_info, "field 'tvSmallFeeActivityPackageInfo'");
        target.tvSmallFeeActivityPackageInfo = finder.castView(view, R.id.tvSmallFee_activity_package_info, "field 'tvSmallFeeActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvMiddleFee_activity_package_info, "field 'tvMiddleFeeActivityPackageInfo'");
        target.tvMiddleFeeActivityPackageInfo = finder.castView(view, R.id.tvMiddleFee_activity_package_info, "field 'tvMiddleFeeActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvBigFee_activity_package_info, "field 'tvBigFeeActivityPackageInfo'");
        target.tvBigFeeActivityPackageInfo = finder.castView(view, R.id.tvBigFee_activity_package_info, "field 'tvBigFeeActivityPackageInfo'");

        view = finder.findRequiredView(source, R.id.tvBiggerFee_activity_package_info, "field 'tvBiggerFeeActivityPackageInfo'");
        target.tvBiggerFeeActivityPackageInfo = finder.castView(view, R.id.tvBiggerFee_activity_package_info, "field 'tvBiggerFeeActivityPackageInfo'");
    }

    /**
     * Releases the references so the activity no longer holds the views after unbinding; the views
     * themselves are not touched. Each field set in bind is nulled here.
     */
    @Override
    public void unbind(T target) {
        target.mTvTitle = null;
        target.mToolbar = null;
        target.etReceiverActivityPackageInfo = null;
        target.etReceiverPhoneActivityPackageInfo = null;
        target.tvCompanyActivityPackageInfo = null;
        target.tvSmallActivityPackageInfo = null;
        target.tvMiddleActivityPackageInfo = null;
        target.tvBigActivityPackageInfo = null;
        target.tvSureActivityPackageInfo = null;
        target.tvBiggerActivityPackageInfo = null;
        target.tvSmallFeeActivityPackageInfo = null;
        target.tvMiddleFeeActivityPackageInfo = null;
        target.tvBigFeeActivityPackageInfo = null;
        target.tvBiggerFeeActivityPackageInfo = null;
    }
}
