/*
 * Collects a parcel pickup order on one screen and submits it. Rows open a chooser activity for a
 * result (sender or receiver address, type and weight, courier) or a time picker. onActivityResult
 * stores each returned object in a form field and shows it. The confirm button runs validateOrder,
 * which calls createOrder only when the time, both addresses and the type/weight are set and the
 * terms box is ticked. createOrder posts the form, and a reply with code 200 makes resetForm clear
 * the state.
 */
package com.alvilor.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.DateUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.StatusBarHelper;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.DeliverInfo;
import com.alvilor.model.ExpressAddressInfo;
import com.alvilor.model.TypeWeightInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.activity.AddressActivity;
import com.alvilor.ui.activity.ChooseDeliverActivity;
import com.alvilor.ui.activity.ChooseTypeWeightActivity;
import com.alvilor.ui.activity.ExplainActivity;
import com.alvilor.view.pickerview.TimePickerView;

import com.orhanobut.logger.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SendFragment extends Fragment {

    /**
     * ButterKnife.bind fills each view field from the id in its annotation and unbind clears it
     * again. The fields are package-visible because the binder assigns them directly.
     */
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvStatus_fragment_send)
    TextView tvStatus;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;

    @Bind(R.id.tvSendName_fragment_send)
    TextView tvSendNameFragmentSend;
    @Bind(R.id.tvSendPhone_fragment_send)
    TextView tvSendPhoneFragmentSend;
    @Bind(R.id.tvSendAddress_fragment_send)
    TextView tvSendAddressFragmentSend;
    @Bind(R.id.llSendAddress_fragment_send)
    LinearLayout llSendAddressFragmentSend;
    @Bind(R.id.llChooseSend_fragment_send)
    LinearLayout llChooseSendFragmentSend;
    @Bind(R.id.tvReceiveName_fragment_send)
    TextView tvReceiveNameFragmentSend;
    @Bind(R.id.tvReceivePhone_fragment_send)
    TextView tvReceivePhoneFragmentSend;
    @Bind(R.id.tvReceiveAddress_fragment_send)
    TextView tvReceiveAddressFragmentSend;
    @Bind(R.id.llReceiveAddress_fragment_send)
    LinearLayout llReceiveAddressFragmentSend;
    @Bind(R.id.llChooseReceive_fragment_send)
    LinearLayout llChooseReceiveFragmentSend;
    @Bind(R.id.tvHomeTime_fragment_send)
    TextView tvHomeTimeFragmentSend;
    @Bind(R.id.llHomeTime_fragment_send)
    LinearLayout llHomeTimeFragmentSend;
    @Bind(R.id.tvTypeWeight_fragment_send)
    TextView tvTypeWeightFragmentSend;
    @Bind(R.id.llTypeWeight_fragment_send)
    LinearLayout llTypeWeightFragmentSend;
    @Bind(R.id.etMessage_fragment_send)
    EditText etMessageFragmentSend;
    @Bind(R.id.tvDeliver_fragment_send)
    TextView tvDeliverFragmentSend;
    @Bind(R.id.cbExplain_fragment_send)
    CheckBox cbExplainFragmentSend;
    @Bind(R.id.tvExplain_fragment_send)
    TextView tvExplainFragmentSend;
    @Bind(R.id.tvSure_fragment_send)
    TextView tvSureFragmentSend;
    @Bind(R.id.tvChooseSend_fragment_send)
    TextView tvChooseSendFragmentSend;
    @Bind(R.id.tvChooseReceive_fragment_send)
    TextView tvChooseReceiveFragmentSend;
    /**
     * Rebuilt each time the picker opens, so it holds the time the picker last started from.
     */
    private Calendar calendar;
    /**
     * Added to the current time to set where the picker starts; at 0 the picker opens on the
     * moment it is shown.
     */
    private long timeOffsetMillis = 0;//时间偏移量-毫秒单位
    /**
     * Reset to the current time each time the picker opens, and checkPickupTime measures the
     * selection against it.
     */
    private long initialTimeMillis = 0;//初始时间-毫秒单位

    //填写情况
    private ExpressAddressInfo.DataBean sendAddress;
    /**
     * Form state, null until a chooser returns. createOrder dereferences both addresses and
     * typeWeight without checks, relying on validateOrder having rejected any null one.
     */
    private ExpressAddressInfo.DataBean receiveAddress;
    private TypeWeightInfo typeWeight;
    /**
     * Optional: while it is null, no deliver_user_id is sent.
     */
    private DeliverInfo.DataBean deliverInfo;

    //请求码
    private static final int REQUEST_SEND_ADDRESS = 6409;
    /**
     * The codes only need to be distinct so onActivityResult can tell the results apart. A support
     * Fragment also needs them within the lower 16 bits, which all four values satisfy.
     */
    private static final int REQUEST_RECEIVE_ADDRESS = 6416;
    private static final int REQUEST_TYPE_WEIGHT = 6418;
    private static final int REQUEST_DELIVER = 6419;

    /**
     * bind must run before setupToolbar and setListeners, because both dereference the bound view
     * fields.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send, container, false);
        ButterKnife.bind(this, view);
        setupToolbar();
        setListeners();
        return view;
    }

    /**
     * 设置Toolbar
     */
    private void setupToolbar() {
        mTvTitle.setText("我要寄件");
        // From Lollipop on, StatusBarHelper styles the status bar with the tvStatus view. On older
        // versions that view is hidden and the toolbar becomes the support action bar instead,
        // which needs the host activity to be an AppCompatActivity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.applyStatusBarDefault(getActivity(), tvStatus);
        } else {
            tvStatus.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                // The built-in title is hidden because mTvTitle already shows the title text.
                actionBar.setDisplayShowTitleEnabled(false);
            }
            // Clearing the navigation icon after enabling home-as-up leaves no up arrow drawn on
            // the toolbar.
            mToolbar.setNavigationIcon(null);
        }
    }

    /**
     * 设置一些点击事件
     */
    private void setListeners() {
        // Each handler does nothing while ClickUtil.isFastClick returns true. Both address rows
        // open the same AddressActivity, and only the request code tells onActivityResult whether
        // the result is the sender or the receiver.
        llChooseSendFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    startActivityForResult(intent, REQUEST_SEND_ADDRESS);
                }
            }
        });
        llChooseReceiveFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    startActivityForResult(intent, REQUEST_RECEIVE_ADDRESS);
                }
            }
        });
        llHomeTimeFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    showTimePicker();
                }
            }
        });
        llTypeWeightFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ChooseTypeWeightActivity.class);
                    startActivityForResult(intent, REQUEST_TYPE_WEIGHT);
                }
            }
        });
        tvDeliverFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ChooseDeliverActivity.class);
                    startActivityForResult(intent, REQUEST_DELIVER);
                }
            }
        });
        // The explanation screen starts without a result, so viewing it does not tick
        // cbExplainFragmentSend; the box still has to be checked by hand.
        tvExplainFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ExplainActivity.class);
                    startActivity(intent);
                }
            }
        });
        tvSureFragmentSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    validateOrder();
                }
            }
        });
    }

    /**
     * 显示时间选择器
     */
    private void showTimePicker() {
        // initialTimeMillis is taken from the fresh calendar before the offset is applied, so it
        // records when the picker opened rather than where the picker starts.
        calendar = Calendar.getInstance();
        initialTimeMillis = calendar.getTimeInMillis();
        calendar.setTime(new Date(calendar.getTimeInMillis() + timeOffsetMillis));
        TimePickerView timePickerView = new TimePickerView.Builder(getActivity(), new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The yyyy-MM-dd HH:mm text drops seconds, and checkPickupTime later parses this
                // same text back.
                tvHomeTimeFragmentSend.setText(DateUtil.formatTime(date.getTime(), "yyyy-MM-dd HH:mm"));
                checkPickupTime();
                Logger.d("" + date.getTime());
            }
        })
                .setDate(calendar)
                .isCyclic(true)
                .build();
        timePickerView.show();
    }

    /**
     * 检查选中取件时间是否符合规范
     */
    private void checkPickupTime() {
        // The time is read back at minute precision, and the 60000 ms allowance keeps the current
        // minute acceptable. If the picker opened at 10:30:45, picking 10:30 parses to 10:30:00,
        // which is not below 10:29:45, so no toast appears; picking 10:29 gives 10:29:00 and the
        // toast shows. The check only toasts: the text stays, and validateOrder tests only that it
        // is non-empty.
        long pickupTime = DateUtil.parseTime(tvHomeTimeFragmentSend.getText().toString(), "yyyy-MM-dd HH:mm");
        if (pickupTime < initialTimeMillis - 60000) {
            ToastUtil.showShortToast(getActivity(), "请选择取件时间");
        }
    }

    /**
     * 验证订单填写内容
     */
    private void validateOrder() {
        // The checks run in a fixed order and only the first failure is toasted. The courier is
        // not checked because createOrder treats it as optional.
        if (tvHomeTimeFragmentSend.getText().toString().equals("")) {
            ToastUtil.showShortToast(getActivity(), "请选择取件时间");
        } else if (sendAddress == null) {
            ToastUtil.showShortToast(getActivity(), "请选择寄件人信息");
        } else if (receiveAddress == null) {
            ToastUtil.showShortToast(getActivity(), "请选择收件人信息");
        } else if (typeWeight == null) {
            ToastUtil.showShortToast(getActivity(), "请选择包裹类型及重量");
        } else if (!cbExplainFragmentSend.isChecked()) {
            ToastUtil.showShortToast(getActivity(), "请阅读并同意《示例速递服务说明》");
        } else {
            createOrder();
        }
    }

    /**
     * 请求创建订单接口
     */
    @SuppressLint({"NewApi", "LocalSuppress"})
    private void createOrder() {
        // Every value is a string. school_id falls back to "5" when the preference is absent, and
        // idle_time is sent as the yyyy-MM-dd HH:mm text shown in the field.
        Map<String, String> param = new HashMap<>();
        param.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        param.put("from_name", sendAddress.getName());
        param.put("from_phone", sendAddress.getPhone());
        param.put("from_address", sendAddress.getAddress());
        param.put("to_name", receiveAddress.getName());
        param.put("to_phone", receiveAddress.getPhone());
        param.put("to_address", receiveAddress.getAddress());
        param.put("to_province_id", receiveAddress.getProvince_id());
        param.put("estimate_type_name", typeWeight.getTypeName());
        param.put("estimate_weight", typeWeight.getWeight());
        param.put("mail_remark", etMessageFragmentSend.getText().toString().trim());
        param.put("idle_time", tvHomeTimeFragmentSend.getText().toString());
        if (deliverInfo != null) {
            param.put("deliver_user_id", deliverInfo.getId());
        }

        Logger.d(param.toString());
        // The loading dialog opens before the post. onSuccess dismisses it, while onError passes
        // handling to BaseCallback's own onError.
        LoadingDialogUtil.show(getActivity());
        RequestSender.post(param, CommUrl.MAIL_CREATE_ORDER, new BaseCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(JSONObject obj, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(obj.toString());
                try {
                    // The server's msg is toasted whether or not the order succeeded, and only
                    // code 200 resets the form. If msg or code is missing, the JSONException is
                    // caught and printed, and resetForm does not run.
                    ToastUtil.showShortToast(getContext(), obj.getString("msg"));
                    if (obj.getInt("code") == 200) {
                        resetForm();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 重置表单（订单提交成功之后）
     */
    private void resetForm() {
        // The nulls make validateOrder refuse a new submit until the user chooses again, and the
        // prompts replace the detail blocks. The terms checkbox and the picker offset keep their
        // values.
        sendAddress = null;
        tvChooseSendFragmentSend.setVisibility(View.VISIBLE);
        llSendAddressFragmentSend.setVisibility(View.GONE);
        receiveAddress = null;
        tvChooseReceiveFragmentSend.setVisibility(View.VISIBLE);
        llReceiveAddressFragmentSend.setVisibility(View.GONE);
        tvHomeTimeFragmentSend.setHint("请选择取件时间");
        tvHomeTimeFragmentSend.setText("");
        typeWeight = null;
        tvTypeWeightFragmentSend.setHint("请选择类型及重量");
        tvTypeWeightFragmentSend.setText("");
        etMessageFragmentSend.setText("");
        deliverInfo = null;
        tvDeliverFragmentSend.setText("我要指定快递员");
    }

    /**
     * The four checks are independent, and each needs RESULT_OK and non-null data, so a cancelled
     * chooser keeps the earlier choice. Both address codes read the same addressInfo extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEND_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            sendAddress = (ExpressAddressInfo.DataBean) data.getSerializableExtra("addressInfo");
            showSendAddress();
        }
        if (requestCode == REQUEST_RECEIVE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
            receiveAddress = (ExpressAddressInfo.DataBean) data.getSerializableExtra("addressInfo");
            showReceiveAddress();
        }
        if (requestCode == REQUEST_TYPE_WEIGHT && resultCode == Activity.RESULT_OK && data != null) {
            typeWeight = (TypeWeightInfo) data.getSerializableExtra("type_weight");
            // Joins the type name, the weight and a kilogram suffix with no separator; for
            // example, type "Docs" and weight "2" give "Docs2公斤".
            tvTypeWeightFragmentSend.setText(typeWeight.getTypeName() + typeWeight.getWeight() + "公斤");
        }
        if (requestCode == REQUEST_DELIVER && resultCode == Activity.RESULT_OK && data != null) {
            deliverInfo = (DeliverInfo.DataBean) data.getSerializableExtra("deliver_info");
            // Only the name is shown; the courier's id stays in deliverInfo for createOrder.
            tvDeliverFragmentSend.setText(deliverInfo.getName());
        }
    }

    /**
     * 显示收件人信息
     */
    private void showReceiveAddress() {
        // Swaps the choose prompt for the detail block, and needs receiveAddress to be non-null,
        // as onActivityResult has just set it.
        tvChooseReceiveFragmentSend.setVisibility(View.GONE);
        llReceiveAddressFragmentSend.setVisibility(View.VISIBLE);
        tvReceiveNameFragmentSend.setText(receiveAddress.getName());
        tvReceivePhoneFragmentSend.setText(receiveAddress.getPhone());
        tvReceiveAddressFragmentSend.setText(receiveAddress.getAddress());
    }

    /**
     * 显示寄件人信息
     */
    private void showSendAddress() {
        // Same swap for the sender, reading the sendAddress just stored by onActivityResult.
        tvChooseSendFragmentSend.setVisibility(View.GONE);
        llSendAddressFragmentSend.setVisibility(View.VISIBLE);
        tvSendNameFragmentSend.setText(sendAddress.getName());
        tvSendPhoneFragmentSend.setText(sendAddress.getPhone());
        tvSendAddressFragmentSend.setText(sendAddress.getAddress());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls every bound view field, releasing the destroyed views; the next
        // onCreateView binds them again.
        ButterKnife.unbind(this);
    }
}
