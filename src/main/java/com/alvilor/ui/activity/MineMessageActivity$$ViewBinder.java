/*
 * Fills nine view fields of MineMessageActivity from the given source by id, each through
 * findRequiredView and a cast to the field's type, and clears all nine in unbind. The first two
 * are the toolbar and its title view, and the rest belong to the profile layout.
 */
package com.alvilor.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alvilor.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineMessageActivity$$ViewBinder<T extends MineMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing, so binding
    // stops at the first absent view.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    // The explicit type argument makes castView return a TextView. A view of another class at this
    // id makes the cast fail with the quoted field named in the message.
    target.mTvTitle = finder.<TextView>castView(view, R.id.tvTitle_base_toolbar, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.civHeader_activity_mine_message, "field 'civHeaderActivityMineMessage'");
    target.civHeaderActivityMineMessage = finder.<CircleImageView>castView(view, R.id.civHeader_activity_mine_message, "field 'civHeaderActivityMineMessage'");
    view = finder.findRequiredView(source, R.id.llHeaderIcon_activity_mine_message, "field 'llHeaderIconActivityMineMessage'");
    target.llHeaderIconActivityMineMessage = finder.<LinearLayout>castView(view, R.id.llHeaderIcon_activity_mine_message, "field 'llHeaderIconActivityMineMessage'");
    view = finder.findRequiredView(source, R.id.tvName_activity_search_message, "field 'tvNameActivitySearchMessage'");
    target.tvNameActivitySearchMessage = finder.<TextView>castView(view, R.id.tvName_activity_search_message, "field 'tvNameActivitySearchMessage'");
    view = finder.findRequiredView(source, R.id.llName_activity_mine_message, "field 'llNameActivityMineMessage'");
    target.llNameActivityMineMessage = finder.<LinearLayout>castView(view, R.id.llName_activity_mine_message, "field 'llNameActivityMineMessage'");
    view = finder.findRequiredView(source, R.id.tvPhone_activity_search_message, "field 'tvPhoneActivitySearchMessage'");
    target.tvPhoneActivitySearchMessage = finder.<TextView>castView(view, R.id.tvPhone_activity_search_message, "field 'tvPhoneActivitySearchMessage'");
    view = finder.findRequiredView(source, R.id.tvPwd_activity_search_message, "field 'tvPwdActivitySearchMessage'");
    target.tvPwdActivitySearchMessage = finder.<TextView>castView(view, R.id.tvPwd_activity_search_message, "field 'tvPwdActivitySearchMessage'");
    view = finder.findRequiredView(source, R.id.tvExit_activity_mine_message, "field 'tvExitActivityMineMessage'");
    target.tvExitActivityMineMessage = finder.<TextView>castView(view, R.id.tvExit_activity_mine_message, "field 'tvExitActivityMineMessage'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once it is unbound.
    target.mTvTitle = null;
    target.mToolbar = null;
    target.civHeaderActivityMineMessage = null;
    target.llHeaderIconActivityMineMessage = null;
    target.tvNameActivitySearchMessage = null;
    target.llNameActivityMineMessage = null;
    target.tvPhoneActivitySearchMessage = null;
    target.tvPwdActivitySearchMessage = null;
    target.tvExitActivityMineMessage = null;
  }
}
