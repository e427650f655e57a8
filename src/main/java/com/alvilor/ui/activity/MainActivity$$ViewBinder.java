/*
 * Looks up the four tab buttons of MainActivity in the given source by id and stores each in the
 * matching field of the target. unbind later sets all four fields back to null.
 */
package com.alvilor.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alvilor.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so binding stops at the first missing button rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.btnSearch_activity_main, "field 'btnSearchActivityMain'");
    target.btnSearchActivityMain = finder.castView(view, R.id.btnSearch_activity_main, "field 'btnSearchActivityMain'");
    view = finder.findRequiredView(source, R.id.btnTake_activity_main, "field 'btnTakeActivityMain'");
    target.btnTakeActivityMain = finder.castView(view, R.id.btnTake_activity_main, "field 'btnTakeActivityMain'");
    view = finder.findRequiredView(source, R.id.btnSend_activity_main, "field 'btnSendActivityMain'");
    target.btnSendActivityMain = finder.castView(view, R.id.btnSend_activity_main, "field 'btnSendActivityMain'");
    view = finder.findRequiredView(source, R.id.btnMine_activity_main, "field 'btnMineActivityMain'");
    target.btnMineActivityMain = finder.castView(view, R.id.btnMine_activity_main, "field 'btnMineActivityMain'");
  }

  @Override
  public void unbind(T target) {
    target.btnSearchActivityMain = null;
    target.btnTakeActivityMain = null;
    target.btnSendActivityMain = null;
    target.btnMineActivityMain = null;
  }
}
