/*
 * Shows the user's saved addresses in a list loaded from the server, and lets the user pick, edit,
 * delete or mark one as default. Each server call follows the same path: show the loading dialog,
 * post through RequestSender, toast or log the answer, and on success reload the list. The list is
 * cleared and refilled in place, so the adapter that shares it only needs notifyDataSetChanged.
 * Picking an address returns it to the caller as an activity result unless the screen was opened
 * from the mine fragment. New and edited addresses are handled by AddAddressActivity, and the list
 * reloads on every resume to pick them up.
 */
package com.alvilor.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.ExpressAddressInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.adapter.ExpressAddressAdapter;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressActivity extends BaseActivity {
    @Bind(R.id.rvContent_express_activity_address)
    RecyclerView rvContentExpressActivityAddress;
    @Bind(R.id.tvAddAddress_express_activity_address)
    TextView tvAddAddressExpressActivityAddress;

    /**
     * Handed to the adapter by reference, so adapter positions index straight into it;
     * loadAddressList mutates it rather than replacing it.
     */
    private ArrayList<ExpressAddressInfo.DataBean> addressList;
    /**
     * True when the caller set the isFormMineFragment extra; item clicks then neither return a
     * result nor finish.
     */
    private boolean isFromMineFragment = false;
    private ExpressAddressAdapter addressAdapter;
    private Toolbar toolBar;
    /**
     * Kept so showDeleteAddressPopup can tell whether a prompt is still showing and close it
     * instead of opening another.
     */
    private PopupWindow deletePopup;
    private DisplayMetrics displayMetrics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        if (getIntent() != null) {
            // Defaults to false when the extra is absent, so callers that don't set it get the
            // pick-and-return behaviour.
            isFromMineFragment = getIntent().getBooleanExtra("isFormMineFragment", false);
        }

        // initViews must run before setListeners, which dereferences toolBar and addressAdapter
        // assigned in initViews.
        initViews();
        setListeners();
    }

    private void initViews() {
        initToolBar("常用地址");
        toolBar = getToolBar();
        toolBar.setNavigationIcon(R.drawable.back);
        rvContentExpressActivityAddress.setLayoutManager(new LinearLayoutManager(this));
        addressList = new ArrayList<>();
        // The adapter gets the same list object that loadAddressList later clears and refills.
        addressAdapter = new ExpressAddressAdapter(this, addressList);
        rvContentExpressActivityAddress.setAdapter(addressAdapter);
        loadAddressList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, so changes made in AddAddressActivity
        // appear on return.
        loadAddressList();
    }

    private void setListeners() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvAddAddressExpressActivityAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        addressAdapter.setListener(new ExpressAddressAdapter.AddressActionListener() {
            @Override
            public void onItemClick(int position) {
                // With the flag unset, the tapped entry goes back under addressInfo with RESULT_OK
                // and the screen closes; with it set, the tap does nothing.
                if (!isFromMineFragment) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("addressInfo", addressList.get(position));
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onEdit(int position) {
                // Opens the editor in edit mode with the tapped entry under address; the refresh
                // happens later through onResume.
                Intent intent = new Intent(AddressActivity.this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isEdit", true);
                bundle.putSerializable("address", addressList.get(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onDelete(final int position) {
                // The list view serves only as the anchor for placing the popup at the bottom of
                // the window.
                showDeleteAddressPopup(rvContentExpressActivityAddress, position);
            }

            @Override
            public void onSetDefault(final int position, View view) {
                setDefaultAddress(position);
            }
        });
    }


    /**
     * Posts the entry's id as address_id; the server's msg is toasted whatever the code, and only
     * code 200 reloads the list so the new default shows.
     */
    private void setDefaultAddress(final int position) {
        Map<String, String> instanceParams = new HashMap<>();
        instanceParams.put("address_id", addressList.get(position).getId());
        LoadingDialogUtil.show(AddressActivity.this);
        RequestSender.post(instanceParams, CommUrl.USER_SET_DEFAULT_ADDRESS, new BaseCallback(AddressActivity.this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                try {
                    ToastUtil.showShortToast(AddressActivity.this, response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        loadAddressList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Works as a toggle: if a prompt is showing it is dismissed and forgotten, otherwise a new one
     * is built for this position. The layout is inflated on every call, even when only closing.
     */
    private void showDeleteAddressPopup(View parent, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View pop = layoutInflater.inflate(R.layout.express_delete_address_pop, null);
        TextView tvCancel = pop.findViewById(R.id.tvCancel_express_delete_address_pop);
        TextView tvDelete = pop.findViewById(R.id.tvDelete_express_delete_address_pop);
        if (deletePopup != null && deletePopup.isShowing()) {
            deletePopup.dismiss();
            deletePopup = null;
        } else {
            displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is the display width in pixels, so the prompt spans the screen whatever the
            // anchor's width.
            deletePopup = new PopupWindow(pop, displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            deletePopup.setFocusable(true);
            deletePopup.setOutsideTouchable(true);
            // A background drawable, with focusable and outside-touchable set, lets a touch
            // outside the prompt or the back key dismiss it.
            deletePopup.setBackgroundDrawable(new BitmapDrawable());
            deletePopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    deletePopup.dismiss();
                }
            });
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deletePopup.dismiss();
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The prompt closes first, then the delete request goes out for the position
                    // captured when the prompt was opened.
                    deletePopup.dismiss();
                    deleteAddress(position);
                }
            });
        }

    }

    /**
     * Same request pattern as setDefaultAddress against the delete endpoint; on code 200 the list
     * is fetched again rather than the entry being removed locally.
     */
    private void deleteAddress(final int position) {
        Map<String, String> instanceParams = new HashMap<>();
        instanceParams.put("address_id", addressList.get(position).getId());
        LoadingDialogUtil.show(AddressActivity.this);
        RequestSender.post(instanceParams, CommUrl.USER_DELETE_ADDRESS, new BaseCallback(AddressActivity.this) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                try {
                    ToastUtil.showShortToast(AddressActivity.this, response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        loadAddressList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取地址列表
    private void loadAddressList() {
        // Posts with an empty parameter map.
        Map<String, String> instanceParams = new HashMap<>();
        LoadingDialogUtil.show(AddressActivity.this);
        RequestSender.post(instanceParams, CommUrl.USER_ADDRESS_LIST, new BaseCallback(AddressActivity.this) {

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                // Clearing before the code check means a non-200 answer or a JSON error leaves the
                // list empty; for example code 250 shows its msg toast over an empty list.
                addressList.clear();
                Gson gson = new Gson();
                try {
                    if (response.getInt("code") == 200) {
                        // Gson maps the whole response onto ExpressAddressInfo and only its data
                        // list is copied in; a null info or null data adds nothing.
                        ExpressAddressInfo info = gson.fromJson(response.toString(), ExpressAddressInfo.class);
                        if (info != null && info.getData() != null) {
                            addressList.addAll(info.getData());
                        }
                    }
                    if (response.getInt("code") == 250) {
                        ToastUtil.showShortToast(AddressActivity.this, response.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Outside the try so the adapter is notified even when parsing failed.
                addressAdapter.notifyDataSetChanged();


            }


        });
    }
}
