/*
 * Shows a searchable list of couriers fetched from the server and hands the tapped one back to the
 * caller as the activity result. The list object created in initView stays the same for the
 * activity's life: loadDelivers refills it in place and then notifies the adapter. The search
 * button reruns the same request with the phone field's text, and the phone icon of a row opens
 * the dialer.
 */
package com.alvilor.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.DeliverInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.adapter.DeliverAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseDeliverActivity extends BaseActivity{
    @Bind(R.id.tbBaseTitle_base_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tvTitle_base_toolbar)
    TextView mTvTitle;
    @Bind(R.id.etPhone_activity_choose_deliver)
    EditText etPhoneActivityChooseDeliver;
    @Bind(R.id.tvSearch_activity_choose_deliver)
    TextView tvSearchActivityChooseDeliver;
    @Bind(R.id.rvContent_activity_choose_deliver)
    RecyclerView rvContentActivityChooseDeliver;
    private ArrayList<DeliverInfo.DataBean> deliverList;
    private DeliverAdapter deliverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_deliver);
        // Binding must follow setContentView, because the views are looked up in the layout it
        // inflates.
        ButterKnife.bind(this);
        initView();
        // setListeners runs after initView because it attaches a listener to deliverAdapter, which
        // initView creates.
        setListeners();
    }

    private void initView()
    {
        initToolBar("指定快递员");
        // The bound toolbar and title fields are replaced by the instances getToolBar and
        // getTitleTextView return, so the back action below goes onto that toolbar.
        mToolbar = getToolBar();
        mTvTitle = getTitleTextView();
        mToolbar.setNavigationIcon(R.drawable.back);
        deliverList = new ArrayList<>();
        deliverAdapter = new DeliverAdapter(this, deliverList);
        rvContentActivityChooseDeliver.setLayoutManager(new LinearLayoutManager(this));
        rvContentActivityChooseDeliver.setAdapter(deliverAdapter);
        loadDelivers();
    }

    private void setListeners()
    {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtil reports as too fast are dropped before finishing.
                if (ClickUtil.isFastClick())
                {
                    return;
                }
                ChooseDeliverActivity.this.finish();
            }
        });

        tvSearchActivityChooseDeliver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())
                {
                    return;
                }
                loadDelivers();
            }
        });

        deliverAdapter.setListener(new DeliverAdapter.DeliverClickListener() {
            @Override
            public void onPhoneClick(int position) {
                callDeliver(position);
            }

            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The tapped entry is stored as a Serializable under "deliver_info", and with
                // RESULT_OK the caller reads it from the returned extras once this activity
                // finishes.
                bundle.putSerializable("deliver_info", deliverList.get(position));
                intent.putExtras(bundle);
                ChooseDeliverActivity.this.setResult(RESULT_OK, intent);
                ChooseDeliverActivity.this.finish();
            }
        });
    }

    /**
     * Request code passed to requestPermissions to tag the CALL_PHONE request.
     */
    private int requestCode = 6401;
    private void callDeliver(int position)
    {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // The number comes from the entry at position, e.g. a phone of 123456 gives the URI
        // tel:123456.
        Uri data = Uri.parse("tel:" + deliverList.get(position).getPhone());
        intent.setData(data);
        // NEW_TASK starts the dial screen in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The permission is checked only when SDK_INT is above 23. If it is not granted, the
        // request is made; the dialer opens either way, since dialing needs no permission.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CALL_PHONE) !=
                PackageManager.PERMISSION_GRANTED)
        {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, requestCode );
        }
        startActivity(intent);
    }

    private void loadDelivers()
    {
        Map<String, String> map = new HashMap<>();
        // school_id falls back to "5" when preferences hold none; deliver_user_name is the trimmed
        // field text, so a field of only spaces sends an empty string.
        map.put("school_id", AlviLorApplication.preferences.getString("school_id", "5"));
        map.put("deliver_user_name", etPhoneActivityChooseDeliver.getText().toString().trim());
        // onSuccess dismisses this dialog as its first step.
        LoadingDialogUtil.show(this);
        Logger.d(map.toString());
        RequestSender.post(map, CommUrl.PUBLIC_DELIVER_USER_LIST, new BaseCallback(ChooseDeliverActivity.this) {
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
                    // The server message is toasted whatever the code. If "msg" or "code" is
                    // missing, getString or getInt throws JSONException, which is caught, and the
                    // list stays as it was.
                    ToastUtil.showShortToast(ChooseDeliverActivity.this, response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        // The list is cleared only on code 200, so a failed search keeps the
                        // previous results on screen; a success with null or empty data clears the
                        // list, and notifyDataSetChanged then empties the display.
                        deliverList.clear();
                        // Gson parses the whole response again into DeliverInfo, and only its data
                        // list is used.
                        DeliverInfo deliverInfo = gson.fromJson(response.toString(), DeliverInfo.class);
                        if (deliverInfo != null)
                        {
                            if (deliverInfo.getData() != null)
                            {
                                if (deliverInfo.getData().size() > 0)
                                {
                                    deliverList.addAll(deliverInfo.getData());
                                }
                            }
                        }
                        deliverAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
