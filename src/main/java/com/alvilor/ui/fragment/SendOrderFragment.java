/*
 * Shows one category of mail orders as a paged RecyclerView list, with pull-to-refresh and
 * load-more on scroll. Each load posts the current page and a type string to the order-list
 * endpoint. A reply for page 1 replaces the shared orders list and later pages append to it, and
 * the adapter renders that same list. Tapping an item's action button dispatches on take and pay
 * status: to a return-reason popup that cancels the order and reloads, to the detail page, or to
 * the comment page. setOrderType must run before the view is created, because the first load
 * starts during onCreateView.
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
import com.alvilor.model.SendOrderInfo;
import com.alvilor.model.commdata.CommUrl;
import com.alvilor.ui.activity.CommentActivity;
import com.alvilor.ui.activity.SendOrderDetailActivity;
import com.alvilor.ui.adapter.SendOrderAdapter;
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
 * 寄件订单列表，按类型分页加载
 */

public class SendOrderFragment extends Fragment {

    /**
     * Both bound fields are set by ButterKnife.bind and set back to null by unbind in
     * onDestroyView, which is why the asynchronous callbacks test them for null.
     */
    @Bind(R.id.rvContent_fragment_send_order)
    RecyclerView rvContentFragmentSendOrder;
    @Bind(R.id.ptrClassicFrameLayout_fragment_send_order)
    PtrClassicFrameLayout ptrClassicFrameLayoutFragmentSendOrder;


    /**
     * The adapter holds this very list instance, so adding or clearing here and then calling
     * notifyDataSetChanged is what updates the screen; each view creation makes a new list.
     */
    private ArrayList<SendOrderInfo.DataBean.ReturnDataBean> orders;
    private SendOrderAdapter adapter;
    /**
     * Page numbers start at 1. A value of 1 tells the response handler to clear the list first;
     * load-more raises it before requesting, and a refused or failed request lowers it back.
     */
    private int page = 1;//分页信息
    private PopupWindow popupWindow;
    private DisplayMetrics displayMetrics;
    /**
     * Inflated once per view; added to the adapter when a load-more starts and removed when that
     * request finishes either way.
     */
    private LinearLayout footerView;
    /**
     * Mapped to the request's type string in loadOrders; a value outside 0-4 sends no type at all,
     * and the default of 0 means all orders.
     */
    private int orderType;//0-全部  1-未接单  2-待确认  3-待评价 4-已取消

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_order, container, false);
        // Binding has to happen before initViews and setListeners, which use the bound fields
        // straight away.
        ButterKnife.bind(this, view);
        initViews();
        setListeners();
        return view;
    }

    /**
     * Only read when a request is built, so a call after the view exists takes effect at the next
     * load.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * 初始化控件信息
     */
    private void initViews() {
        footerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.footer, null);
        // 设置下拉阻尼
        ptrClassicFrameLayoutFragmentSendOrder.setResistance(1.7f);
        // 设置下拉的高度比率
        ptrClassicFrameLayoutFragmentSendOrder.setRatioOfHeaderHeightToRefresh(1.2f);
        // 设置回弹的时长
        ptrClassicFrameLayoutFragmentSendOrder.setDurationToClose(200);
        // 设置头部回弹的时长
        ptrClassicFrameLayoutFragmentSendOrder.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // threshold, not while still pulling.
        ptrClassicFrameLayoutFragmentSendOrder.setPullToRefresh(false);
        // 刷新的时候 是否保持 头布局可见
        ptrClassicFrameLayoutFragmentSendOrder.setKeepHeaderWhenRefresh(true);
        orders = new ArrayList<>();
        adapter = new SendOrderAdapter(getActivity(), orders);
        rvContentFragmentSendOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContentFragmentSendOrder.setAdapter(adapter);
        //初次加载数据
        // A rebuilt view starts from a new, empty list, so it loads from page 1.
        page = 1;
        loadOrders();
    }

    private void setListeners() {
        //item点击事件
        adapter.setOrderActionListener(new SendOrderAdapter.SendOrderListener() {
            @Override
            public void onItemClick(int index) {
                // isFastClick filters repeated taps, so a double tap does not start two detail
                // pages.
                if (!ClickUtil.isFastClick()) {
                    Intent intent = new Intent(getActivity(), SendOrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail page gets the order's mail_sn under the key order_sn, as
                    // openOrderDetail also passes it.
                    bundle.putString("order_sn", orders.get(index).getMail_sn());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onReturnsClick(int index) {

                if (!ClickUtil.isFastClick()) {
                    handleOrderAction(index);
                }
            }
        });
        //刷新
        ptrClassicFrameLayoutFragmentSendOrder.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayoutFragmentSendOrder.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is only allowed when the content can be pulled down, that is, when it
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 2000 ms after the pull is released. refreshComplete here runs
                // as soon as the request is sent, and the response handler calls it again.
                ptrClassicFrameLayoutFragmentSendOrder.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been destroyed while the reload waited.
                        if (ptrClassicFrameLayoutFragmentSendOrder == null) return;
                        page = 1;
                        loadOrders();
                        ptrClassicFrameLayoutFragmentSendOrder.refreshComplete();
                    }
                }, 2000);
            }
        });
        //监听recyclerView的加载更多
        rvContentFragmentSendOrder.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll and read when scrolling stops; it starts at -1 until the
            // first onScrolled.
            private int lastVisibleItem = -1;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //滑动到最后一条则继续获取数据
                int childCount = layoutManager.getChildCount();
                // For example, with 20 items and lastVisibleItem 19, 19 >= 20 - 1 holds, so page 2
                // is requested.
                int itemCount = layoutManager.getItemCount();
                // Loads the next page only when the list has items, scrolling has just stopped (0
                // is RecyclerView.SCROLL_STATE_IDLE), and lastVisibleItem is at least itemCount
                // - 1. The footer is shown and page is raised before the request goes out.
                if (childCount > 0 && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem >= itemCount - 1) {
                    adapter.addFooterView(footerView);
                    page++;
                    loadOrders();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The cast holds because initViews installs a LinearLayoutManager.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    /**
     * 根据情况显示不同的内容 -未接单的话显示退件，已接单的话根据支付状态打开详情或评价
     */
    private void handleOrderAction(int index) {
        // take_status "0" opens the return popup. take_status "1" with pay_status "0" opens the
        // detail page, and "1" with "1" opens the comment page. Any other pair of values does
        // nothing.
        if (orders.get(index).getTake_status().equals("0")) {
            //未接件，退件
            showReturnPopup(rvContentFragmentSendOrder, index);
        } else if (orders.get(index).getTake_status().equals("1") && orders.get(index).getPay_status().equals("0")) {
            //已接件
            openOrderDetail(index);
        } else if (orders.get(index).getTake_status().equals("1") && orders.get(index).getPay_status().equals("1")) {
            //打开评价页面
            openCommentPage(index);
        }
    }

    /**
     * 打开评价页面
     */
    private void openCommentPage(int index) {
        // The comment page is told this is not a pickup comment (is_take false) and receives the
        // courier's user id and the order's mail_sn as business_sn.
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_take", false);
        bundle.putString("deliver_user_id", orders.get(index).getDeliver_user_id());
        bundle.putString("business_sn", orders.get(index).getMail_sn());
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * 打开订单详情
     */
    private void openOrderDetail(int index) {
        // The price string must parse as a float. "12.5" opens the detail page, while "0" or
        // "0.00" shows a toast asking the user to wait for the courier.
        if (Float.parseFloat(orders.get(index).getPay_price()) > 0) {
            Intent intent = new Intent(getActivity(), SendOrderDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_sn", orders.get(index).getMail_sn());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast(getActivity(), "请等待快递员操作");
        }
    }

    /**
     * 取消订单
     *
     * @param reason 取消理由
     * @param index  点击的item
     */
    private void cancelOrder(String reason, final int index) {
        // The server identifies the order by its mail_sn and receives the trimmed reason from the
        // popup.
        Map<String, String> params = new HashMap<>();
        params.put("mail_sn", orders.get(index).getMail_sn());
        params.put("cancel_reason", reason);
        Logger.d(params.toString());
        LoadingDialogUtil.show(getActivity());
        RequestSender.post(params, CommUrl.MAIL_CANCEL_MAIL, new BaseCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call,e,id);
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject, int id) {
                // This dialog was opened in this method; onResponse closes it here, and onError
                // hands the failure on to BaseCallback.
                LoadingDialogUtil.dismiss();
                Logger.d(jsonObject.toString());
                try {
                    // The server's msg is shown whatever the code is. Only code 200 triggers a
                    // reload from page 1.
                    ToastUtil.showShortToast(getContext(), jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // After a successful cancel, the list is reloaded from the first page so
                        // the order appears with its new status.
                        page = 1;
                        loadOrders();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求数据
     */
    private void loadOrders() {
        Map<String, String> params = new HashMap<>();
        // The page is sent as a decimal string, such as "2".
        params.put("page", page + "");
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
                params.put("type", "cancel");
                break;
        }
        // The loading dialog opens on every load, including load-more and the reload after a
        // cancel.
        LoadingDialogUtil.show(getActivity());
        RequestSender.post(params, CommUrl.MAIL_USER_MAIL_LIST, new BaseCallback(getActivity()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call,e,id);
                // RequestSender sends a request that failed for want of a network again, with the
                // same page; after any other failure the next load asks for this page again.
                if (!(e instanceof IOException) && page > 1) page--;
                // The view may have been destroyed (its fields unbound) while the request ran.
                if (ptrClassicFrameLayoutFragmentSendOrder == null) return;
                //加载失败也要结束刷新
                ptrClassicFrameLayoutFragmentSendOrder.refreshComplete();
                // Removing the footer after a failure leaves the list ready for the next load-more
                // to add it again.
                adapter.removeFooterView();
                Logger.e(e.toString());
            }

            @Override
            public void onResponse(JSONObject jsonObject, int id) {
                // The view may have been destroyed (its fields unbound) while the request ran.
                if (ptrClassicFrameLayoutFragmentSendOrder == null) {
                    // The dialog is still closed so it does not outlive the destroyed view.
                    LoadingDialogUtil.dismiss();
                    return;
                }
                ptrClassicFrameLayoutFragmentSendOrder.refreshComplete();
                adapter.removeFooterView();
                LoadingDialogUtil.dismiss();
                Logger.d(jsonObject.toString());
                Gson gson = new Gson();
                // The list is cleared before the reply is checked. A page-1 reply whose code is
                // not 200 therefore leaves the list empty.
                if (page == 1)
                    orders.clear();
                try {
                    ToastUtil.showShortToast(getContext(), jsonObject.getString("msg"));
                    if (jsonObject.getInt("code") == 200) {
                        // The whole reply is parsed; a missing data block or an empty return_data
                        // adds nothing and leaves the earlier pages in place.
                        SendOrderInfo info = gson.fromJson(jsonObject.toString(), SendOrderInfo.class);
                        if (info != null && info.getData() != null && info.getData().getReturn_data() != null && info.getData().getReturn_data().size() > 0) {
                            orders.addAll(info.getData().getReturn_data());
                        }
                    } else if (page > 1) {
                        // A refused page is asked for again by the next load.
                        page--;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs on every reply, so a clear on page 1 is shown even when nothing was added.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 选择退件原因的窗体
     *
     * @param parentV  弹窗依附的视图
     * @param position 点击的item
     */
    private void showReturnPopup(View parentV, final int position) {
        // 一个自定义的布局，作为显示的内容
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.return_order_pop, null);
        final EditText reasonInput = layout.findViewById(R.id.etReason_return_order_pop);//退件原因
        TextView cancel = layout.findViewById(R.id.tvCancel_return_order_pop);//取消
        TextView sure = layout.findViewById(R.id.tvSure_return_order_pop);//确定
        // Acts as a toggle: if a popup is already showing, this call only closes it and forgets
        // it, and a new one is built on the next call.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        } else {
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The popup is as wide as the screen and fills the parent's height, with its content
            // placed at the bottom of the list view.
            popupWindow = new PopupWindow(layout, displayMetrics.widthPixels,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setFocusable(true);// 取得焦点
            popupWindow.setOutsideTouchable(true);
            // The focusable and outside-touchable flags set above, together with a background
            // drawable, let a touch outside the popup or the back key close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置背景
            // 设置好参数之后再show
            popupWindow.showAtLocation(parentV, Gravity.BOTTOM, 0, 0);
            //添加窗口消失监听
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastClick()) {
                        popupWindow.dismiss();
                    }
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickUtil.isFastClick()) {
                        // The reason is trimmed first, so input of only spaces is rejected with a
                        // toast and the popup stays open.
                        if (reasonInput.getText().toString().trim().equals("")) {
                            ToastUtil.showShortToast(getActivity(), "请输入退件原因");
                        } else {
                            // The position captured when the popup opened picks which order is
                            // cancelled, and the popup then closes while the request runs.
                            cancelOrder(reasonInput.getText().toString().trim(), position);
                            popupWindow.dismiss();
                        }
                    }
                }
            });
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Pending request callbacks and the delayed refresh
        // runnable then stop at their null checks instead of touching dead views.
        ButterKnife.unbind(this);
    }
}
