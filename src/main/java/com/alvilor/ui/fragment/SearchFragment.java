/*
 * Shows a parcel tracking search screen. It has a toolbar with a title and the saved school name,
 * a number field filled by typing or scanning, a company picker and a search button. onCreateView
 * inflates the layout, binds the widgets, then sets up the toolbar and the listeners in that
 * order, because both steps use the bound fields. The scanner and the company picker are started
 * for a result, and onActivityResult writes that result back into the form by request code. The
 * subtitle is reread from AlviLorApplication.preferences on resume and on each hidden-state
 * change, so a changed school_name shows when the screen returns.
 */
package com.alvilor.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickUtil;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.CompanyInfo;
import com.alvilor.ui.activity.ChooseSchoolActivity;
import com.alvilor.ui.activity.CompanyActivity;
import com.alvilor.ui.activity.SearchResultActivity;
import com.alvilor.zxing.CaptureActivity;

import static android.Manifest.permission.CAMERA;

public class SearchFragment extends Fragment {
    /**
     * onActivityResult uses these request codes to tell a scan result from a company choice, so
     * the two values must differ.
     */
    private static final int scanRequestCode = 0x1996;
    private static final int companyRequestCode = 0x1997;
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolBar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.tvSubTitle_base_toolbar)
    TextView tvSubTitle;
    @Bind(R.id.etExpressNum_express_fragment_search)
    EditText etExpressNumExpressFragmentSearch;
    @Bind(R.id.ivScan_express_fragment_search)
    ImageView ivScanExpressFragmentSearch;
    @Bind(R.id.tvExpressCompany_express_fragment_search)
    TextView tvExpressCompanyExpressFragmentSearch;
    @Bind(R.id.btnSearch_express_fragment_search)
    Button btnSearchExpressFragmentSearch;
    /**
     * Holds the company last returned by CompanyActivity and stays null until one is chosen.
     */
    CompanyInfo.DataBean selectedCompany;
    /**
     * Passed to requestPermissions when the camera permission is not yet granted.
     */
    private int cameraPermissionRequestCode = 6417;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_search,null);
        // Binding must come first because setupToolbar and bindListeners dereference the bound
        // fields.
        ButterKnife.bind(this,view);
        setupToolbar();
        bindListeners();
        return view;
    }

    private void setupToolbar() {
        tvSubTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText("物流查询");
        // Falls back to a fixed school name until one is saved under school_name, whereas the
        // later refreshes fall back to an empty string.
        tvSubTitle.setText(AlviLorApplication.preferences.getString("school_name", "重庆大学"));
        ((AppCompatActivity)getActivity()).setSupportActionBar(mToolBar);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if(actionBar!=null){
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        // Clearing the icon removes the up arrow that setDisplayHomeAsUpEnabled put on the
        // toolbar. The built-in title is off because mTvTitle shows the title.
        mToolBar.setNavigationIcon(null);
    }

    private void bindListeners() {
        ivScanExpressFragmentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    // From API 23, when the camera permission is missing, this tap only requests
                    // it, and the scanner opens on a later tap once the permission is granted.
                    // Below API 23 the scanner starts directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission(CAMERA) != PackageManager.PERMISSION_GRANTED)) {
                        requestPermissions(new String[]{CAMERA}, cameraPermissionRequestCode);
                    } else {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent, scanRequestCode);
                    }
                }
            }
        });
        tvSubTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    Intent chooseSchoolIntent = new Intent(getActivity(), ChooseSchoolActivity.class);
                    startActivity(chooseSchoolIntent);
                }
            }
        });
        tvExpressCompanyExpressFragmentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CompanyActivity.class);
                startActivityForResult(intent, companyRequestCode);
            }
        });
        btnSearchExpressFragmentSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
    }

    private void submitSearch() {
        // The input is trimmed, so a number of only spaces counts as empty and shows a toast
        // instead of starting a search.
        if(etExpressNumExpressFragmentSearch.getText().toString().trim().equals("")){
            ToastUtil.showShortToast(getActivity(),"请输入快递单号");
        }else{
            Intent intent=new Intent(getActivity(),SearchResultActivity.class);
            Bundle bundle=new Bundle();
            // SearchResultActivity receives isSearch set to true and the trimmed number under
            // logistic_code.
            bundle.putBoolean("isSearch",true);
            bundle.putString("logistic_code",etExpressNumExpressFragmentSearch.getText().toString().trim());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super.onDestroyView nulls the widget fields, and a recreated view is
        // bound again in onCreateView.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK and non-null data, so a cancelled scan or pick leaves the
        // form unchanged.
        if (requestCode == scanRequestCode && resultCode == getActivity().RESULT_OK && data != null) {
            // The scanner returns its decoded text under the result extra.
            etExpressNumExpressFragmentSearch.setText(data.getStringExtra("result"));
        }
        if (requestCode == companyRequestCode && resultCode == getActivity().RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            // The company_info extra must hold a CompanyInfo.DataBean, and its company name is
            // shown in the company field.
            selectedCompany = (CompanyInfo.DataBean) bundle.getSerializable("company_info");
            tvExpressCompanyExpressFragmentSearch.setText(selectedCompany.getCompany_name());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, refreshing the subtitle each time, and an unset school_name
        // leaves the subtitle empty.
        tvSubTitle.setText(AlviLorApplication.preferences.getString("school_name", ""));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads school_name on each resume, for example after returning from
        // ChooseSchoolActivity, which the subtitle tap opens.
        tvSubTitle.setText(AlviLorApplication.preferences.getString("school_name", ""));
    }
}
