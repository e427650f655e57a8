/*
 * Shows and edits the profile of the user whose user_id is stored in preferences. onCreate binds
 * the views, sets up the toolbar and requests the profile at once, then attaches click listeners.
 * Back closes the screen, the avatar row opens a single-photo picker whose result is uploaded, the
 * name row opens an input dialog whose text is posted as the new nickname, the password row opens
 * RegisterActivity with an is_forget flag, and the exit row posts a logout. Each request shows a
 * loading dialog, dismisses it in onResponse and treats code 200 as success. Only then does the
 * screen update or, for logout, clear preferences and move to LoginActivity.
 */
package com.alvilor.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.ActivityStack;
import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.UserInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.model.commdata.CommentData;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alvilor.view.photopicker.PhotoPicker;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的资料
 */
public class MineMessageActivity extends BaseActivity {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;

    @Bind(R.id.civHeader_activity_mine_message)
    CircleImageView civHeaderActivityMineMessage;
    @Bind(R.id.llHeaderIcon_activity_mine_message)
    LinearLayout llHeaderIconActivityMineMessage;
    @Bind(R.id.tvName_activity_search_message)
    TextView tvNameActivitySearchMessage;
    @Bind(R.id.llName_activity_mine_message)
    LinearLayout llNameActivityMineMessage;
    @Bind(R.id.tvPhone_activity_search_message)
    TextView tvPhoneActivitySearchMessage;
    @Bind(R.id.tvPwd_activity_search_message)
    TextView tvPwdActivitySearchMessage;
    @Bind(R.id.tvExit_activity_mine_message)
    TextView tvExitActivityMineMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        ButterKnife.bind(this);
        // Must come before bindListeners, which attaches the back handler to whatever toolbar
        // setupToolbar stored in mToolbar.
        setupToolbar();
        bindListeners();
    }


    private void setupToolbar() {
        initToolBar("我的资料");
        // The bound toolbar and title view are replaced by the ones the base class returns after
        // initToolBar, so later code works on those instances.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
        // The profile request starts during onCreate, before any listener is attached.
        loadUserInfo();
    }

    private void bindListeners() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickUtil.isFastClick returns true are ignored. The same guard
                // wraps each listener below.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });

        llHeaderIconActivityMineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    openPhotoPicker();
                }
            }
        });

        llNameActivityMineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    // isNumber is false here, so the dialog keeps the default text input type.
                    showEditDialog("修改用户名", "请输入用户名", false);
                }
            }
        });

        tvPwdActivitySearchMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(MineMessageActivity.this, RegisterActivity.class);
                    // RegisterActivity is opened with is_forget set to true in the intent extras.
                    intent.putExtra("is_forget", true);
                    startActivity(intent);
                }
            }
        });

        tvExitActivityMineMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    logout();
                }
            }
        });
    }

    private void logout() {

        // The logout post carries no parameters of its own.
        Map<String, String> requestParams = new HashMap<>();

        LoadingDialogUtil.show(this);

        RequestSender.post(requestParams
                , CommUrl.USER_LOGIN_OUT, new BaseCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // super.onError runs first so BaseCallback's own error handling still
                        // applies. This override only adds a log line.
                        super.onError(call, e, id);
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        // The loading dialog is dismissed before any parsing, so it closes even
                        // when the reply lacks msg or code.
                        LoadingDialogUtil.dismiss();
                        Logger.d(jsonObject.toString());
                        try {
                            // The server's msg is toasted before the code is checked, so it
                            // appears on failure as well as success. A missing msg throws
                            // JSONException, which skips the code check.
                            ToastUtil.showShortToast(MineMessageActivity.this, jsonObject.getString("msg"));
                            if (jsonObject.getInt("code") == 200) {

                                // Clears every key through the application's shared editor and
                                // commits synchronously, before LoginActivity is started.
                                AlviLorApplication.editor.clear();
                                AlviLorApplication.editor.commit();

                                Intent intent = new Intent(MineMessageActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // LoginActivity is started first and the stack is then told to
                                // finish everything except login, so the login screen is what
                                // remains.
                                ActivityStack.getInstance().finishAllExceptLogin();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showEditDialog(String title, String hint, boolean isNumber) {
        // A single EditText is the whole dialog content. The isNumber flag switches its keyboard
        // to phone input.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final EditText eTag = new EditText(this);
        if (isNumber) {
            eTag.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        eTag.setHint(hint);
        eTag.setTextColor(getResources().getColor(R.color.text_black));
        eTag.setHintTextColor(getResources().getColor(R.color.text_light_gray));
        dialog.setView(eTag);
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }

                });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes right after updateNickname returns, while any request
                        // it sent is still running.
                        updateNickname(eTag);
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void updateNickname(final EditText eTag) {

        // Input is trimmed before the check, so a name of only spaces counts as empty. In that
        // case a toast asks for a nickname and no request is sent.
        if (eTag.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast(this, "请输入昵称");
        } else {

            Map<String, String> requestParams = new HashMap<>();
            // The trimmed text is sent under the key nick. For example, "  Tom " is posted as
            // "Tom".
            requestParams.put("nick", eTag.getText().toString().trim());
            LoadingDialogUtil.show(this);

            RequestSender.post(requestParams
                    , CommUrl.USER_MODIFY_USER_INFO, new BaseCallback(this) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            super.onError(call, e, id);
                            Logger.e(e.toString());
                        }

                        @Override
                        public void onResponse(JSONObject jsonObject, int id) {
                            LoadingDialogUtil.dismiss();
                            Logger.d(jsonObject.toString());
                            try {
                                ToastUtil.showShortToast(MineMessageActivity.this, jsonObject.getString("msg"));
                                if (jsonObject.getInt("code") == 200) {
                                    // The label is read from the EditText again when the reply
                                    // arrives and trimmed the same way, rather than taken from the
                                    // value that was sent.
                                    tvNameActivitySearchMessage.setText(eTag.getText().toString().trim());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void openPhotoPicker() {
        // Uses four grid columns, a camera entry and single selection. The choice comes back
        // through onActivityResult with PhotoPicker.REQUEST_CODE.
        PhotoPicker.load()
                .gridColumns(4)
                .showCamera(true)
                .single()
                .start(this);
    }

    private void loadUserInfo() {

        Map<String, String> requestParams = new HashMap<>();
        // The signature and user_id go with the request. user_id falls back to an empty string
        // when none is stored.
        requestParams.put("signature", CommentData.md5Key);
        requestParams.put("user_id", AlviLorApplication.preferences
                .getString("user_id", ""));

        LoadingDialogUtil.show(this);

        RequestSender.post(requestParams
                , CommUrl.USER_GET_USER_INFO, new BaseCallback(this) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Logger.e(e.toString());
                    }

                    @Override
                    public void onResponse(JSONObject jsonObject, int id) {
                        LoadingDialogUtil.dismiss();
                        Logger.d(jsonObject.toString());
                        Gson gson = new Gson();
                        try {
                            // Only code 200 fills the views. Any other code leaves them unchanged
                            // and shows no message.
                            if (jsonObject.getInt("code") == 200) {
                                // The whole response object, not only a nested part, is mapped
                                // into UserInfo, whose getData then yields the profile fields.
                                UserInfo userInfo = gson.fromJson(jsonObject.toString(), UserInfo.class);
                                showUserInfo(userInfo);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void showUserInfo(UserInfo userInfo) {
        // The avatar URL is IMG_URL with the returned face path appended directly, so that path
        // must fit straight after the prefix.
        AlviLorApplication.displayImage(CommUrl.IMG_URL +  userInfo.getData()
                .getFace(), civHeaderActivityMineMessage);
        tvNameActivitySearchMessage.setText(userInfo.getData().getNick());
        tvPhoneActivitySearchMessage.setText(userInfo.getData().getPhone());
    }

    /**
     * Set in onActivityResult just before uploadAvatar reads it, so it holds the photo just picked
     * whenever an upload starts.
     */
    private File avatarFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results from other requests, or a picker left without RESULT_OK, fall through with
        // nothing done.
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // Only the first path is used, matching the single-selection picker.
            ArrayList<String> photos = data.getStringArrayListExtra("select_result");

            avatarFile = new File(photos.get(0));

            uploadAvatar(photos.get(0));
        }
    }

    private void uploadAvatar(final String filePath) {
        LoadingDialogUtil.show(this);

        // The file is sent under the name face to the same endpoint that nickname changes use.
        RequestSender.uploadFile("face", avatarFile, CommUrl.USER_MODIFY_USER_INFO, new BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(jsonObject.toString());
                try {
                    ToastUtil.showShortToast(MineMessageActivity.this, jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // On success the local file is shown directly, rather than fetched again
                        // from the server; the image loader decodes it off the main thread, scaled
                        // down to the view.
                        AlviLorApplication.displayImage("file://" + filePath, civHeaderActivityMineMessage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
