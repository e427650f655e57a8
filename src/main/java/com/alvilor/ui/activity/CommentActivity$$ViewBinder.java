/*
 * Copies five views out of the inflated layout into the matching fields of a CommentActivity and
 * clears them again on unbind. bind must run before the activity touches any of those fields, and
 * findRequiredView fails for any id missing from the layout, so the layout and these fields have
 * to change together.
 */
package com.alvilor.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alvilor.R;

public class CommentActivity$$ViewBinder<T extends com.alvilor.ui.activity.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first looks the id up in source, then castView converts the found View to the
    // field's declared type, so an id that points at the wrong widget class fails here rather than
    // later.
    view = finder.findRequiredView(source, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    target.tvTitleBaseToolbar = finder.castView(view, R.id.tvTitle_base_toolbar, "field 'tvTitleBaseToolbar'");
    view = finder.findRequiredView(source, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.tbBaseTitle_base_toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rbStar_activity_take_order_comment, "field 'rbStarActivityTakeOrderComment'");
    target.rbStarActivityTakeOrderComment = finder.castView(view, R.id.rbStar_activity_take_order_comment, "field 'rbStarActivityTakeOrderComment'");
    view = finder.findRequiredView(source, R.id.etComment_activity_take_order_comment, "field 'etCommentActivityTakeOrderComment'");
    target.etCommentActivityTakeOrderComment = finder.castView(view, R.id.etComment_activity_take_order_comment, "field 'etCommentActivityTakeOrderComment'");
    view = finder.findRequiredView(source, R.id.tvComment_activity_take_order_comment, "field 'tvCommentActivityTakeOrderComment'");
    target.tvCommentActivityTakeOrderComment = finder.castView(view, R.id.tvComment_activity_take_order_comment, "field 'tvCommentActivityTakeOrderComment'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field bound above so the activity stops holding view references after unbinding.
    target.tvTitleBaseToolbar = null;
    target.mToolbar = null;
    target.rbStarActivityTakeOrderComment = null;
    target.etCommentActivityTakeOrderComment = null;
    target.tvCommentActivityTakeOrderComment = null;
  }
}
