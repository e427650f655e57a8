/*
 * Binds the label and two Space fields of MineFunctionAdapter.ViewHolder to views in a row, and
 * clears them. bind looks up each required id through the ButterKnife Finder and casts it to the
 * field's type. unbind sets the three fields to null.
 */
package com.alvilor.ui.adapter;

import butterknife.ButterKnife;

import com.alvilor.R;

public class MineFunctionAdapter$ViewHolder$$ViewBinder<T extends MineFunctionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tvFunctionMineFunctionItem = finder.castView(finder.findRequiredView(source, R.id.tvFunction_mine_function_item, "field 'tvFunctionMineFunctionItem'"), R.id.tvFunction_mine_function_item, "field 'tvFunctionMineFunctionItem'");
        // The view under this id must be a Space, or the cast fails.
        target.spaceLeftMineFunctionItem = finder.castView(finder.findRequiredView(source, R.id.spaceLeft_mine_function_item, "field 'spaceLeftMineFunctionItem'"), R.id.spaceLeft_mine_function_item, "field 'spaceLeftMineFunctionItem'");
        target.spaceBottomMineFunctionItem = finder.castView(finder.findRequiredView(source, R.id.spaceBottom_mine_function_item, "field 'spaceBottomMineFunctionItem'"), R.id.spaceBottom_mine_function_item, "field 'spaceBottomMineFunctionItem'");
    }

    @Override
    public void unbind(T target) {
        target.tvFunctionMineFunctionItem = null;
        target.spaceLeftMineFunctionItem = null;
        target.spaceBottomMineFunctionItem = null;
    }
}
