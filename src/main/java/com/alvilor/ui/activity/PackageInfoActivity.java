/*
 * Lets the user fill in a package to hand back to the calling screen: receiver name and phone, a
 * courier company, and one of four size options with its fee. On create it binds the views, starts
 * packageInfo in the small size, and posts the school id to fetch prices. The success callback
 * stores packageFeeInfo, fills the four fee labels and copies the small price into packageInfo.
 * Size taps and the confirm button do nothing until that fee data is present. The company comes
 * back from CompanyActivity through onActivityResult, and confirming validates the fields, returns
 * packageInfo as the result and closes.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.PhoneUtils;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.CompanyInfo;
import com.alvilor.model.PackageFeeInfo;
import com.alvilor.model.PackageInfo;
import com.alvilor.model.commdata.CommUrl;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 包裹信息填写
 */

public class PackageInfoActivity extends BaseActivity {

    /**
     * Request code that matches the CompanyActivity result in onActivityResult; any int unique
     * within this activity would serve.
     */
    private static final int REQUEST_CODE_COMPANY = 4246;
    /**
     * These fields are filled by the generated ViewBinder during ButterKnife.bind, which is why
     * they are package-visible rather than private.
     */
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.etReceiver_activity_package_info)
    EditText etReceiverActivityPackageInfo;
    @Bind(R.id.etReceiverPhone_activity_package_info)
    EditText etReceiverPhoneActivityPackageInfo;
    @Bind(R.id.tvCompany_activity_package_info)
    TextView tvCompanyActivityPackageInfo;
    @Bind(R.id.tvSmall_activity_package_info)
    TextView tvSmallActivityPackageInfo;
    @Bind(R.id.tvMiddle_activity_package_info)
    TextView tvMiddleActivityPackageInfo;
    @Bind(R.id.tvBig_activity_package_info)
    TextView tvBigActivityPackageInfo;
    @Bind(R.id.tvSure_activity_package_info)
    TextView tvSureActivityPackageInfo;
    @Bind(R.id.tvBigger_activity_package_info)
    TextView tvBiggerActivityPackageInfo;
    @Bind(R.id.tvSmallFee_activity_package_info)
    TextView tvSmallFeeActivityPackageInfo;
    @Bind(R.id.tvMiddleFee_activity_package_info)
    TextView tvMiddleFeeActivityPackageInfo;
    @Bind(R.id.tvBigFee_activity_package_info)
    TextView tvBigFeeActivityPackageInfo;
    @Bind(R.id.tvBiggerFee_activity_package_info)
    TextView tvBiggerFeeActivityPackageInfo;
    /**
     * Built in initViews, then changed by each size tap, the company result and submit; it is the
     * object handed back to the caller.
     */
    private PackageInfo packageInfo;
    /**
     * Holds the last company chosen in CompanyActivity; it is also stored inside packageInfo, and
     * packageInfo's copy is what submit checks.
     */
    private CompanyInfo.DataBean companyInfo;
    /**
     * Stays null until the price request succeeds with code 200; its non-null data gates every
     * size tap and the confirm button.
     */
    private PackageFeeInfo packageFeeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, since the binder finds its views in this
        // activity's content.
        setContentView(R.layout.activity_package_info);
        ButterKnife.bind(this);
        // initViews runs before bindListeners because the listeners use the toolbar reference and
        // packageInfo that initViews sets.
        initViews();
        bindListeners();
    }

    /**
     * The type starts as the small size, so a type is always set. Its fee is copied in when the
     * prices have loaded, and again when a size is tapped.
     */
    private void initViews() {
        initToolBar("包裹信息");
        // Replaces the bound title and toolbar with the references returned by the base class
        // after initToolBar.
        mTvTitle = getTitleTextView();
        mToolbar = getToolBar();
        mToolbar.setNavigationIcon(R.drawable.back);
        packageInfo = new PackageInfo();
        packageInfo.setType("小包裹");
        // The async fee request starts last, once packageInfo exists for the callback to write
        // into.
        requestPriceInfo();
    }

    /**
     * The four size handlers share one pattern. Each sets the type label and the matching fee from
     * packageFeeInfo, colors the tapped option text_blue and the other three text_black, so one
     * option shows as selected.
     */
    private void bindListeners() {
        mToolbar.setNavigationOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastClick filters out rapid repeat taps, here and in every handler
                // below.
                if (!ClickUtil.isFastClick()) {
                    finish();
                }
            }
        });
        tvSmallActivityPackageInfo.setOnClickListener(v -> {
            // The tap is ignored until prices have loaded, so the fee is never read from missing
            // data.
            if (!ClickUtil.isFastClick() && packageFeeInfo != null && packageFeeInfo.getData() != null) {
                packageInfo.setType("小包裹");
                packageInfo.setPackageFee(packageFeeInfo.getData().getPickup_small_price());
                tvSmallActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_blue));
                tvMiddleActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvBiggerActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvBigActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
            }
        });
        tvMiddleActivityPackageInfo.setOnClickListener(v -> {
            if (!ClickUtil.isFastClick() && packageFeeInfo != null && packageFeeInfo.getData() != null) {
                packageInfo.setType("中包裹");
                packageInfo.setPackageFee(packageFeeInfo.getData().getPickup_middle_price());
                tvMiddleActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_blue));
                tvSmallActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvBigActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvBiggerActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
            }
        });
        tvBigActivityPackageInfo.setOnClickListener(v -> {
            if (!ClickUtil.isFastClick() && packageFeeInfo != null && packageFeeInfo.getData() != null) {
                packageInfo.setType("大包裹");
                packageInfo.setPackageFee(packageFeeInfo.getData().getPickup_big_price());
                tvBigActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_blue));
                tvSmallActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvMiddleActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvBiggerActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
            }
        });
        tvBiggerActivityPackageInfo.setOnClickListener(v -> {
            if (!ClickUtil.isFastClick() && packageFeeInfo != null && packageFeeInfo.getData() != null) {
                packageInfo.setType("超大包裹");
                // The largest size takes its fee from the super price field.
                packageInfo.setPackageFee(packageFeeInfo.getData().getPickup_super_price());
                tvBiggerActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_blue));
                tvSmallActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvMiddleActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
                tvBigActivityPackageInfo.setTextColor(getResources().getColor(R.color.text_black));
            }
        });
        tvCompanyActivityPackageInfo.setOnClickListener(v -> {
            if (!ClickUtil.isFastClick()) {
                Intent intentCompany = new Intent(PackageInfoActivity.this, CompanyActivity.class);
                // The chosen company arrives later in onActivityResult under REQUEST_CODE_COMPANY.
                startActivityForResult(intentCompany, REQUEST_CODE_COMPANY);
            }
        });
        tvSureActivityPackageInfo.setOnClickListener(v -> {
            // Confirm is also blocked until prices load, so a fee from the loaded prices has
            // already been copied into packageInfo.
            if (!ClickUtil.isFastClick() && packageFeeInfo != null && packageFeeInfo.getData() != null) {
                submitPackageInfo();
            }
        });
    }

    /**
     * The checks run in order and stop at the first failure with a toast: an empty receiver name,
     * then a phone that is empty or rejected by PhoneUtils.isValidPhone, then no company chosen.
     * Only when all three pass are the trimmed name and phone written into packageInfo. It then
     * goes back as the serializable extra "package_info" with RESULT_OK.
     */
    private void submitPackageInfo() {
        // Trimming first means input made only of spaces counts as empty.
        if (etReceiverActivityPackageInfo.getText().toString().trim().equals("")) {
            ToastUtil.showShortToast(this, "请填写收件人");
        } else if (etReceiverPhoneActivityPackageInfo.getText().toString().trim().equals("")
                || !PhoneUtils.isValidPhone(etReceiverPhoneActivityPackageInfo.getText().toString().trim())) {
            ToastUtil.showShortToast(this, "请输入正确的手机号");
        } else if (packageInfo.getCompany_info() == null) {
            ToastUtil.showShortToast(this, "请选择快递公司");
        } else {
            packageInfo.setName(etReceiverActivityPackageInfo.getText().toString().trim());
            packageInfo.setPhone(etReceiverPhoneActivityPackageInfo.getText().toString().trim());
            Intent intentPackageFees = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("package_info", packageInfo);
            intentPackageFees.putExtras(bundle);
            setResult(RESULT_OK, intentPackageFees);
            // Finishing right after setResult delivers the result to the activity that started
            // this one.
            finish();
        }
    }

    /**
     * Posts the saved school_id, or a fixed default when none is saved, to the price endpoint, and
     * shows a loading dialog while waiting.
     */
    private void requestPriceInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        LoadingDialogUtil.show(PackageInfoActivity.this);
        RequestSender.post(params, CommUrl.PICK_UP_GET_PRICE_INFO, new BaseCallback(PackageInfoActivity.this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onSuccess(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();
                try {
                    // The server's msg is toasted on every success response, before the code is
                    // checked.
                    ToastUtil.showShortToast(PackageInfoActivity.this, response.getString("msg"));
                    // Only code 200 parses the whole response into PackageFeeInfo; the small price
                    // is then copied in to match the initial small type.
                    if (response.getInt("code") == 200) {
                        packageFeeInfo = gson.fromJson(response.toString(), PackageFeeInfo.class);
                        if (packageFeeInfo != null && packageFeeInfo.getData() != null) {
                            showPriceFees();
                            packageInfo.setPackageFee(packageFeeInfo.getData().getPickup_small_price());
                        }
                    }
                    // A 250 code shows a second toast saying the school lacks this feature;
                    // packageFeeInfo stays null, so the sizes and confirm stay inert.
                    if (response.getInt("code") == 250) {
                        ToastUtil.showShortToast(PackageInfoActivity.this, "此学校暂无此功能");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends the yuan unit to each price, so a small price of 5 shows as "5元"; it is only called
     * after the data was checked to be non-null.
     */
    private void showPriceFees() {
        tvSmallFeeActivityPackageInfo.setText(packageFeeInfo.getData().getPickup_small_price() + "元");
        tvMiddleFeeActivityPackageInfo.setText(packageFeeInfo.getData().getPickup_middle_price() + "元");
        tvBigFeeActivityPackageInfo.setText(packageFeeInfo.getData().getPickup_big_price() + "元");
        tvBiggerFeeActivityPackageInfo.setText(packageFeeInfo.getData().getPickup_super_price() + "元");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from CompanyActivity that carries data; any other
        // result leaves the current company unchanged.
        if (REQUEST_CODE_COMPANY == requestCode && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // The company_info extra is read as a CompanyInfo.DataBean, kept here and in
            // packageInfo, and its name is shown in the company field.
            companyInfo = (CompanyInfo.DataBean) bundle.getSerializable("company_info");
            Logger.d(companyInfo.getCompany_name());
            packageInfo.setCompany_info(companyInfo);
            tvCompanyActivityPackageInfo.setText(companyInfo.getCompany_name());
        }
    }

}
