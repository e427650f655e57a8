/*
 * Connects the seven view fields of the school-choosing screen to views in its layout, and clears
 * them all again in unbind. These fields are the toolbar, the title, the search box, its cancel
 * button, the list, the overlay text and the LetterSchoolView. bind must run after the layout is
 * inflated, since every lookup is by id into source.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.view.LetterSchoolView;

public class ChooseSchoolActivity$$ViewBinder<T extends ChooseSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // For each field, findRequiredView fetches the view by id and fails with an error naming the
    // field when the view is absent. castView then converts it to the field's declared type and
    // fails the same way on a mismatch, so the mlvContent id must point at a LetterSchoolView.
    View view;
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    target.tbBaseTitleBaseToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'tbBaseTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.etSearch_activity_choose_school, "field 'etSearchActivityChooseSchool'");
    target.etSearchActivityChooseSchool = finder.castView(view, R.id.etSearch_activity_choose_school, "field 'etSearchActivityChooseSchool'");
    view = finder.findRequiredView(source, R.id.tvCancel_activity_choose_school, "field 'tvCancelActivityChooseSchool'");
    target.tvCancelActivityChooseSchool = finder.castView(view, R.id.tvCancel_activity_choose_school, "field 'tvCancelActivityChooseSchool'");
    view = finder.findRequiredView(source, R.id.rvContent_activity_choose_school, "field 'rvContentActivityChooseSchool'");
    target.rvContentActivityChooseSchool = finder.castView(view, R.id.rvContent_activity_choose_school, "field 'rvContentActivityChooseSchool'");
    view = finder.findRequiredView(source, R.id.tvOverLay_activity_choose_school, "field 'tvOverLayActivityChooseSchool'");
    target.tvOverLayActivityChooseSchool = finder.castView(view, R.id.tvOverLay_activity_choose_school, "field 'tvOverLayActivityChooseSchool'");
    view = finder.findRequiredView(source, R.id.mlvContent_activity_choose_school, "field 'mlvContentActivityChooseSchool'");
    target.mlvContentActivityChooseSchool = finder.castView(view, R.id.mlvContent_activity_choose_school, "field 'mlvContentActivityChooseSchool'");
  }

  /**
   * Every field that bind set is nulled, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.tvTitleBaseToolbar = null;
    target.tbBaseTitleBaseToolbar = null;
    target.etSearchActivityChooseSchool = null;
    target.tvCancelActivityChooseSchool = null;
    target.rvContentActivityChooseSchool = null;
    target.tvOverLayActivityChooseSchool = null;
    target.mlvContentActivityChooseSchool = null;
  }
}
