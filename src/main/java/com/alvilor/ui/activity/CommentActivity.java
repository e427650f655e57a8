/*
 * Lets the user rate and comment on a pickup or mail order and posts that review to the server.
 * onCreate reads the order identifiers from the launching intent, binds the views, then wires the
 * toolbar and the submit button. submitComment checks the text and the star rating before it
 * builds the request. The activity closes itself either from the back arrow or once the server
 * answers with code 200.
 */
package com.alvilor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.commdata.CommUrl;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity{
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.rbStar_activity_take_order_comment)
    RatingBar rbStarActivityTakeOrderComment;
    @Bind(R.id.etComment_activity_take_order_comment)
    EditText etCommentActivityTakeOrderComment;
    @Bind(R.id.tvComment_activity_take_order_comment)
    TextView tvCommentActivityTakeOrderComment;
    /**
     * These defaults remain only when the intent carries no extras; otherwise the Bundle values
     * replace them.
     */
    private String deliverUserId = "";
    private String businessSn = "";
    private boolean isTake = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order_comment);
        // Binding has to happen before setupToolbar and setupListeners, because both dereference
        // the bound views.
        ButterKnife.bind(this);
        if (getIntent() != null && getIntent().getExtras() != null) {
            deliverUserId=getIntent().getExtras().getString("deliver_user_id");
            businessSn = getIntent().getExtras().getString("business_sn");
            // is_take selects the business_type sent later: true becomes pickup, while false or an
            // absent key becomes mail.
            isTake = getIntent().getExtras().getBoolean("is_take");
            Logger.d("deliver_user_id:" + deliverUserId+"business_sn:"+businessSn+"is_take"+isTake);
        }
        setupToolbar();
        setupListeners();
    }

    private void setupToolbar() {
        initToolBar("评论");
        // The bound toolbar and title fields are replaced by the instances the base class returns
        // after initToolBar, so the listeners attach to those.
        mToolbar = getToolBar();
        tvTitleBaseToolbar = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
    }
    private void setupListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvCommentActivityTakeOrderComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil reports as fast are ignored, which keeps quick double taps
                // from posting the same review twice.
                if (!ClickUtil.isFastClick())
                    submitComment();
            }
        });
    }

    private void submitComment() {
        String comment = etCommentActivityTakeOrderComment.getText().toString().trim();
        // Length is counted after trimming, so a comment of only spaces counts as empty; 1 to 240
        // characters pass.
        if (comment.length() > 240 || comment.length() <= 0) {
            ToastUtil.showShortToast(CommentActivity.this, "请输入240字以内的评论");
        } else {
            // Only a rating of exactly 0 stars is rejected; a fractional rating such as 0.5 is
            // accepted.
            if (rbStarActivityTakeOrderComment.getRating() == 0.0f) {
                ToastUtil.showShortToast(CommentActivity.this, "评论分数必须大于 0");
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("deliver_user_id", deliverUserId);
                params.put("business_sn", businessSn);
                if (isTake) {
                    params.put("business_type", "pickup");
                } else {
                    params.put("business_type", "mail");
                }
                params.put("content", comment);
                // The float rating is sent as text: for example, 3.5 stars becomes "3.5" and 4
                // stars becomes "4.0".
                params.put("star_level", rbStarActivityTakeOrderComment.getRating() + "");
                LoadingDialogUtil.show(CommentActivity.this);
                RequestSender.post(params, CommUrl.PUBLIC_USER_COMMENT, new BaseCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onSuccess(JSONObject response, int id) {
                        LoadingDialogUtil.dismiss();
                        Logger.d(response.toString());
                        try {
                            // The server's msg is shown for both success and failure, and only
                            // code 200 closes the screen. A response missing msg or code throws
                            // JSONException, which is printed and leaves the screen open.
                            ToastUtil.showShortToast(CommentActivity.this, response.getString("msg"));
                            if (response.getInt("code") == 200) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }
}
