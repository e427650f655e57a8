/*
 * Shows the details of one pickup order. onCreate reads the order number from the order_sn extra
 * and binds the views. setupToolbar then starts loadOrderDetail, which posts the number as
 * pickup_sn. On a response whose code is 200, it parses the whole JSON into detailInfo and calls
 * bindOrderData to fill the views. detailInfo stays null until that success, and both
 * bindOrderData and the delivery-location click listener read it.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.TakeOrderDetailInfo;
import com.alvilor.model.commdata.CommUrl;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeOrderDetailActivity extends BaseActivity {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;
    @Bind(R.id.tvOrderNum_activity_take_order_detail)
    TextView tvOrderNumActivityTakeOrderDetail;
    @Bind(R.id.tvWeightType_activity_take_order_detail)
    TextView tvWeightTypeActivityTakeOrderDetail;
    @Bind(R.id.tvLogistics_activity_take_order_detail)
    TextView tvLogisticsActivityTakeOrderDetail;
    @Bind(R.id.tvReceiveName_activity_take_order_detail)
    TextView tvReceiveNameActivityTakeOrderDetail;
    @Bind(R.id.tvReceivePhone_activity_take_order_detail)
    TextView tvReceivePhoneActivityTakeOrderDetail;
    @Bind(R.id.tvReceiveAddress_activity_take_order_detail)
    TextView tvReceiveAddressActivityTakeOrderDetail;
    @Bind(R.id.tvHour_activity_take_order_detail)
    TextView tvHourActivityTakeOrderDetail;
    @Bind(R.id.tvRemark_activity_take_order_detail)
    TextView tvRemarkActivityTakeOrderDetail;
    @Bind(R.id.tvType_activity_take_order_detail)
    TextView tvTypeActivityTakeOrderDetail;
    @Bind(R.id.tvWeightFee_activity_take_order_detail)
    TextView tvWeightFeeActivityTakeOrderDetail;
    @Bind(R.id.tvUrgentFee_activity_take_order_detail)
    TextView tvUrgentFeeActivityTakeOrderDetail;
    @Bind(R.id.tvToHomeFee_activity_take_order_detail)
    TextView tvToHomeFeeActivityTakeOrderDetail;
    @Bind(R.id.tvTotalFee_activity_take_order_detail)
    TextView tvTotalFeeActivityTakeOrderDetail;
    @Bind(R.id.tvReason_activity_take_order_detail)
    TextView tvReasonActivityTakeOrderDetail;
    @Bind(R.id.tvDeliverLocation_activity_take_order_detail)
    TextView tvDeliverLocationActivityTakeOrderDetail;

    /**
     * Empty when the activity starts without extras. If extras exist but lack an order_sn key,
     * Bundle.getString returns null and replaces this default.
     */
    private String orderSn = "";
    /**
     * Set only by a successful detail response, and read on later clicks.
     */
    private TakeOrderDetailInfo detailInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_order_detail);
        ButterKnife.bind(this);
        if(getIntent()!=null&&getIntent().getExtras()!=null){
            orderSn = getIntent().getExtras().getString("order_sn");
        }
        setupToolbar();
        setupListeners();
    }

    /**
     * 初始化Toolbar
     */
    private void setupToolbar(){
        initToolBar("订单详情");
        tvTitleBaseToolbar= getTitleTextView();
        tbBaseTitleBaseToolbar = getToolBar();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
        // Loading starts here, before setupListeners attaches the click handlers. The result comes
        // back later through the callback.
        loadOrderDetail();
    }

    private void setupListeners(){
        // Attaches to the toolbar instance that setupToolbar assigned, which is why setupListeners
        // runs after it.
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });

        tvDeliverLocationActivityTakeOrderDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(TakeOrderDetailActivity.this,DeliverLocationActivity.class);
                    // detailInfo is read at click time, so it holds data only after
                    // loadOrderDetail succeeded. The deliver_user_id is passed under the key
                    // deliver_id.
                    intent.putExtra("deliver_id",detailInfo.getData().getDeliver_user_id());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 获取订单详细信息
     */
    private void loadOrderDetail() {
        Map<String,String> params = new HashMap<>();
        // The server's key is pickup_sn, although the value arrived in the order_sn extra.
        params.put("pickup_sn",orderSn);
        LoadingDialogUtil.show(this);
        RequestSender.post(params, CommUrl.PICK_UP_PICK_UP_DETAIL,new BaseCallback(this){
            @Override
            public void onSuccess(JSONObject object, int id) {
                // Dismissed first thing, before the code check, so the dialog closes for every
                // response that reaches onSuccess.
                LoadingDialogUtil.dismiss();
                Logger.d(object.toString());
                Gson gson = new Gson();
                try {
                   // Only code 200 fills the screen; any other code leaves detailInfo and the
                   // views unchanged. getInt throws JSONException when code is missing or not
                   // numeric, and the catch below handles it.
                   if(object.getInt("code")== 200){
                       // The whole response is parsed, not just its data member. getData then
                       // holds the order fields.
                       detailInfo = gson.fromJson(object.toString(),TakeOrderDetailInfo.class);
                       bindOrderData();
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

    /**
     * 展示订单详情
     */
    private void bindOrderData() {
        tvOrderNumActivityTakeOrderDetail.setText(detailInfo.getData().getPickup_sn());
        // small, middle and big map to their own labels, and any other value shows the extra-large
        // label. For example, "middle" sets both views to 中包裹.
        if(detailInfo.getData().getPackage_type().equals("small")){
            tvWeightTypeActivityTakeOrderDetail.setText("小包裹");
            tvTypeActivityTakeOrderDetail.setText("小包裹");
        }else if(detailInfo.getData().getPackage_type().equals("middle")){
            tvWeightTypeActivityTakeOrderDetail.setText("中包裹");
            tvTypeActivityTakeOrderDetail.setText("中包裹");
        }else  if(detailInfo.getData().getPackage_type().equals("big")){
            tvWeightTypeActivityTakeOrderDetail.setText("大包裹");
            tvTypeActivityTakeOrderDetail.setText("大包裹");
        }else{
            tvWeightTypeActivityTakeOrderDetail.setText("超大包裹");
            tvTypeActivityTakeOrderDetail.setText("超大包裹");
        }
        tvLogisticsActivityTakeOrderDetail.setText(detailInfo.getData().getDeliver_company().getCompany_name());
        tvReceiveNameActivityTakeOrderDetail.setText(detailInfo.getData().getReceive_name());
        tvReceivePhoneActivityTakeOrderDetail.setText(detailInfo.getData().getReceive_phone());
        tvReceiveAddressActivityTakeOrderDetail.setText(detailInfo.getData().getReceive_address());
        // Shows start, a double dash, then end, so the values A and B read "A——B".
        tvHourActivityTakeOrderDetail.setText(detailInfo.getData().getIdle_start_time()+"——"+detailInfo.getData().getIdle_end_time());
        tvRemarkActivityTakeOrderDetail.setText(detailInfo.getData().getPackage_remark());
        // Each fee is the ￥ sign followed by the server value unchanged, so a price of 12 shows as
        // ￥12.
        tvWeightFeeActivityTakeOrderDetail.setText("￥"+detailInfo.getData().getPackage_price());
        tvUrgentFeeActivityTakeOrderDetail.setText("￥"+detailInfo.getData().getAnxious_price());
        tvToHomeFeeActivityTakeOrderDetail.setText("￥"+detailInfo.getData().getBedroom_price());
        tvTotalFeeActivityTakeOrderDetail.setText("￥"+detailInfo.getData().getPay_price());
        // The delivery location link shows only when take_status is "1" and confirm_status is "0";
        // every other combination hides it with GONE.
        if(detailInfo.getData().getTake_status().equals("1") && detailInfo.getData().getConfirm_status().equals("0")){
            tvDeliverLocationActivityTakeOrderDetail.setVisibility(View.VISIBLE);
        }else{
            tvDeliverLocationActivityTakeOrderDetail.setVisibility(View.GONE);
        }
        // When refund_status is "1", the reason is shown after the 退单原因: prefix. Otherwise the
        // view is hidden with GONE.
        if(detailInfo.getData().getRefund_status().equals("1")){
            tvReasonActivityTakeOrderDetail.setVisibility(View.VISIBLE);
            tvReasonActivityTakeOrderDetail.setText("退单原因:"+detailInfo.getData().getRefund_reason());
        }else{
            tvReasonActivityTakeOrderDetail.setVisibility(View.GONE);
        }
    }
}
