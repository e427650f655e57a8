/*
 * Binds the one annotated field of TypeWeightAdapter.ViewHolder for ButterKnife. findRequiredView
 * looks up the type name text view, castView assigns it, and unbind clears it again.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class TypeWeightAdapter$ViewHolder$$ViewBinder<T extends TypeWeightAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field name in the message string appears in the error if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.tvTypeName_type_weight_item, "field 'tvTypeNameTypeWeightItem'");
    target.tvTypeNameTypeWeightItem = finder.castView(view, R.id.tvTypeName_type_weight_item, "field 'tvTypeNameTypeWeightItem'");
  }

  @Override
  public void unbind(T target) {
    target.tvTypeNameTypeWeightItem = null;
  }
}
