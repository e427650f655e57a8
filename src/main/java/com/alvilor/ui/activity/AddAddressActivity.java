/*
 * Shows a form for creating or editing a delivery address and posts it to the server. onCreate
 * reads an optional edit flag and address from the intent, fills the form, shows a loading dialog
 * and asks mHandler to parse a bundled province/city/area file on a worker thread. The parse
 * result sets the flags that unlock the three-level region picker. Picking a region stores its
 * province id and copies the region text into the label and detail field, and a contact screen can
 * fill name and phone. The confirm button validates the fields in a fixed order, then posts them
 * to the add or modify URL and closes the screen when the server answers code 200.
 */
package com.alvilor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import util.AssetReader;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.BaseCallback;
import app.ui.PhoneUtils;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.ExpressAddressInfo;
import com.alvilor.model.JsonBean;
import com.alvilor.model.PhoneInfo;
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

public class AddAddressActivity extends BaseActivity {


    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.etName_activity_add_address)
    EditText etNameActivityAddAddress;
    @Bind(R.id.ivContact_activity_add_address)
    ImageView ivContactActivityAddAddress;
    @Bind(R.id.etPhone_activity_add_address)
    EditText etPhoneActivityAddAddress;
    @Bind(R.id.tvAddress_activity_add_address)
    TextView tvAddressActivityAddAddress;
    @Bind(R.id.etAddressDetail_activity_choose_send)
    EditText etAddressDetailActivityChooseSend;
    @Bind(R.id.cbDefault_activity_add_address)
    CheckBox cbDefaultActivityAddAddress;
    @Bind(R.id.tvSure_activity_add_address)
    TextView tvSureActivityAddAddress;//确定保存地址

    /**
     * Matched in onActivityResult to recognise the contact screen's reply.
     */
    private static final int REQUEST_CODE_CONTACT = 0x004;

    /**
     * Message codes handled by mHandler. The worker thread only posts these, so flag changes and
     * dialog calls stay on the main thread.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_PARSE_SUCCESS = 0x0002;
    private static final int MSG_PARSE_FAILURE = 0x0003;

    /**
     * Last contact returned by the contact screen; only its name and phone are copied into the
     * form.
     */
    private PhoneInfo contactInfo;
    /**
     * Address being edited, read from the intent's "address" extra. Its id is sent as address_id
     * when saving.
     */
    private ExpressAddressInfo.DataBean editAddress;

    /**
     * Set from the intent's "isEdit" extra. It chooses the title, the prefilled fields and the
     * modify URL.
     */
    private boolean isEdit = false;
    /**
     * Three parallel lists filled by initJsonData. For province index p, citylist.get(p) holds its
     * city names and arealist.get(p).get(c) holds the areas of city c, so the picker indexes all
     * three with the same positions.
     */
    private ArrayList<JsonBean> provincesBeans = new ArrayList<>();
    private ArrayList<ArrayList<String>> citylist = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> arealist = new ArrayList<>();
    /**
     * Both must be true before the region picker opens; they are set together on
     * MSG_PARSE_SUCCESS.
     */
    private boolean isLoaded = false;
    private boolean isParsed = false;
    /**
     * Province id sent to the server. Empty means no region has been chosen yet, which
     * validateForm rejects.
     */
    private String provinceId = "";
    /**
     * Worker running initJsonData, kept so a repeated MSG_LOAD_DATA does not start a second parse.
     */
    private Thread thread;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();//耗时操作
                            }
                        });
                        thread.start();
                    }
                    break;
                // Dismisses the dialog shown in initView and unlocks the picker.
                case MSG_PARSE_SUCCESS:
                    LoadingDialogUtil.dismiss();
                    isParsed = true;
                    isLoaded = true;
                    ToastUtil.showShortToast(AddAddressActivity.this, "解析数据成功");
                    break;
                case MSG_PARSE_FAILURE:
                    LoadingDialogUtil.dismiss();
                    isLoaded = false;
                    Toast.makeText(AddAddressActivity.this, "解析数据失败", Toast.LENGTH_SHORT).show();
                    break;
                // Any other code is treated as a failed load.
                default:
                    isLoaded = false;
                    LoadingDialogUtil.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        ButterKnife.bind(this);
        // Both extras are optional; with none, the screen opens in add mode with isEdit false.
        if (getIntent() != null && getIntent().getExtras() != null) {
            isEdit = getIntent().getExtras().getBoolean("isEdit");
            if (getIntent().getExtras().getSerializable("address") != null) {
                editAddress = (ExpressAddressInfo.DataBean) getIntent().getExtras().getSerializable("address");
            }

        }

        // initView must run before setListeners, because setListeners attaches the back handler to
        // the mToolbar that initView assigns.
        initView();

        setListeners();


    }

    private void initView() {
        if (isEdit) {
            initToolBar("编辑地址");


            etNameActivityAddAddress.setText(editAddress.getName());
            etPhoneActivityAddAddress.setText(editAddress.getPhone());
            etAddressDetailActivityChooseSend.setText(editAddress.getAddress());

            // Edit mode reuses the saved province id, so the address can be saved without opening
            // the picker again.
            provinceId = editAddress.getProvince_id();

        } else {
            initToolBar("新增地址");
        }

        // Replaces the bound toolbar and title fields with what the base class returns after
        // initToolBar.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);


        // Stays up until the handler receives a parse result.
        LoadingDialogUtil.show(this);

        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
    }


    private void setListeners() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 选择联系人监听
        ivContactActivityAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click handler proceeds only when ClickUtil.isFastClick returns false.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(AddAddressActivity.this, ContactActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CONTACT);
                }
            }
        });

        // 选择省市区监听
        tvAddressActivityAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isFastClick()) {
                    // Taps before a successful parse are ignored, with no message.
                    if (isLoaded && isParsed) {
                        showCityPicker();
                    }
                }
            }
        });

        //确定按钮点击
        tvSureActivityAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!ClickUtil.isFastClick()) {
                    validateForm();
                }
            }
        });

    }

    //验证表单是否合法
    private void validateForm() {

        String phone = etPhoneActivityAddAddress.getText().toString().trim();

        // Checks run in this order and stop at the first failure, each showing one toast: region,
        // name, phone, then detail address.
        if (provinceId.toString().trim().equals("")) {
            ToastUtil.showShortToast(AddAddressActivity.this, "请选择所在省市区");
        } else if (etNameActivityAddAddress.getText().toString().trim().equals("")) {
            // 验证姓名不能为空
            ToastUtil.showShortToast(AddAddressActivity.this, "请输入发件人姓名");
        } else if (phone.equals("") || !PhoneUtils.isValidPhone(phone)) {
            ToastUtil.showShortToast(AddAddressActivity.this, "请输入正确的手机号");
        } else if (etAddressDetailActivityChooseSend.getText().toString().trim().length() <= tvAddressActivityAddAddress.getText().toString().trim().length()) {
            ToastUtil.showShortToast(AddAddressActivity.this, "请输入详细地址");
            // Resets the detail field to just the region text so the user can type after it.
            etAddressDetailActivityChooseSend.setText(tvAddressActivityAddAddress.getText().toString().trim());
        } else {
            submitAddress();
        }

    }

    /**
     * 提交地址
     */

    private void submitAddress() {
        // Values are trimmed; province_id, address, name and phone are always sent.
        Map<String, String> paramAddress = new HashMap<>();
        paramAddress.put("province_id", provinceId);

        paramAddress.put("address", etAddressDetailActivityChooseSend.getText().toString().trim());
        paramAddress.put("name", etNameActivityAddAddress.getText().toString().trim());
        paramAddress.put("phone", etPhoneActivityAddAddress.getText().toString().trim());

        // is_default is left out entirely when the box is unchecked.
        if (cbDefaultActivityAddAddress.isChecked()) {
            paramAddress.put("is_default", "1");
        }

        String url = CommUrl.USER_ADD_ADDRESS;

        // Editing adds the existing id and switches the endpoint; everything else is the same for
        // add and edit.
        if (isEdit) {
            paramAddress.put("address_id", editAddress.getId());
            url = CommUrl.USER_MODIFY_ADDRESS;

        }

        Logger.d(paramAddress.toString());
        LoadingDialogUtil.show(this);

        RequestSender.post(paramAddress, url, new BaseCallback(this) {

            @Override
            public void onError(Call call, Exception e, int i) {
                super.onError(call, e, i);
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(JSONObject response, int id) {
                // Dismissed first, so the dialog closes even if reading the reply fails below.
                LoadingDialogUtil.dismiss();

                Logger.d(response.toString());
                try {
                    // getString throws if msg is absent. That skips the code check, so the screen
                    // stays open and the exception is only printed.
                    ToastUtil.showShortToast(AddAddressActivity.this, response.getString("msg"));
                    // 如果返回200，则保存成功
                    if (response.getInt("code") == 200) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Runs on the worker thread: reads province.json from assets, parses it, appends to the three
     * lists, then posts MSG_PARSE_SUCCESS. The lists are appended to, not cleared; mHandler starts
     * this at most once per activity.
     */
    private void initJsonData() {//解析数据

        String JsonData = new AssetReader().readAsset(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseJsonBeans(JsonData);/*用Gson 转成实体:此处抽出来的一个方法*/


        /**
         * 添加省份数据
         */
        provincesBeans = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）


            if (jsonBean.get(i).getCityList() == null
                    || jsonBean.get(i).getCityList().size() == 0) {
                // A province without cities lists its own name as its single city, with one empty
                // area, so that city index has an area list too.
                cityList.add(jsonBean.get(i).getName());//添加省市
                ArrayList<String> city_AreaList = new ArrayList<>();
                city_AreaList.add("");
                province_AreaList.add(city_AreaList);
            } else {
                // Each city adds exactly one area list, keeping city and area counts equal within
                // the province.
                for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                    //遍历该省份的所有城市
                    //添加城市
                    cityList.add(jsonBean.get(i).getCityList().get(c).getName());


                    //添加地区
                    ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                    //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                    if (jsonBean.get(i).getCityList().get(c).getArea() == null
                            || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                        // A city with no areas gets [""], so the picker can still read index 0 of
                        // its area list.
                        city_AreaList.add("");
                    } else {

                        city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                    }
                    province_AreaList.add(city_AreaList);//添加该省所有地区数据
                }
            }

            /**
             * 添加城市数据
             */
            citylist.add(cityList);

            /**
             * 添加地区数据
             */
            arealist.add(province_AreaList);
        }

        // Success is posted even when parseJsonBeans returned an empty list, in which case the
        // picker opens with no entries.
        mHandler.sendEmptyMessage(MSG_PARSE_SUCCESS);

    }


    /**
     * Parses JSON array text into JsonBean objects one element at a time. Any exception ends the
     * loop and returns the elements parsed so far, possibly none.
     */
    public ArrayList<JsonBean> parseJsonBeans(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // For a non-object element, optJSONObject gives null and toString then throws,
                // ending parsing at that element.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    /**
     * Builds a fresh picker on each call, fed the parallel lists so the selected positions map
     * directly into them.
     */
    private void showCityPicker() {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provincesBeans.get(options1).getPickerViewText()
                        + citylist.get(options1).get(options2)
                        + arealist.get(options1).get(options2).get(options3);

                // Only the province id is kept; the chosen city and area reach the server only as
                // text in the detail address.
                provinceId = provincesBeans.get(options1).getId();
                tvAddressActivityAddAddress.setText(tx);
                // Overwrites the detail field with the region text, discarding anything typed
                // there before.
                etAddressDetailActivityChooseSend.setText(tx);

            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(provincesBeans, citylist, arealist);//三级选择器
        pvOptions.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled results, other request codes and replies without data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CONTACT && data != null) {
            // The reply must carry a PhoneInfo under contact_info; its values overwrite any typed
            // name and phone.
            contactInfo = (PhoneInfo) data.getExtras().getSerializable("contact_info");
            etNameActivityAddAddress.setText(contactInfo.getName());
            etPhoneActivityAddAddress.setText(contactInfo.getPhone());

        }
    }

}
