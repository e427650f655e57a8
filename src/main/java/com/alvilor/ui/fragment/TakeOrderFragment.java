/*
 * Shows a paged list of pickup orders in a RecyclerView under a pull-to-refresh layout, filtered
 * by a type chosen from orderType. loadOrders is the single fetch path: it posts the current
 * pageNumber and type, and its callback clears orderList on page 1 or appends to it, then notifies
 * the adapter. Page 1 is requested on view creation, on resume, after a pull refresh and after a
 * successful refund; stopping at the end of the list requests the next page, and some failures
 * step pageNumber back. Tapping an item opens its detail page, while its action button either
 * opens a refund popup that posts the entered reason or opens the comment page.
 */
package com.alvilor.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.ui.BaseCallback;
import app.ui.ClickUtil;
import app.ui.LoadingDialogUtil;
import app.ui.RequestSender;
import app.ui.ToastUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.TakeOrderInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.activity.CommentActivity;
import com.alvilor.ui.activity.TakeOrderDetailActivity;
import com.alvilor.ui.adapter.TakeOrderAdapter;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  取件订单列表
 */

public class TakeOrderFragment extends Fragment {

    @Bind(R.id.rvContent_fragment_take_order)
    RecyclerView rvContentFragmentTakeOrder;
    /**
     * ButterKnife.unbind in onDestroyView sets this to null, and the delayed refresh and load
     * callbacks test this field to tell whether the view still exists.
     */
    @Bind(R.id.ptrClassicFrameLayout_fragment_take_order)
    PtrClassicFrameLayout ptrClassicFrameLayoutFragmentTakeOrder;

    /**
     * Handed to the adapter in initView; the load callback clears or extends it before
     * notifyDataSetChanged, and positions reported by adapter clicks index straight into it.
     */
    private ArrayList<TakeOrderInfo.DataBean.ReturnDataBean> orderList;
    /**
     * Picks the type parameter in loadOrders: 0 all, 1 wait_take, 2 wait_confirm, 3 wait_comment,
     * 4 refund; any other value sends no type at all.
     */
    private int orderType;
    private TakeOrderAdapter orderAdapter;
    /**
     * Page sent by the next loadOrders; a value of 1 makes the response replace the list rather
     * than append.
     */
    private int pageNumber = 1;
    /**
     * Inflated once in initView, added to the adapter while a further page loads, and removed by
     * both load callbacks.
     */
    private LinearLayout footerView;
    /**
     * Holds the refund popup; a call to showRefundPopup while it is showing dismisses it and
     * clears the field instead of opening a second one.
     */
    private PopupWindow popupWindow;
    private DisplayMetrics displayMetrics;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_take_order, container, false);
        // Binding must come before initView and initListeners, which use the bound RecyclerView
        // and refresh layout.
        ButterKnife.bind(this, view);
        initView();
        initListeners();
        return view;
    }

    /**
     * Takes effect at the next loadOrders, so it must run before the view is created to affect the
     * first request.
     */
    public void setOrderType(int type) {
        this.orderType = type;
    }

    private void initView() {
        footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.footer, null);
        //下拉刷新
        ptrClassicFrameLayoutFragmentTakeOrder.setResistance(1.7f);
        // A refresh needs a pull of 1.2 times the header height, and with setPullToRefresh(false)
        // it starts on release rather than as soon as that distance is reached.
        ptrClassicFrameLayoutFragmentTakeOrder.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrClassicFrameLayoutFragmentTakeOrder.setDurationToClose(200);
        ptrClassicFrameLayoutFragmentTakeOrder.setDurationToCloseHeader(1000);
        ptrClassicFrameLayoutFragmentTakeOrder.setPullToRefresh(false);
        ptrClassicFrameLayoutFragmentTakeOrder.setKeepHeaderWhenRefresh(true);



        orderList = new ArrayList<>();
        // Created here because initListeners registers its action listener on this adapter right
        // after initView returns.
        orderAdapter = new TakeOrderAdapter(getActivity(), orderList);
        rvContentFragmentTakeOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContentFragmentTakeOrder.setAdapter(orderAdapter);
        // The first request starts here. onResume also calls loadOrders, so the first showing
        // sends two requests. A rebuilt view starts from a new, empty list, so from page 1.
        pageNumber = 1;
        loadOrders();
    }

    private void initListeners() {

        orderAdapter.setOrderActionListener(new TakeOrderAdapter.TakeOrderListener() {
            @Override
            public void onItemClick(int position) {
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), TakeOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail page receives the order's pickup_sn under the key "order_sn".
                    bundle.putString("order_sn", orderList.get(position).getPickup_sn());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onReturnsClick(int position) {
                if (!ClickUtil.isFastClick())
                handleOrderAction(position);
            }
        });

        ptrClassicFrameLayoutFragmentTakeOrder.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayoutFragmentTakeOrder.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the content cannot scroll further up, that is, when the
                // list is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content,
                        header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload waits 2000 ms, and refreshComplete is called as soon as the request
                // is sent; the load callbacks call it again when the answer arrives.
                ptrClassicFrameLayoutFragmentTakeOrder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed while the reload waited.
                        if (ptrClassicFrameLayoutFragmentTakeOrder == null) return;
                        pageNumber = 1;
                        loadOrders();
                        ptrClassicFrameLayoutFragmentTakeOrder.refreshComplete();
                    }
                }, 2000);
            }
        });

        rvContentFragmentTakeOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by onScrolled; for example with 10 items lastPosition is 9, so a stop while item
            // 9 is the last visible one requests the next page.
            private int lastVisiblePosition = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                
                int childCount = layoutManager.getChildCount();
                int lastPosition = layoutManager.getItemCount() - 1;
                // The next page loads only when scrolling has stopped, the child count is positive,
                // and the position recorded by onScrolled has reached the item count minus one.
                if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition >= lastPosition) {

                    // Shown while the page loads; both callbacks of loadOrders remove it again.
                    orderAdapter.addFooterView(footerView);
                    // Raised before sending; the load callbacks lower it again when the page is
                    // refused or fails with anything other than an IOException.
                    pageNumber++;
                    loadOrders();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The cast holds because initView installs a LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void handleOrderAction(int position) {
        // A refundable order (is_refund 1) always gets the popup; otherwise the comment page opens
        // only when take_status and confirm_status are both "1", and any other order does nothing.
        if (orderList.get(position).getIs_refund() == 1) {
            //退货弹窗
            showRefundPopup(rvContentFragmentTakeOrder, position);
        } else if (orderList.get(position).getTake_status().equals("1") && orderList.get(position).getConfirm_status().equals("1")) {
            //评论
            openCommentPage(position);
        }
    }

    private void openCommentPage(int position) {
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        Bundle bundle = new Bundle();
        // The comment page gets is_take true, the courier's deliver_user_id, and the pickup_sn as
        // business_sn.
        bundle.putBoolean("is_take",true);
        bundle.putString("deliver_user_id", orderList.get(position).getDeliver_user_id());
        bundle.putString("business_sn", orderList.get(position).getPickup_sn());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 退货
     */
    private void refundOrder(String refundReason, final int position) {
        Map<String,String > params = new HashMap<>();
        params.put("pickup_sn", orderList.get(position).getPickup_sn());
        params.put("refund_reason", refundReason);
        // Only onResponse below dismisses this dialog itself; onError passes to the superclass
        // handler and logs.
        LoadingDialogUtil.show(getActivity());

        RequestSender.post(params, CommUrl.PICK_UP_REFUND_ORDER, new BaseCallback(getActivity()) {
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
                    ToastUtil.showShortToast(getContext(), response.getString("msg"));
                    // The server message is toasted whatever the code. Only code 200 reloads, and
                    // it reloads from page 1.
                    if (response.getInt("code") == 200) {
                        pageNumber = 1;
                        // A successful refund replaces the list with a fresh first page, so the
                        // order's new state shows.
                        loadOrders();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 加载订单
     */
    private void loadOrders() {
        Map<String,String > params = new HashMap<>();
        // Sent as a decimal string, for example "2" for the second page.
        params.put("page", pageNumber + "");
        switch (orderType) {

            case 0:
                params.put("type", "all");
                break;
            case 1:
                params.put("type", "wait_take");
                break;
            case 2:
                params.put("type", "wait_confirm");
                break;
            case 3:
                params.put("type", "wait_comment");
                break;
            case 4:
                params.put("type", "refund");
                break;
        }
        // Dismissed in onResponse on both its paths; onError here leaves the dialog to the
        // superclass handler.
        LoadingDialogUtil.show(getActivity());

        RequestSender.post(params, CommUrl.PICK_UP_USER_PICK_UP_LIST, new BaseCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                // RequestSender sends a request that failed for want of a network again, with the
                // same page; after any other failure the next load asks for this page again.
                if (!(e instanceof IOException) && pageNumber > 1) pageNumber--;
                // The view may have been destroyed (its fields unbound) while the request ran.
                if (ptrClassicFrameLayoutFragmentTakeOrder == null) return;
                ptrClassicFrameLayoutFragmentTakeOrder.refreshComplete();
                orderAdapter.removeFooterView();
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                // The view may have been destroyed (its fields unbound) while the request ran.
                if (ptrClassicFrameLayoutFragmentTakeOrder == null) {
                    LoadingDialogUtil.dismiss();
                    return;
                }
                ptrClassicFrameLayoutFragmentTakeOrder.refreshComplete();
                orderAdapter.removeFooterView();
                LoadingDialogUtil.dismiss();
                Logger.d(response.toString());
                Gson gson = new Gson();

                // Clearing happens before the code is read, so a page-1 answer with a code other
                // than 200, or with bad JSON, leaves the list empty.
                if (pageNumber == 1) orderList.clear();

                try {
                    // The message is toasted for every answer, successful pages included; a
                    // missing msg or code throws JSONException, skipping the rest, but the adapter
                    // is still notified below.
                    ToastUtil.showShortToast(getContext(), response.getString("msg"));
                    if (response.getInt("code") == 200) {
                        // The whole response is parsed a second time, now with Gson, into the
                        // TakeOrderInfo model.
                        TakeOrderInfo takeOrderInfo = gson.fromJson(response.toString(), TakeOrderInfo.class);
                        // Each level may be absent. An empty page adds nothing, but the adapter is
                        // still notified.
                        if (takeOrderInfo != null && takeOrderInfo.getData() != null && takeOrderInfo.getData().getReturn_data() != null &&
                                takeOrderInfo.getData().getReturn_data().size() > 0) {
                            orderList.addAll(takeOrderInfo.getData().getReturn_data());
                        }
                    } else if (pageNumber > 1) {
                        // A refused page is asked for again by the next load.
                        pageNumber--;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after every answer, even when parsing failed, so the list always reflects
                // what orderList now holds.
                orderAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 退货弹窗
     */
    private void showRefundPopup(View view, final int position) {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The popup view is inflated before the toggle check, so in the dismiss branch it goes
        // unused.
        View popView = inflater.inflate(R.layout.return_order_pop, null);

        final EditText reasonEditText = popView.findViewById(R.id.etReason_return_order_pop);
        TextView cancelText = popView.findViewById(R.id.tvCancel_return_order_pop);
        TextView sureText = popView.findViewById(R.id.tvSure_return_order_pop);

        // Acts as a toggle: a showing popup is closed and forgotten, otherwise a new one is built.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The popup spans the screen width in pixels and matches the parent's height.
            popupWindow = new PopupWindow(popView, displayMetrics.widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);

            //设置此参数获得焦点
            popupWindow.setFocusable(true);
            //设置点击窗口外边窗口消失
            popupWindow.setOutsideTouchable(true);
            // A background drawable lets outside touches and the back key close the popup on older
            // Android versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Anchored at the bottom of the window that holds the given view, here the
            // RecyclerView.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

            //窗口消失监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The field is not cleared here, so after a dismissal isShowing is false and
                    // the next showRefundPopup builds a new popup.
                    popupWindow.dismiss();
                }
            });


            //有ClickUtil.isFastClick()方法防止快速点击
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastClick())
                        popupWindow.dismiss();
                }
            });

            sureText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ClickUtil.isFastClick()) {

                    // An empty or whitespace-only reason is refused with a toast and the popup
                    // stays open; otherwise the trimmed text is sent.
                    if (reasonEditText.getText().toString().trim().equals("")) {
                        ToastUtil.showShortToast(getActivity(), "请输入退件原因");
                    } else {
                        // The request is sent before the popup closes, with the position captured
                        // when the popup opened.
                        refundOrder(reasonEditText.getText().toString().trim(), position);
                        popupWindow.dismiss();
                    }
                    }
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, so the list is replaced.
        pageNumber = 1;
        // Runs after onCreateView on the first showing, so page 1 is requested twice then.
        loadOrders();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires on both hiding and showing, and reloads with pageNumber unchanged, so when it is
        // above 1 the answer is appended to the list.
        loadOrders();
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // The "fragment" key selects the order type; getInt gives 0, the "all" filter, when the
        // key is absent.
        orderType = bundle.getInt("fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which the pending load callbacks and the delayed
        // refresh check before touching views.
        ButterKnife.unbind(this);
    }


}
