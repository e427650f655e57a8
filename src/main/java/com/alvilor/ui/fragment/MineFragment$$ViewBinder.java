/*
 * Binds the seven annotated view fields of MineFragment with ButterKnife, and unbind clears them.
 * MineFragment uses those cleared fields to spot a destroyed view: its network callback checks for
 * null before it touches the UI. Each lookup goes through findRequiredView, so a layout without
 * one of these ids fails at bind time rather than later with a null field.
 */
package com.alvilor.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of steps finds the view by id, then casts it to the declared type of the field; a
    // type mismatch fails here too.
    view = finder.findRequiredView(source, R.id.tvStatus_express_fragment_mine, "field 'mTvStatus'");
    target.mTvStatus = finder.castView(view, R.id.tvStatus_express_fragment_mine, "field 'mTvStatus'");
    view = finder.findRequiredView(source, R.id.civHeader_express_fragment_mine, "field 'civHeaderExpressFragmentMine'");
    target.civHeaderExpressFragmentMine = finder.castView(view, R.id.civHeader_express_fragment_mine, "field 'civHeaderExpressFragmentMine'");
    view = finder.findRequiredView(source, R.id.tvName_express_fragment_mine, "field 'tvNameExpressFragmentMine'");
    target.tvNameExpressFragmentMine = finder.castView(view, R.id.tvName_express_fragment_mine, "field 'tvNameExpressFragmentMine'");
    view = finder.findRequiredView(source, R.id.tvMoney_express_fragment_mine, "field 'tvMoneyExpressFragmentMine'");
    target.tvMoneyExpressFragmentMine = finder.castView(view, R.id.tvMoney_express_fragment_mine, "field 'tvMoneyExpressFragmentMine'");
    view = finder.findRequiredView(source, R.id.tvTake_express_fragment_mine, "field 'tvTakeExpressFragmentMine'");
    target.tvTakeExpressFragmentMine = finder.castView(view, R.id.tvTake_express_fragment_mine, "field 'tvTakeExpressFragmentMine'");
    view = finder.findRequiredView(source, R.id.tvSend_express_fragment_mine, "field 'tvSendExpressFragmentMine'");
    target.tvSendExpressFragmentMine = finder.castView(view, R.id.tvSend_express_fragment_mine, "field 'tvSendExpressFragmentMine'");
    view = finder.findRequiredView(source, R.id.mycvFunction_express_fragment_mine, "field 'mycvFunctionExpressFragmentMine'");
    target.mycvFunctionExpressFragmentMine = finder.castView(view, R.id.mycvFunction_express_fragment_mine, "field 'mycvFunctionExpressFragmentMine'");
  }

  /**
   * Sets every field bound above back to null, and the list has to stay in step with bind. Any
   * field left out here would keep its view alive after the view is destroyed and would defeat the
   * null check in MineFragment.
   */
  @Override
  public void unbind(T target) {
    target.mTvStatus = null;
    target.civHeaderExpressFragmentMine = null;
    target.tvNameExpressFragmentMine = null;
    target.tvMoneyExpressFragmentMine = null;
    target.tvTakeExpressFragmentMine = null;
    target.tvSendExpressFragmentMine = null;
    target.mycvFunctionExpressFragmentMine = null;
  }
}
