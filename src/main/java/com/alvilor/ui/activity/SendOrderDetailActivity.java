/*
 * Shows one mailing order fetched from the server and lets the user either pay for it or open its
 * tracking. onCreate reads the order number from the intent, and initToolbar starts the detail
 * request. The response fills orderDetail, which showOrderDetail uses to set the text and to
 * choose which price rows, express rows and button label appear. The pay-way row opens a chooser
 * whose result is kept in payWay. The bottom button then either posts a confirmation whose
 * OrderPayInfo goes to Alipay or WeChat Pay, or opens tracking for the mail code. orderDetail,
 * payWay and payInfo are shared between these callbacks and stay null until their step succeeds.
 */
package com.alvilor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.OrderPayInfo;
import com.alvilor.model.PayWayInfo;
import com.alvilor.model.SendOrderDetailInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.wxapi.WXPayHelper;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pay.AlipayHelper;

/**
 * 寄件订单详情界面
 */
public class SendOrderDetailActivity extends BaseActivity {
	/**
	 * Request code for the pay-way chooser; onActivityResult matches it to know the result carries
	 * a pay_way extra.
	 */
	private static final int REQUEST_CODE_PAY_WAY = 6417;

	/**
	 * Order number sent as mail_sn in both requests. It stays empty if the intent has no extras,
	 * and the requests are still sent with it.
	 */
	private String orderSn = "";
	/**
	 * Parsed detail response, null until loadOrderDetail gets code 200; the pay button ignores
	 * taps while it or its data is null.
	 */
	private SendOrderDetailInfo orderDetail;
	/**
	 * Pay method picked in the chooser; confirmPayment refuses to post until this has a non-empty
	 * pay_id.
	 */
	private PayWayInfo payWay;
	/**
	 * Confirmation response kept for startPayment, which reads the pay serial, the price and the
	 * WeChat fields from it.
	 */
	private OrderPayInfo payInfo;

	/**
	 * ButterKnife.bind fills these fields in onCreate. initToolbar then replaces the title and
	 * toolbar with the views returned by the base activity.
	 */
	@Bind(R.id.tvTitle_base_toolbar)
	TextView tvTitleBaseToolbar;
	@Bind(R.id.tbBaseTitle_base_toolbar)
	Toolbar tbBaseTitleBaseToolbar;
	@Bind(R.id.tvSendName_activity_send_order_detail)
	TextView tvSendNameActivitySendOrderDetail;
	@Bind(R.id.tvSendPhone_activity_send_order_detail)
	TextView tvSendPhoneActivitySendOrderDetail;
	@Bind(R.id.tvSendAddress_activity_send_order_detail)
	TextView tvSendAddressActivitySendOrderDetail;
	@Bind(R.id.tvReceiveName_activity_send_order_detail)
	TextView tvReceiveNameActivitySendOrderDetail;
	@Bind(R.id.tvReceivePhone_activity_send_order_detail)
	TextView tvReceivePhoneActivitySendOrderDetail;
	@Bind(R.id.tvReceiveAddress_activity_send_order_detail)
	TextView tvReceiveAddressActivitySendOrderDetail;
	@Bind(R.id.tvPackageInfo_activity_send_order_detail)
	TextView tvPackageInfoActivitySendOrderDetail;
	@Bind(R.id.tvType_activity_send_order_detail)
	TextView tvTypeActivitySendOrderDetail;
	@Bind(R.id.tvWeight_activity_send_order_detail)
	TextView tvWeightActivitySendOrderDetail;
	@Bind(R.id.llExpressPart_activity_send_order_detail)
	LinearLayout llExpressPartActivitySendOrderDetail;
	@Bind(R.id.tvCompany_activity_send_order_detail)
	TextView tvCompanyActivitySendOrderDetail;
	@Bind(R.id.tvMailCode_activity_send_order_detail)
	TextView tvMailCodeActivitySendOrderDetail;
	@Bind(R.id.tvRemark_activity_send_order_detail)
	TextView tvRemarkActivitySendOrderDetail;
	@Bind(R.id.viewLine_activity_send_order_detail)
	View viewLineActivitySendOrderDetail;
	@Bind(R.id.tvPayWay_activity_send_order_detail)
	TextView tvPayWayActivitySendOrderDetail;
	@Bind(R.id.tvMark_activity_send_order_detail)
	TextView tvMarkActivitySendOrderDetail;
	@Bind(R.id.tvTotal_activity_send_order_detail)
	TextView tvTotalActivitySendOrderDetail;
	@Bind(R.id.llPrice_activity_send_order_detail)
	LinearLayout llPriceActivitySendOrderDetail;
	@Bind(R.id.tvPay_activity_send_order_detail)
	TextView tvPayActivitySendOrderDetail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_order_detail);
		// Binding must follow setContentView, since every view is required and is looked up in the
		// layout just set.
		ButterKnife.bind(this);
		// getString returns null when the order_sn key is absent, which replaces the empty
		// default.
		if (getIntent() != null && getIntent().getExtras() != null) {
			orderSn = getIntent().getExtras().getString("order_sn");
		}
		// The toolbar must be assigned before bindListeners sets its navigation listener.
		initToolbar();
		bindListeners();

	}

	private void initToolbar() {
		// initToolBar, getTitleTextView and getToolBar are inherited. Reassigning the two fields
		// points them at the toolbar set up there, overriding what ButterKnife bound.
		initToolBar("订单详情");
		tvTitleBaseToolbar = getTitleTextView();
		tbBaseTitleBaseToolbar = getToolBar();
		// 左侧返回图标
		tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
		// Because the fetch starts here, each new instance loads the order once, right after the
		// toolbar is ready.
		loadOrderDetail();
	}

	private void bindListeners() {
		// Toolbar左侧图标点击事件
		tbBaseTitleBaseToolbar
				.setNavigationOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 左侧图标点击事件
						if (!ClickUtil.isFastClick()) {
							finish();
						}
					}
				});

		tvPayWayActivitySendOrderDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(SendOrderDetailActivity.this, ChoosePayWayActivity.class);
				startActivityForResult(intent, REQUEST_CODE_PAY_WAY);
			}
		});

		tvPayActivitySendOrderDetail.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				if(!ClickUtil.isFastClick()){
					if(orderDetail == null || orderDetail.getData() == null){
						return;
					}

					// With a non-empty price, pay_status "0" and no mail code the button confirms
					// payment. Otherwise it opens tracking for the mail code, as its label says.
					// An empty mail code does nothing.
					if(!orderDetail.getData().getPay_price().equals("") && orderDetail.getData().getPay_status().equals("0")
							&& (orderDetail.getData().getMail_code() == null || orderDetail.getData().getMail_code().equals(""))){
						confirmPayment();
					}else{
						if(orderDetail == null || orderDetail.getData() == null || orderDetail.getData().getMail_code().equals("")){
							return;
						}

						// Tracking is keyed by the mail code, which SearchResultActivity receives
						// as logistic_code.
						Intent intent = new Intent(SendOrderDetailActivity.this, SearchResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("logistic_code", orderDetail.getData().getMail_code());
						intent.putExtras(bundle);
						startActivity(intent);
					}
				}

			}
		});
	}

	/**
	 * Posts the order number, with the chosen pay id as payee_id, to the confirm endpoint. On code
	 * 200 it shows the server message, parses the body as OrderPayInfo and starts the matching
	 * payment. With no method chosen it only shows a toast asking the user to pick one.
	 */
	private void confirmPayment(){
		if(payWay == null || payWay.getPay_id() == null || payWay.getPay_id().equals("") || payWay.getPay_id().length() <= 0){
			ToastUtil.showShortToast(this, "请选择支付方式");
			return;
		}
		Map<String , String> params = new HashMap<>();
		params.put("mail_sn", orderSn);
		params.put("payee_id", payWay.getPay_id());

		LoadingDialogUtil.show(this);
		// A response code other than 200 ends with the dialog dismissed and no payment started.
		RequestSender.post(params, CommUrl.MAIL_USER_CONFIRM , new BaseCallback(this) {
			@Override
			public void onError(Call call, Exception e, int id) {
				// The base callback's handling runs first; the error is then only logged.
				super.onError(call, e, id);
				Logger.e(e.toString());
			}

			@Override
			public void onSuccess(JSONObject jsonObject, int id) {
				LoadingDialogUtil.dismiss();
				Logger.d(jsonObject.toString());
				Gson gson = new Gson();
				try {
					if(jsonObject.getInt("code") == 200){
						ToastUtil.showShortToast(SendOrderDetailActivity.this, jsonObject.getString("msg"));
						payInfo = gson.fromJson(jsonObject.toString(), OrderPayInfo.class);
						if(payInfo == null || payInfo.getData() == null){
							return;
						}
						startPayment();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Pay id 3 hands the pay serial and price to Alipay. Pay id 4 copies the seven WeChat fields
	 * into a PayReq and sends it. Any other id does nothing here. payWay and payInfo must both be
	 * set; confirmPayment checks both before calling.
	 */
	private void startPayment(){
		if(payWay.getPay_id().equals("3")){
			AlipayHelper alipayHelper = AlipayHelper.getInstance(this);
			alipayHelper.pay(payInfo.getData().getPay_sn(), payInfo.getData().getPay_price(), "寄件订单");
		}else if(payWay.getPay_id().equals("4")){
			PayReq payReq = new PayReq();
			payReq.appId = payInfo.getData().getWechat_move_pay().getAppid();
			payReq.partnerId = payInfo.getData().getWechat_move_pay().getPartnerid();
			payReq.prepayId = payInfo.getData().getWechat_move_pay().getPrepayid();
			payReq.packageValue = payInfo.getData().getWechat_move_pay().getPackageX();
			payReq.nonceStr = payInfo.getData().getWechat_move_pay().getNoncestr();
			payReq.timeStamp = payInfo.getData().getWechat_move_pay().getTimestamp();
			payReq.sign = payInfo.getData().getWechat_move_pay().getSign();
			WXPayHelper.sendPay(this , payReq);
		}
	}

	/**
	 * Requests the detail for orderSn. On code 200 the whole body is parsed as SendOrderDetailInfo
	 * and shown. Any other code only dismisses the dialog, and the views keep their layout state.
	 */
	private void loadOrderDetail(){
		Map<String , String> params = new HashMap<>();
		params.put("mail_sn", orderSn);
		LoadingDialogUtil.show(this);
		RequestSender.post(params, CommUrl.MAIL_MAIL_DETAIL , new BaseCallback(this) {
			@Override
			public void onError(Call call, Exception e, int id) {
				super.onError(call, e, id);
				Logger.e(e.toString());
			}

			@Override
			public void onSuccess(JSONObject jsonObject, int id) {
				LoadingDialogUtil.dismiss();
				Logger.d(jsonObject.toString());
				Gson gson = new Gson();
				try {
					if(jsonObject.getInt("code") == 200){
						orderDetail = gson.fromJson(jsonObject.toString(), SendOrderDetailInfo.class);
						showOrderDetail();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Hides every optional row first so a repeated call starts from the same state, then fills in
	 * the sender, the receiver and the estimated package fields.
	 */
	private void showOrderDetail(){
		viewLineActivitySendOrderDetail.setVisibility(View.GONE);
		tvPayWayActivitySendOrderDetail.setVisibility(View.GONE);
		tvMarkActivitySendOrderDetail.setVisibility(View.GONE);
		tvTotalActivitySendOrderDetail.setVisibility(View.GONE);
		llPriceActivitySendOrderDetail.setVisibility(View.GONE);
		tvPayActivitySendOrderDetail.setVisibility(View.GONE);
		llExpressPartActivitySendOrderDetail.setVisibility(View.GONE);
		tvSendNameActivitySendOrderDetail.setText(orderDetail.getData().getFrom_name());
		tvSendPhoneActivitySendOrderDetail.setText(orderDetail.getData().getFrom_phone());
		tvSendAddressActivitySendOrderDetail.setText(orderDetail.getData().getFrom_address());
		tvReceiveNameActivitySendOrderDetail.setText(orderDetail.getData().getTo_name());
		tvReceivePhoneActivitySendOrderDetail.setText(orderDetail.getData().getTo_phone());
		tvReceiveAddressActivitySendOrderDetail.setText(orderDetail.getData().getTo_address());
		tvPackageInfoActivitySendOrderDetail.setText("用户描述信息");
		tvTypeActivitySendOrderDetail.setText("物品类型:    " + orderDetail.getData().getEstimate_type_name());
		tvWeightActivitySendOrderDetail.setText("物品重量:    " + orderDetail.getData().getEstimate_weight() + "kg");
		tvRemarkActivitySendOrderDetail.setText("备注:    " + orderDetail.getData().getMail_remark());
		// The price block shows only for a taken, unpaid order with a positive price. For example,
		// pay_price "12.5", take_status "1" and pay_status "0" swap in the actual type and weight,
		// show "￥12.5元" and label the button 确定寄件. The empty check comes first, so "" is never
		// parsed.
		if(!orderDetail.getData().getPay_price().equals("") && Float.parseFloat(orderDetail.getData().getPay_price()) > 0 && orderDetail.getData().getTake_status().equals("1") && orderDetail.getData().getPay_status().equals("0")){
			tvPackageInfoActivitySendOrderDetail.setText("包裹实际信息");
			tvTypeActivitySendOrderDetail.setText("物品类型:    " + orderDetail.getData().getActual_type_name());
			tvWeightActivitySendOrderDetail.setText("物品重量:    " + orderDetail.getData().getActual_weight() + "kg");
			viewLineActivitySendOrderDetail.setVisibility(View.VISIBLE);
			tvPayWayActivitySendOrderDetail.setVisibility(View.VISIBLE);
			tvMarkActivitySendOrderDetail.setVisibility(View.VISIBLE);
			llPriceActivitySendOrderDetail.setVisibility(View.VISIBLE);
			tvTotalActivitySendOrderDetail.setVisibility(View.VISIBLE);
			tvTotalActivitySendOrderDetail.setText("￥" + orderDetail.getData().getPay_price() + "元");
			tvPayActivitySendOrderDetail.setVisibility(View.VISIBLE);
			tvPayActivitySendOrderDetail.setText("确定寄件");
		}

		// This block runs after the price block, so an order with a mail code always ends with the
		// button labelled 查看物流, even when the price block also matched. The company line stays
		// hidden unless a deliver company is present.
		if(orderDetail.getData() != null && orderDetail.getData().getMail_code() != null && !orderDetail.getData().getMail_code().equals("")){
			tvPayActivitySendOrderDetail.setVisibility(View.VISIBLE);
			llExpressPartActivitySendOrderDetail.setVisibility(View.VISIBLE);
			tvCompanyActivitySendOrderDetail.setVisibility(View.GONE);
			if(orderDetail.getData().getDeliver_company() != null && !orderDetail.getData().getDeliver_company().equals("")){
				tvCompanyActivitySendOrderDetail.setVisibility(View.VISIBLE);
				tvCompanyActivitySendOrderDetail.setText("快递公司:    " + orderDetail.getData().getDeliver_company().getCompany_name());
			}

			tvMailCodeActivitySendOrderDetail.setText("快递单号:    " + orderDetail.getData().getMail_code());
			tvPayActivitySendOrderDetail.setText("查看物流");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case REQUEST_CODE_PAY_WAY:{
				if(resultCode == Activity.RESULT_OK && data != null){
					payWay = (PayWayInfo) data.getSerializableExtra("pay_way");
					tvPayWayActivitySendOrderDetail.setText(payWay.getPay_name());
				}
			}break;
			default:break;
		}
	}
}
