/*
 * Fills the three view fields of a ContactAdapter.ViewHolder from a contact_item row using
 * required lookups, so a missing id makes binding fail. unbind nulls the same three fields. A
 * field added to the holder needs an entry in both methods.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class ContactAdapter$ViewHolder$$ViewBinder<T extends ContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvName_contact_item, "field 'tvNameContactItem'");
    target.tvNameContactItem = finder.castView(view, R.id.tvName_contact_item, "field 'tvNameContactItem'");
    view = finder.findRequiredView(source, R.id.tvPhone_contact_item, "field 'tvPhoneContactItem'");
    target.tvPhoneContactItem = finder.castView(view, R.id.tvPhone_contact_item, "field 'tvPhoneContactItem'");
    view = finder.findRequiredView(source, R.id.viewLine_contact_item, "field 'viewLineContactItem'");
    // The divider stays a plain View, so no cast is made.
    target.viewLineContactItem = view;
  }

  @Override
  public void unbind(T target) {
    target.tvNameContactItem = null;
    target.tvPhoneContactItem = null;
    target.viewLineContactItem = null;
  }
}
