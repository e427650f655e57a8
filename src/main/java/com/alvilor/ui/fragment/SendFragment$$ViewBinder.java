/*
 * Connects SendFragment's view fields to the views of its inflated layout, and disconnects them
 * again. bind looks up each id in the source with the finder, casts the found view to the type of
 * the matching field, and stores it straight into the fragment. unbind sets the same fields back
 * to null. SendFragment calls bind through ButterKnife.bind in onCreateView before it uses any
 * field, and calls unbind through ButterKnife.unbind in onDestroyView, so the fields hold views
 * only between those two calls.
 */
package com.alvilor.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;

/**
 * T is bounded by SendFragment, so the binder writes the fragment's package-visible fields
 * directly. It must therefore stay in SendFragment's package and keep its field names in step with
 * that class.
 */
public class SendFragment$$ViewBinder<T extends SendFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: if an id is absent from the source, findRequiredView fails with an
     * error that carries the description string, and the fields after it are not set. The order of
     * the lookups has no other meaning.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, and it only carries the found view from
        // findRequiredView to castView.
        View view;
        // castView takes its target type from the field being assigned, here Toolbar. If the
        // layout holds a view of another class, the cast fails with an error that names the field
        // through the same description.
        view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.tvStatus_fragment_send, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tvStatus_fragment_send, "field 'tvStatus'");
        view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tvSendName_fragment_send, "field 'tvSendNameFragmentSend'");
        target.tvSendNameFragmentSend = finder.castView(view, R.id.tvSendName_fragment_send, "field 'tvSendNameFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvSendPhone_fragment_send, "field 'tvSendPhoneFragmentSend'");
        target.tvSendPhoneFragmentSend = finder.castView(view, R.id.tvSendPhone_fragment_send, "field 'tvSendPhoneFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvSendAddress_fragment_send, "field 'tvSendAddressFragmentSend'");
        target.tvSendAddressFragmentSend = finder.castView(view, R.id.tvSendAddress_fragment_send, "field 'tvSendAddressFragmentSend'");
        // The ll* LinearLayouts are containers whose visibility SendFragment toggles, while the
        // tv* views inside them receive the chosen name, phone and address.
        view = finder.findRequiredView(source, R.id.llSendAddress_fragment_send, "field 'llSendAddressFragmentSend'");
        target.llSendAddressFragmentSend = finder.castView(view, R.id.llSendAddress_fragment_send, "field 'llSendAddressFragmentSend'");
        view = finder.findRequiredView(source, R.id.llChooseSend_fragment_send, "field 'llChooseSendFragmentSend'");
        target.llChooseSendFragmentSend = finder.castView(view, R.id.llChooseSend_fragment_send, "field 'llChooseSendFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvReceiveName_fragment_send, "field 'tvReceiveNameFragmentSend'");
        target.tvReceiveNameFragmentSend = finder.castView(view, R.id.tvReceiveName_fragment_send, "field 'tvReceiveNameFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvReceivePhone_fragment_send, "field 'tvReceivePhoneFragmentSend'");
        target.tvReceivePhoneFragmentSend = finder.castView(view, R.id.tvReceivePhone_fragment_send, "field 'tvReceivePhoneFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvReceiveAddress_fragment_send, "field 'tvReceiveAddressFragmentSend'");
        target.tvReceiveAddressFragmentSend = finder.castView(view, R.id.tvReceiveAddress_fragment_send, "field 'tvReceiveAddressFragmentSend'");
        view = finder.findRequiredView(source, R.id.llReceiveAddress_fragment_send, "field 'llReceiveAddressFragmentSend'");
        target.llReceiveAddressFragmentSend = finder.castView(view, R.id.llReceiveAddress_fragment_send, "field 'llReceiveAddressFragmentSend'");
        view = finder.findRequiredView(source, R.id.llChooseReceive_fragment_send, "field 'llChooseReceiveFragmentSend'");
        target.llChooseReceiveFragmentSend = finder.castView(view, R.id.llChooseReceive_fragment_send, "field 'llChooseReceiveFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvHomeTime_fragment_send, "field 'tvHomeTimeFragmentSend'");
        target.tvHomeTimeFragmentSend = finder.castView(view, R.id.tvHomeTime_fragment_send, "field 'tvHomeTimeFragmentSend'");
        view = finder.findRequiredView(source, R.id.llHomeTime_fragment_send, "field 'llHomeTimeFragmentSend'");
        target.llHomeTimeFragmentSend = finder.castView(view, R.id.llHomeTime_fragment_send, "field 'llHomeTimeFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvTypeWeight_fragment_send, "field 'tvTypeWeightFragmentSend'");
        target.tvTypeWeightFragmentSend = finder.castView(view, R.id.tvTypeWeight_fragment_send, "field 'tvTypeWeightFragmentSend'");
        view = finder.findRequiredView(source, R.id.llTypeWeight_fragment_send, "field 'llTypeWeightFragmentSend'");
        target.llTypeWeightFragmentSend = finder.castView(view, R.id.llTypeWeight_fragment_send, "field 'llTypeWeightFragmentSend'");
        // etMessage is bound as an EditText, and cbExplain below is bound as a CheckBox.
        // SendFragment reads their text and checked state when it validates and builds an order.
        view = finder.findRequiredView(source, R.id.etMessage_fragment_send, "field 'etMessageFragmentSend'");
        target.etMessageFragmentSend = finder.castView(view, R.id.etMessage_fragment_send, "field 'etMessageFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvDeliver_fragment_send, "field 'tvDeliverFragmentSend'");
        target.tvDeliverFragmentSend = finder.castView(view, R.id.tvDeliver_fragment_send, "field 'tvDeliverFragmentSend'");
        view = finder.findRequiredView(source, R.id.cbExplain_fragment_send, "field 'cbExplainFragmentSend'");
        target.cbExplainFragmentSend = finder.castView(view, R.id.cbExplain_fragment_send, "field 'cbExplainFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvExplain_fragment_send, "field 'tvExplainFragmentSend'");
        target.tvExplainFragmentSend = finder.castView(view, R.id.tvExplain_fragment_send, "field 'tvExplainFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvSure_fragment_send, "field 'tvSureFragmentSend'");
        target.tvSureFragmentSend = finder.castView(view, R.id.tvSure_fragment_send, "field 'tvSureFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvChooseSend_fragment_send, "field 'tvChooseSendFragmentSend'");
        target.tvChooseSendFragmentSend = finder.castView(view, R.id.tvChooseSend_fragment_send, "field 'tvChooseSendFragmentSend'");
        view = finder.findRequiredView(source, R.id.tvChooseReceive_fragment_send, "field 'tvChooseReceiveFragmentSend'");
        target.tvChooseReceiveFragmentSend = finder.castView(view, R.id.tvChooseReceive_fragment_send, "field 'tvChooseReceiveFragmentSend'");
    }

    /**
     * Clears all 24 fields that bind set, in the same order, so the fragment drops its references
     * to the destroyed views. A field added to bind needs a matching line here, and after this
     * call SendFragment meets null in each of these fields.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.tvStatus = null;
        target.mTvTitle = null;
        target.tvSendNameFragmentSend = null;
        target.tvSendPhoneFragmentSend = null;
        target.tvSendAddressFragmentSend = null;
        target.llSendAddressFragmentSend = null;
        target.llChooseSendFragmentSend = null;
        target.tvReceiveNameFragmentSend = null;
        target.tvReceivePhoneFragmentSend = null;
        target.tvReceiveAddressFragmentSend = null;
        target.llReceiveAddressFragmentSend = null;
        target.llChooseReceiveFragmentSend = null;
        target.tvHomeTimeFragmentSend = null;
        target.llHomeTimeFragmentSend = null;
        target.tvTypeWeightFragmentSend = null;
        target.llTypeWeightFragmentSend = null;
        target.etMessageFragmentSend = null;
        target.tvDeliverFragmentSend = null;
        target.cbExplainFragmentSend = null;
        target.tvExplainFragmentSend = null;
        target.tvSureFragmentSend = null;
        target.tvChooseSendFragmentSend = null;
        target.tvChooseReceiveFragmentSend = null;
    }
}
