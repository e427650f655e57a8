/*
 * A form screen for placing a parcel pick-up order, from collecting the choices to starting
 * payment. The package, address, receive-time and pay-way rows each open a picker with
 * startActivityForResult. onActivityResult stores the returned object in a field and shows it, and
 * the package and time results also add their fees to totalFee. loadPriceInfo fetches the fee
 * schedule that the time picker, the to-home checkbox and these sums depend on. The confirm button
 * validates the choices and posts the order, then starts Alipay or WeChat payment from the reply
 * and resets the form. resetForm also runs whenever the fragment is shown again after being
 * hidden.
 */
package com.alvilor.ui.fragment;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.CompoundButton;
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
import com.alvilor.model.ExpressAddressInfo;
import com.alvilor.model.OrderPayInfo;
import com.alvilor.model.PackageFeeInfo;
import com.alvilor.model.PackageInfo;
import com.alvilor.model.PayWayInfo;
import com.alvilor.model.ReceiveTimeInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.activity.AddressActivity;
import com.alvilor.ui.activity.ChoosePayWayActivity;
import com.alvilor.ui.activity.PackageInfoActivity;
import com.alvilor.ui.activity.ReceiveTimeActivity;
import com.alvilor.wxapi.WXPayHelper;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pay.AlipayHelper;

public class TakeFragment extends Fragment {

    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvStatus_fragment_take)
    TextView tvStatus;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.tvReceiver_fragment_take)
    TextView tvReceiverFragmentTake;//收件人
    @Bind(R.id.tvReceiverPhone_fragment_take)
    TextView tvReceiverPhoneFragmentTake;//联系方式
    @Bind(R.id.tvCompany_fragment_take)
    TextView tvCompanyFragmentTake;//快递公司
    @Bind(R.id.tvWeight_fragment_take)
    TextView tvWeightFragmentTake;//包裹大小
    @Bind(R.id.llPackageInfo_fragment_take)
    LinearLayout llPackageInfoFragmentTake;//点击包裹信息
    @Bind(R.id.etMessage_fragment_take)
    EditText etMessageFragmentTake;//包裹备注

    @Bind(R.id.tvAddress_fragment_take)
    TextView tvAddressFragmentTake;//收货地址
    @Bind(R.id.llAddressDetail_fragment_take)
    LinearLayout llAddressDetailFragmentTake;//地址详情
    @Bind(R.id.tvName_fragment_take)
    TextView tvNameFragmentTake;//姓名
    @Bind(R.id.tvPhone_fragment_take)
    TextView tvPhoneFragmentTake;//手机号
    @Bind(R.id.tvReceiverAddress_fragment_take)
    TextView tvReceiverAddressFragmentTake;//收件地址

    @Bind(R.id.llReceiveTime_fragment_take)
    LinearLayout llReceiveTimeFragmentTake;
    @Bind(R.id.tvDate_fragment_take)
    TextView tvDateFragmentTake;//日期
    @Bind(R.id.tvUrgent_fragment_take)
    TextView tvUrgentFragmentTake;//是否加急
    @Bind(R.id.tvTime_fragment_take)
    TextView tvTimeFragmentTake;//时间
    @Bind(R.id.tvPayWay_fragment_take)
    TextView tvPayWayFragmentTake;//支付方式

    @Bind(R.id.cbToHome_fragment_take)
    CheckBox cbToHomeFragmentTake;//送货上门是否勾选
    @Bind(R.id.tvToHomeFee_fragment_take)
    TextView tvToHomeFeeFragmentTake;//送货上门费用
    @Bind(R.id.tvTotal_fragment_take)
    TextView tvTotalFragmentTake;//总计
    @Bind(R.id.tvSure_fragment_take)
    TextView tvSureFragmentTake;//确定取件信息

    /**
     * Request codes that let onActivityResult tell the four picker results apart. They only need
     * to differ from each other within this fragment.
     */
    private static final int REQUEST_PACKAGE = 6417;//包裹信息
    private static final int REQUEST_ADDRESS = 6418;//地址
    private static final int REQUEST_RECEIVE_TIME = 6419;//取件时间
    private static final int REQUEST_PAY_WAY = 6420;//支付方式

    /**
     * Each selection stays null until its picker returns RESULT_OK. submitOrder refuses to go on
     * while any of the four is null, and resetForm sets them back to null.
     */
    private PackageInfo packageInfo;
    private ExpressAddressInfo.DataBean address;
    private ReceiveTimeInfo receiveTime;
    private PayWayInfo payWay;
    /**
     * Fee schedule from loadPriceInfo. The time row, the checkbox listener and the fee sums skip
     * their work while it or its data is null.
     */
    private PackageFeeInfo packageFeeInfo;
    /**
     * Running total shown in tvTotalFragmentTake, built only by addition. The package and time
     * taps zero it first, so the sum run when their picker returns starts again from 0.
     */
    private float totalFee = 0.0f;//总和
    /**
     * Server reply from createOrder. payOrder reads it and resetForm clears it.
     */
    private OrderPayInfo orderPayInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_take, container, false);

        // Binding has to come before initView, which reads mTvTitle, tvStatus and mToolbar.
        ButterKnife.bind(this, view);

        initView();

        return view;
    }

    private void initView() {
        mTvTitle.setText("帮忙代取");
        // From Lollipop on, StatusBarHelper handles the status bar using tvStatus. On older
        // versions tvStatus is hidden and mToolbar becomes the support action bar, with its
        // default title hidden because mTvTitle shows the title.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            StatusBarHelper.applyStatusBarDefault(getActivity(), tvStatus);
        } else {
            tvStatus.setVisibility(View.GONE);
            ((AppCompatActivity) getActivity()).setSupportActionBar(mToolbar);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(false);
            }
            mToolbar.setNavigationIcon(null);
        }


        // The total starts at 0 so that loadPriceInfo's reply adds only the to-home fee, and only
        // when the box is checked.
        totalFee = 0f;
        loadPriceInfo();

        initListeners();
    }

    private void initListeners() {
        llPackageInfoFragmentTake.setOnClickListener(new View.OnClickListener() {//包裹信息
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil.isFastClick flags are dropped, so one tap cannot open the
                // picker twice.
                if (!ClickUtil.isFastClick()) {
                    totalFee = 0f;
                    Intent intent = new Intent(getActivity(), PackageInfoActivity.class);
                    startActivityForResult(intent, REQUEST_PACKAGE);
                }
            }
        });

        // The address prompt and the filled address detail open the same picker with the same
        // request code, so the user can choose again from whichever one is visible.
        tvAddressFragmentTake.setOnClickListener(new View.OnClickListener() {//收货地址
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    startActivityForResult(intent, REQUEST_ADDRESS);
                }
            }
        });
        llAddressDetailFragmentTake.setOnClickListener(new View.OnClickListener() {//收货信息详情
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), AddressActivity.class);
                    startActivityForResult(intent, REQUEST_ADDRESS);
                }
            }
        });

        llReceiveTimeFragmentTake.setOnClickListener(new View.OnClickListener() {//选择时间
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    // The time picker opens only once loadPriceInfo has stored fee data, because
                    // the urgent price is passed to it as the urgent_fee extra. Before that, the
                    // tap does nothing.
                    if (packageFeeInfo != null && packageFeeInfo.getData() != null) {
                        totalFee = 0f;
                        Intent intent = new Intent(getActivity(), ReceiveTimeActivity.class);
                        intent.putExtra("urgent_fee", packageFeeInfo.getData().getPickup_anxious_price());
                        startActivityForResult(intent, REQUEST_RECEIVE_TIME);
                    }
                }
            }
        });
        tvPayWayFragmentTake.setOnClickListener(new View.OnClickListener() {//支付方式
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), ChoosePayWayActivity.class);
                    startActivityForResult(intent, REQUEST_PAY_WAY);
                }
            }
        });
        cbToHomeFragmentTake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {//送货到家是否勾选
            // True while the to-home fee has been taken off the total. This flag, not isChecked alone,
            // decides whether to add or subtract, so each toggle moves the total by one fee.
            private boolean toHomeFeeRemoved = false;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked && toHomeFeeRemoved) {//送货上门 勾选样式
                    if (packageFeeInfo != null && packageFeeInfo.getData() != null) {
                        toHomeFeeRemoved = false;
                        // The current total is read back from the label. For "￥12.5元" (length 6),
                        // substring(1, 5) drops ￥ and 元 and gives "12.5", and a to-home price of
                        // "2" makes 14.5. The end index comes from the TextView's untrimmed
                        // length, so the label must have no surrounding spaces.
                        totalFee = Float.parseFloat(tvTotalFragmentTake.getText().toString().trim()
                                .substring(1, tvTotalFragmentTake.length() - 1)) + Float.parseFloat(packageFeeInfo.getData().getPickup_bedroom_price());
                    }
                } else {//送货上门 未勾选样式
                    if (!toHomeFeeRemoved) {
                        if (packageFeeInfo != null && packageFeeInfo.getData() != null) {
                            toHomeFeeRemoved = true;
                            // Same read-back as the add branch: "￥12.5元" with a price of "2" gives
                            // 10.5, shown as "￥10.5元".
                            totalFee = Float.parseFloat(tvTotalFragmentTake.getText().toString().trim()
                                    .substring(1, tvTotalFragmentTake.length() - 1)) - Float.parseFloat(packageFeeInfo.getData().getPickup_bedroom_price());
                        }
                    }
                }
                // This runs even when neither branch changed totalFee, so the label is rewritten
                // from totalFee on every toggle. Floats print with a decimal point, so 10f appears
                // as "￥10.0元".
                tvTotalFragmentTake.setText("￥" + totalFee + "元");
            }
        });

        tvSureFragmentTake.setOnClickListener(new View.OnClickListener() {//下订单
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    submitOrder();
                }
            }
        });
    }

    //提交订单
    private void submitOrder() {
        // The checks run in form order and stop at the first gap, so each tap shows at most one
        // toast.
        if (packageInfo == null) {
            ToastUtil.showShortToast(getActivity(), "请先填写包裹信息");
            return;
        }
        if (etMessageFragmentTake.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast(getActivity(), "请填写包裹备注信息");
            return;
        }
        if (address == null) {
            ToastUtil.showShortToast(getActivity(), "请选择收货地址");
            return;
        }
        if (receiveTime == null) {
            ToastUtil.showShortToast(getActivity(), "请选择收货时间");
            return;
        }
        // A pay way counts only when its id is non-null and non-empty, because createOrder sends
        // it as payee_id and payOrder branches on it.
        if (payWay == null || payWay.getPay_id() == null || payWay.getPay_id().equals("") || payWay.getPay_id().length() <= 0) {
            ToastUtil.showShortToast(getActivity(), "请选择支付方式");
            return;
        }


        createOrder();
    }

    //创建代取订单
    private void createOrder() {
        // These calendars only turn the chosen Date values into millis for DateUtil.formatTime.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        Map<String, String> params = new HashMap<>();
        // The school id comes from shared preferences and falls back to "5" when none is stored.
        // loadPriceInfo uses the same lookup, so the fee schedule and the order refer to the same
        // school.
        params.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        params.put("deliver_company_id", packageInfo.getCompany_info().getId());
        params.put("package_name", packageInfo.getName());
        params.put("package_phone", packageInfo.getPhone());
        params.put("package_remark", etMessageFragmentTake.getText().toString().trim());
        // The size label is mapped to a server code: 小包裹 to small, 中包裹 to middle, 大包裹 to big. Any
        // other label is sent as super.
        if (packageInfo.getType().equals("小包裹")) {
            params.put("package_type", "small");
        } else if (packageInfo.getType().equals("中包裹")) {
            params.put("package_type", "middle");
        } else if (packageInfo.getType().equals("大包裹")) {
            params.put("package_type", "big");
        } else {
            params.put("package_type", "super");
        }
        params.put("receive_name", address.getName());
        params.put("receive_phone", address.getPhone());
        params.put("receive_address", address.getAddress());
        // The urgent flag decides which time window of the ReceiveTimeInfo is sent. Both ends are
        // formatted as "yyyy-MM-dd HH:mm:ss".
        if (receiveTime.isUrgent()) {//加急
            params.put("anxious_type", "1");
            start.setTime(receiveTime.getUrgentStartDate());
            end.setTime(receiveTime.getUrgentEndDate());
            params.put("idle_start_time", DateUtil.formatTime(start.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
            params.put("idle_end_time", DateUtil.formatTime(end.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        } else {
            params.put("anxious_type", "0");
            start.setTime(receiveTime.getStartDate());
            end.setTime(receiveTime.getEndDate());
            params.put("idle_start_time", DateUtil.formatTime(start.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
            params.put("idle_end_time", DateUtil.formatTime(end.getTimeInMillis(), "yyyy-MM-dd HH:mm:ss"));
        }
        // bedroom_type follows the checkbox at submit time, whatever the total label shows.
        if (cbToHomeFragmentTake.isChecked()) {//送货上门
            params.put("bedroom_type", "1");
        } else {
            params.put("bedroom_type", "0");
        }
        params.put("payee_id", payWay.getPay_id());

        Logger.d(params.toString());
        // Only onResponse below dismisses this dialog explicitly.
        LoadingDialogUtil.show(getActivity());
        RequestSender.post(params, CommUrl.PICK_UP_CREATE_ORDER, new BaseCallback(getActivity()) {
            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();
                try {
                    // Only code 200 goes on to payment. Any other code leaves the form filled in
                    // and shows no message here.
                    if (response.getInt("code") == 200) {
                        ToastUtil.showShortToast(getContext(), response.getString("msg"));

                        orderPayInfo = gson.fromJson(response.toString(), OrderPayInfo.class);

                        // payOrder has to run before resetForm, because resetForm nulls payWay and
                        // orderPayInfo, which payOrder reads.
                        payOrder();

                        resetForm();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }
        });
    }

    //重置页面
    private void resetForm() {
        // Clears the selections and the pay reply, puts every label back to its prompt and
        // switches the address detail back to the prompt. packageFeeInfo and the checkbox state
        // are kept.
        packageInfo = null;
        address = null;
        receiveTime = null;
        payWay = null;
        totalFee = 0f;
        orderPayInfo = null;

        tvReceiverFragmentTake.setText("请填写收件人");
        tvReceiverPhoneFragmentTake.setText("请填写联系方式");
        tvCompanyFragmentTake.setText("请选择快递公司");
        tvWeightFragmentTake.setText("请选择包裹大小");
        etMessageFragmentTake.setText("");
        tvAddressFragmentTake.setText("请选择收货地址");
        tvDateFragmentTake.setText("今天");
        tvUrgentFragmentTake.setText("加急件");
        tvTimeFragmentTake.setText("请选择时间");
        tvPayWayFragmentTake.setText("请选择支付方式");
        // With totalFee at 0 this shows "￥0.0元" until the price reply below adds the to-home fee
        // if the box is checked.
        tvTotalFragmentTake.setText("￥" + totalFee + "元");

        llAddressDetailFragmentTake.setVisibility(View.GONE);
        tvAddressFragmentTake.setVisibility(View.VISIBLE);

        loadPriceInfo();
    }

    //支付
    private void payOrder() {
        // Pay ids other than "3" and "4" start no payment, even though the order has already been
        // created.
        if (payWay.getPay_id().equals("3")) {//3 支付宝支付 4 微信支付
            AlipayHelper.getInstance(getActivity()).pay2(orderPayInfo.getData().getPay_sn(), orderPayInfo.getData().getPay_price(), "代取订单");
        } else if (payWay.getPay_id().equals("4")) {
            // The WeChat request is filled field by field from wechat_move_pay in the order reply;
            // nothing here computes or checks the sign.
            PayReq request = new PayReq();
            request.appId = orderPayInfo.getData().getWechat_move_pay().getAppid();
            request.partnerId = orderPayInfo.getData().getWechat_move_pay().getPartnerid();
            request.prepayId = orderPayInfo.getData().getWechat_move_pay().getPrepayid();
            request.packageValue = orderPayInfo.getData().getWechat_move_pay().getPackageX();
            request.nonceStr = orderPayInfo.getData().getWechat_move_pay().getNoncestr();
            request.timeStamp = orderPayInfo.getData().getWechat_move_pay().getTimestamp();
            request.sign = orderPayInfo.getData().getWechat_move_pay().getSign();

            WXPayHelper.sendPay(getActivity(), request);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code is checked on its own. A result without RESULT_OK or without data
        // leaves the previous selection in place.
        if (requestCode == REQUEST_PACKAGE) {
            if (resultCode == Activity.RESULT_OK && data != null) {//获取包裹信息
                packageInfo = (PackageInfo) data.getExtras().getSerializable("package_info");
                showPackageInfo();
            }
        }

        if (requestCode == REQUEST_ADDRESS) {//获取收货信息
            if (resultCode == Activity.RESULT_OK && data != null) {
                address = (ExpressAddressInfo.DataBean) data.getExtras().getSerializable("addressInfo");
                showAddress();
            }
        }

        if (requestCode == REQUEST_RECEIVE_TIME) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                receiveTime = (ReceiveTimeInfo) data.getExtras().getSerializable("receiveTime");
                // The time result is null-checked before display because showReceiveTime
                // dereferences receiveTime directly.
                if (receiveTime != null) {
                    showReceiveTime();
                }
            }
        }

        if (requestCode == REQUEST_PAY_WAY) {//支付方案
            if (resultCode == Activity.RESULT_OK && data != null) {
                payWay = (PayWayInfo) data.getExtras().getSerializable("pay_way");
                showPayWay();
            }
        }
    }

    //显示支付方式
    private void showPayWay() {
        tvPayWayFragmentTake.setText(payWay.getPay_name());
    }

    //显示时间
    private void showReceiveTime() {
        if (receiveTime.isTomorrow()) {
            tvDateFragmentTake.setText("明天");
        } else {
            tvDateFragmentTake.setText("今天");
        }

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Worked sum after the time tap has zeroed totalFee: an urgent price of "3", the box
        // checked with a to-home price of "2" and a package fee of "5" give 10, shown as "￥10.0元".
        // If no fee schedule is loaded, an urgent choice falls to the else branch, so it shows the
        // normal window and a blank urgent label.
        if (receiveTime.isUrgent() && packageFeeInfo != null && packageFeeInfo.getData() != null) {//加急
            totalFee += Float.parseFloat(packageFeeInfo.getData().getPickup_anxious_price());
            tvUrgentFragmentTake.setText("加急件");
            start.setTime(receiveTime.getUrgentStartDate());
            end.setTime(receiveTime.getUrgentEndDate());
        } else {
            tvUrgentFragmentTake.setText("");
            start.setTime(receiveTime.getStartDate());
            end.setTime(receiveTime.getEndDate());
        }

        if (cbToHomeFragmentTake.isChecked() && packageFeeInfo != null && packageFeeInfo.getData() != null) {//上门
            totalFee += Float.parseFloat(packageFeeInfo.getData().getPickup_bedroom_price());
        }

        // A missing or unparsable package fee throws inside parseFloat and adds nothing.
        try {
            totalFee += Float.parseFloat(packageInfo.getPackageFee());
        } catch (Exception e) {
            totalFee += 0f;
        }

        tvTotalFragmentTake.setText("￥" + totalFee + "元");
        // The time range appears as two HH:mm times joined by a long dash, for example
        // "09:00——11:00".
        tvTimeFragmentTake.setText(DateUtil.formatTime(start.getTimeInMillis(), "HH:mm") + "——" + DateUtil.formatTime(end.getTimeInMillis(), "HH:mm"));
    }

    //显示地址信息
    private void showAddress() {
        // The prompt and the detail block are shown one at a time, and resetForm switches them
        // back.
        tvAddressFragmentTake.setVisibility(View.GONE);
        llAddressDetailFragmentTake.setVisibility(View.VISIBLE);
        tvNameFragmentTake.setText(address.getName());
        tvPhoneFragmentTake.setText(address.getPhone());
        tvReceiverAddressFragmentTake.setText(address.getAddress());
    }

    //填充包裹信息
    private void showPackageInfo() {//返回包裹信息
        tvReceiverFragmentTake.setText(packageInfo.getName());
        tvReceiverPhoneFragmentTake.setText(packageInfo.getPhone());
        tvCompanyFragmentTake.setText(packageInfo.getCompany_info().getCompany_name());
        tvWeightFragmentTake.setText(packageInfo.getType());
        // Same sum as showReceiveTime, starting from the 0 set by the package tap. It adds the
        // to-home fee when the box is checked, then the urgent fee if an urgent time is already
        // chosen, then the package fee, where a bad or missing package fee counts as 0.
        if (cbToHomeFragmentTake.isChecked() && packageFeeInfo != null && packageFeeInfo.getData() != null) {//上门
            totalFee += Float.parseFloat(packageFeeInfo.getData().getPickup_bedroom_price());
        }
        if (receiveTime != null && receiveTime.isUrgent() && packageFeeInfo.getData() != null) {
            totalFee += Float.parseFloat(packageFeeInfo.getData().getPickup_anxious_price());
        }

        try {
            totalFee += Float.parseFloat(packageInfo.getPackageFee());
        } catch (Exception e) {
            totalFee += 0f;
        }

        tvTotalFragmentTake.setText("￥" + totalFee + "元");
    }

    //获取代取收费标准
    private void loadPriceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        LoadingDialogUtil.show(getActivity());
        // Called from initView and resetForm, each time right after totalFee has been set to 0.
        RequestSender.post(params, CommUrl.PICK_UP_GET_PRICE_INFO, new BaseCallback(getActivity()) {
            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                // The view may have been destroyed (its fields unbound) while the request ran.
                if (tvToHomeFeeFragmentTake == null) return;
                Logger.d(response.toString());
                Gson gson = new Gson();
                try {
                    if (response.getInt("code") == 200) {
                        packageFeeInfo = gson.fromJson(response.toString(), PackageFeeInfo.class);
                        if (packageFeeInfo != null && packageFeeInfo.getData() != null) {//送货上门费用
                            // On success the to-home fee is shown and, if to-home is checked, added
                            // onto the current totalFee. Callers zero totalFee beforehand.
                            tvToHomeFeeFragmentTake.setText("+" + packageFeeInfo.getData().getPickup_bedroom_price() + "元");
                            totalFee = totalFee + (cbToHomeFragmentTake.isChecked() ? Float.parseFloat(packageFeeInfo.getData().getPickup_bedroom_price()) : 0f);
                            tvTotalFragmentTake.setText("￥" + totalFee + "元");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again after being hidden, the form is cleared and the
        // prices are reloaded, so a half-filled form is not kept.
        if (!hidden) {
            totalFee = 0f;
            resetForm();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the view fields stay null until onCreateView binds again. The check in
        // loadPriceInfo's callback depends on this.
        ButterKnife.unbind(this);
    }
}
