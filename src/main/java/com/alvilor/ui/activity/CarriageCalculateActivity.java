/*
 * Shows a shipping cost estimate: the sender's school name comes from stored preferences, the user
 * picks a province, city and area and sets a weight, and each change posts school id, province id
 * and weight to the cost endpoint and shows the returned fees. On creation a handler message
 * starts one background thread that reads and flattens the bundled address file into parallel
 * lists, then signals back so the loading dialog closes and the picker may open. Every query goes
 * through queryCost, which sends nothing until the weight is at least 1 and a province is chosen.
 */
package com.alvilor.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import util.AssetReader;
import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.CarriageInfo;
import com.alvilor.model.ExpressAddressInfo;
import com.alvilor.model.JsonBean;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.view.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运费预算Activity
 */

public class CarriageCalculateActivity extends BaseActivity {
    @Bind(R.id.tvTitle_base_toolbar)
    TextView tvTitleBaseToolbar;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar tbBaseTitleBaseToolbar;
    @Bind(R.id.tvFromAddress_activity_carriage_calculate)
    TextView tvFromAddressActivityCarriageCalculate;
    @Bind(R.id.llToPart_activity_carriage_calculate)
    LinearLayout llToPartActivityCarriageCalculate;
    @Bind(R.id.tvToAddress_activity_carriage_calculate)
    TextView tvToAddressActivityCarriageCalculate;
    @Bind(R.id.ivSubtract_activity_carriage_calculate)
    ImageView ivSubtractActivityCarriageCalculate;
    @Bind(R.id.etWeight_activity_carriage_calculate)
    EditText etWeightActivityCarriageCalculate;
    @Bind(R.id.ivAdd_activity_carriage_calculate)
    ImageView ivAddActivityCarriageCalculate;
    @Bind(R.id.llTotalPart_activity_carriage_calculate)
    LinearLayout llTotalPartActivityCarriageCalculate;
    @Bind(R.id.tvTotal_activity_carriage_calculate)
    TextView tvTotalActivityCarriageCalculate;
    @Bind(R.id.llWeight_activity_carriage_calculate)
    LinearLayout llWeightActivityCarriageCalculate;
    @Bind(R.id.tvFirstFee_activity_carriage_calculate)
    TextView tvFirstFeeActivityCarriageCalculate;
    @Bind(R.id.tvAddedWeight_activity_carriage_calculate)
    TextView tvAddedWeightActivityCarriageCalculate;
    @Bind(R.id.tvAddedFee_activity_carriage_calculate)
    TextView tvAddedFeeActivityCarriageCalculate;
    @Bind(R.id.tvAdded_activity_carriage_calculate)
    TextView tvAddedActivityCarriageCalculate;

    /**
     * These are parallel picker lists: provinceItems[i] is a province, cityItems[i] holds its city
     * names and areaItems[i][c] the area names of city c. All three must be filled in step so the
     * picker's indices line up.
     */
    private ArrayList<JsonBean> provinceItems = new ArrayList<>();//省级选项
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();//市级选项
    private ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();//区级选项

    private CarriageInfo carriageInfo;
    /**
     * Both flags are set on the main thread once the address lists are built, and the destination
     * click handler opens the picker only when both are true.
     */
    private boolean dataLoaded = false;
    private boolean pickerReady = false;
    /**
     * Message codes for the handler below. MSG_LOAD_DATA starts the loader thread,
     * MSG_PARSE_SUCCESS closes the dialog and enables the picker, and MSG_PARSE_FAILURE closes it
     * with the picker left disabled.
     */
    private static final int MSG_LOAD_DATA = 1;//加载数据
    private static final int MSG_PARSE_SUCCESS = 2;//解析成功
    private static final int MSG_PARSE_FAILURE = 3;//解析失败

    private ExpressAddressInfo.DataBean selectedAddress;
    /**
     * Current weight in whole kilograms. It is read from the edit box in initView and then kept in
     * step by the buttons and the text watcher.
     */
    private int weight = 0;
    /**
     * Stays empty until a destination is picked. queryCost treats the empty string as no province
     * chosen and sends nothing.
     */
    private String toProvinceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carriage_calculate);
        // Binding must come before initView, which reads the weight box and the toolbar through
        // the bound fields, and before bindListeners, which attaches handlers to them.
        ButterKnife.bind(this);
        initView();
        bindListeners();
    }

    /**
     * 初始化
     */
    private void initView() {
        initToolBar("运费预算");
        // The fields set by binding are replaced with the views the base class returns after
        // initToolBar, so the navigation icon and back listener are set on those.
        tvTitleBaseToolbar = getTitleTextView();
        tbBaseTitleBaseToolbar = getToolBar();
        tbBaseTitleBaseToolbar.setNavigationIcon(R.drawable.back);
        // The starting weight is the layout's initial text in the weight box, parsed as an
        // integer. parseInt throws NumberFormatException if that text is not a whole number.
        weight = Integer.parseInt(etWeightActivityCarriageCalculate.getText().toString());
        // The sender side is only displayed here; the request itself sends the stored school id.
        tvFromAddressActivityCarriageCalculate.setText(AlviLorApplication.preferences.getString("school_name", ""));

        // The dialog stays up until the handler receives MSG_PARSE_SUCCESS or MSG_PARSE_FAILURE.
        LoadingDialogUtil.show(this);
        // This starts the background parse of the address data while the
        // loading dialog is shown.
        handler.sendEmptyMessage(MSG_LOAD_DATA);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        tbBaseTitleBaseToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil reports as too fast are ignored.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });
        llToPartActivityCarriageCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    // Until the loader has posted MSG_PARSE_SUCCESS the lists may still be partly
                    // built, so taps are ignored instead of opening a picker on them.
                    if(dataLoaded && pickerReady){
                        showAddressPicker();
                    }
                }
            }
        });
        ivAddActivityCarriageCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                increaseWeight();
            }
        });
        ivSubtractActivityCarriageCalculate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    decreaseWeight();
                }
            }
        });
        etWeightActivityCarriageCalculate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Blank text is skipped, so clearing the box keeps the last weight. Any other text
                // is parsed and queried, and this also runs when increaseWeight or decreaseWeight
                // set the text.
                if(!charSequence.toString().trim().equals("")){
                    weight = Integer.parseInt(charSequence.toString().trim());
                    queryCost();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * 增加重量
     */
    private void increaseWeight() {
        // The weight has no upper bound here, and setting the text also fires the text watcher.
        weight ++;
        etWeightActivityCarriageCalculate.setText(weight + "");

        queryCost();
    }

    /**
     * 查询费用
     */
    private void queryCost() {
        // The checks run in order. A weight of 0 reports the weight rule even when no province is
        // chosen, and a weight of 3 with no province yet asks for the address. A request goes out
        // only when both checks pass.
        if(weight < 1){
            ToastUtil.showShortToast(CarriageCalculateActivity.this, "重量不能低于1公斤");
        } else if(toProvinceId.equals("")){
            ToastUtil.showShortToast(CarriageCalculateActivity.this, "请选择收件人地址");
        } else {
            requestCostBudget();
        }
    }

    /**
     * 查询运费
     */
    private void requestCostBudget() {
        // The body carries the stored school id (5 when none is stored), the chosen province id
        // and the weight as text; for example, weight 3 is sent as 3.
        Map<String, String> params = new HashMap<>();
        params.put("from_school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        params.put("to_province_id", toProvinceId);
        params.put("weight", weight + "");
        // The loading dialog is shown again for the request. onSuccess dismisses it, and onError
        // only calls the BaseCallback handler.
        LoadingDialogUtil.show(this);
        RequestSender.post(params, CommUrl.PUBLIC_COST_BUDGET, new BaseCallback(this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);

            }

            @Override
            public void onSuccess(JSONObject content, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(content.toString());
                Gson gson = new Gson();
                try {
                    // The server message is shown for every successful response, but the body
                    // becomes a CarriageInfo only when code is 200. A missing msg or code field
                    // throws JSONException, which is printed, and the shown result stays as it
                    // was.
                    ToastUtil.showShortToast(CarriageCalculateActivity.this, content.getString("msg"));
                    if(content.getInt("code") == 200){
                        carriageInfo = gson.fromJson(content.toString(), CarriageInfo.class);
                        showCostResult();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示查询结果
     */
    private void showCostResult() {
        // Only the first entry of data is shown. An empty or null result changes nothing, so the
        // previous estimate stays visible.
        if(carriageInfo != null && carriageInfo.getData() != null && carriageInfo.getData().size() > 0
                && carriageInfo.getData().get(0) != null){
            llTotalPartActivityCarriageCalculate.setVisibility(View.VISIBLE);
            llWeightActivityCarriageCalculate.setVisibility(View.VISIBLE);
            // Appending an empty string turns the cost value into text whatever its type.
            tvTotalActivityCarriageCalculate.setText(carriageInfo.getData().get(0).getCost_budget() + "");
            tvFirstFeeActivityCarriageCalculate.setText(carriageInfo.getData().get(0).getFirst_weight_price());
            // The continued-weight price arrives as text and is parsed as a float. A value of 0 or
            // below hides the three added-fee views, while 2.5 shows them with 2.5 as the fee
            // text.
            if(Float.parseFloat(carriageInfo.getData().get(0).getContinue_weight_price()) <= 0){
                tvAddedWeightActivityCarriageCalculate.setVisibility(View.GONE);
                tvAddedActivityCarriageCalculate.setVisibility(View.GONE);
                tvAddedFeeActivityCarriageCalculate.setVisibility(View.GONE);
            } else {
                tvAddedWeightActivityCarriageCalculate.setVisibility(View.VISIBLE);
                tvAddedActivityCarriageCalculate.setVisibility(View.VISIBLE);
                tvAddedFeeActivityCarriageCalculate.setVisibility(View.VISIBLE);
                tvAddedFeeActivityCarriageCalculate.setText(carriageInfo.getData().get(0).getContinue_weight_price());
            }
        }
    }

    /**
     * 减少重量
     */
    private void decreaseWeight() {
        // This button never takes the weight below 1. At 1 the weight stays 1 and only the toast
        // shows, with no request. At 2 it becomes 1, the box is updated and a query is made.
        if(weight <= 1){
            weight = 1;
            ToastUtil.showShortToast(CarriageCalculateActivity.this, "重量不能低于1公斤");
        } else {
            weight --;
            etWeightActivityCarriageCalculate.setText(weight + "");
            queryCost();
        }
    }

    /**
     * 城市选择器
     */
    private void showAddressPicker() {
        // A new picker is built on each tap and fed the three parallel lists, and touching outside
        // it does not dismiss it.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The shown address joins province, city and area text, and for a city with no
                // areas the empty placeholder adds nothing. Only the province id is kept for the
                // cost query.
                String city = provinceItems.get(options1).getPickerViewText() + cityItems.get(options1).get(options2) + areaItems.get(options1).get(options2).get(options3);
                toProvinceId = provinceItems.get(options1).getId();
                tvToAddressActivityCarriageCalculate.setText(city);
                queryCost();
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        pvOptions.setPicker(provinceItems, cityItems, areaItems);
        pvOptions.show();
    }

    /**
     * 读取并解析省市区数据（在子线程中执行）
     */
    private void loadAddressData() {
        // Runs on the loader thread: it reads province.json from the assets and parses it, and
        // provinceList and provinceItems then refer to the same parsed list. cityItems and
        // areaItems are filled on this thread before MSG_PARSE_SUCCESS is posted, so the picker
        // can open only after they are complete.
        jsonContent = new AssetReader().readAsset(this, "province.json");
        provinceList = parseProvinceJson(jsonContent);
        provinceItems = provinceList;

        for (int i=0; i<provinceList.size(); i++) {//遍历省份

            ArrayList<String> cityItem = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaItem = new ArrayList<>();//该省的所有地区列表（第三级）

            // A province with no cities gets its own name as the single city entry, and one empty
            // area for it, so neither column has empty rows for it.
            if (provinceList.get(i).getCityList() == null || provinceList.get(i).getCityList().size() == 0) {//添加城市数据
                cityItem.add(provinceList.get(i).getName());
                ArrayList<String> areaList = new ArrayList<>();
                areaList.add("");
                areaItem.add(areaList);
            } else {
                for (int c=0; c < provinceList.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                    String cityName = provinceList.get(i).getCityList().get(c).getName();
                    cityItem.add(cityName);

                    // A city without areas gets one empty area, so every city has at least one row
                    // in the third column. For example, a province with cities A (areas x, y) and
                    // B (none) yields cityItem [A, B] and areaItem [[x, y], [empty]].
                    ArrayList<String> areaList = new ArrayList<>();//该城市的所有地区列表
                    if (provinceList.get(i).getCityList().get(c).getArea() == null
                            || provinceList.get(i).getCityList().get(c).getArea().size() == 0) {
                        areaList.add("");
                    }else {
                        areaList.addAll(provinceList.get(i).getCityList().get(c).getArea());//添加该城市所有地区数据
                    }
                    areaItem.add(areaList);//添加该省所有地区数据
                }
            }
            cityItems.add(cityItem);
            areaItems.add(areaItem);
        }

        // This is the only message the loader posts. An empty or unreadable file leaves the lists
        // empty but still reaches this line.
        handler.sendEmptyMessage(MSG_PARSE_SUCCESS);
    }

    private ArrayList<JsonBean> provinceList;
    String jsonContent = "";
    /**
     * 解析地址
     */
    public ArrayList<JsonBean> parseProvinceJson(String result) {
        // Gson turns each element of the top-level array into one JsonBean. On any exception the
        // stack trace is printed and the provinces parsed before the error are returned, so
        // malformed input gives a shorter or empty list instead of an exception.
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    private Thread loadThread;
    /**
     * The handler is created along with the activity, so the no-argument constructor ties it to
     * that thread's looper, the main thread here. This lets the loader thread hand results back
     * for the UI updates.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    // The null check keeps a repeated MSG_LOAD_DATA from starting a second loader
                    // that would append to the same lists again.
                    if (loadThread == null) {
                        loadThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadAddressData();
                            }
                        });
                        loadThread.start();
                    }
                    break;
                case MSG_PARSE_SUCCESS:
                    LoadingDialogUtil.dismiss();
                    dataLoaded = true;
                    pickerReady = true;
                    ToastUtil.showShortToast(CarriageCalculateActivity.this, "解析数据成功");
                    break;
                case MSG_PARSE_FAILURE:
                    pickerReady = false;
                    LoadingDialogUtil.dismiss();
                    Toast.makeText(CarriageCalculateActivity.this, "解析数据失败", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    LoadingDialogUtil.dismiss();
                    break;
            }
        }
    };
}
