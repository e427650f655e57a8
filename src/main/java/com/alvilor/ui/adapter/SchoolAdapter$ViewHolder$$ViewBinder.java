/*
 * Binds SchoolAdapter.ViewHolder's divider view and its letter and name TextViews to their ids in
 * a school_item row. unbind clears all three.
 */
package com.alvilor.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class SchoolAdapter$ViewHolder$$ViewBinder<T extends com.alvilor.ui.adapter.SchoolAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewLine_school_item, "field 'viewLineSchoolItem'");
        // The field is declared as a plain View, so the found view is assigned without a castView
        // step.
        target.viewLineSchoolItem = view;
        view = finder.findRequiredView(source, R.id.tvAlpha_school_item, "field 'tvAlphaSchoolItem'");
        target.tvAlphaSchoolItem = finder.castView(view, R.id.tvAlpha_school_item, "field 'tvAlphaSchoolItem'");
        view = finder.findRequiredView(source, R.id.tvName_school_item, "field 'tvNameSchoolItem'");
        target.tvNameSchoolItem = finder.castView(view, R.id.tvName_school_item, "field 'tvNameSchoolItem'");
    }

    @Override public void unbind(T target) {
        target.viewLineSchoolItem = null;
        target.tvAlphaSchoolItem = null;
        target.tvNameSchoolItem = null;
    }
}
