/*
 * Shows a list of delivery orders in a RecyclerView, with an optional header at position 0 and an
 * optional footer at the last position. getItemCount and getItemViewType both derive row layout
 * from whether headerView and footerView are null. createHolder builds a holder from the stored
 * header or footer view, or inflates order_item for an order row. bindItem fills order rows only,
 * mapping the adapter position back to an index in orders by subtracting one when a header exists.
 * Header and footer changes call the notify methods so the list redraws.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.OrderInfo;

import java.util.ArrayList;

/**
 * Order list adapter with an optional header view and an optional footer view. When the header is
 * set, position 0 reports TYPE_HEADER; when the footer is set, the last position reports
 * TYPE_FOOTER.
 */
public class OrderAdapter extends RecyclerView.Adapter {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_ITEM = 2;
    /**
     * When non-null, this row takes position 0 and shifts every order down by one.
     */
    private View headerView;
    /**
     * When non-null, this row is appended after the last order.
     */
    private View footerView;
    private Context context;
    /**
     * Held by reference, so outside changes to the list show up on the next bind. It may be null
     * only while both header and footer are null, because getItemCount calls size() in the other
     * branches.
     */
    private ArrayList<OrderInfo.DataBean.ReturnDataBean> orders;
    private OnOrderItemClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because createHolder returns this ViewHolder type for every view type.
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    public OrderAdapter(Context context, ArrayList<OrderInfo.DataBean.ReturnDataBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * The header always sits at index 0, so it is announced as an insert there.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    public void removeHeaderView() {
        if (headerView != null){
            headerView = null;
            notifyItemRemoved(0);
            // A full refresh follows the removal because every order row shifts up by one, and
            // each click listener holds the position it was bound with.
            notifyDataSetChanged();
        }
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // getItemCount is read after the field is set, so it already counts the footer; with 3
        // orders and no header it returns 4, and the insert is reported at 3.
        notifyItemInserted(getItemCount()-1);
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (footerView != null){
            footerView = null;
            notifyItemRemoved(getItemCount()-1);
            notifyDataSetChanged();
        }
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // The view type is checked together with the non-null view, so a stale TYPE_HEADER or
        // TYPE_FOOTER request after a removal still falls through to inflating an order row.
        if ( headerView != null && viewType == TYPE_HEADER) {
            holder = new ViewHolder(headerView);
        } else if ( footerView != null && viewType == TYPE_FOOTER ) {
            holder = new ViewHolder(footerView);
        } else {
            // parent is passed only for layout parameters, with attachToRoot false, because
            // RecyclerView attaches the row itself.
            View view = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = TYPE_ITEM;
        if ( headerView != null || footerView != null ) {
            if (headerView != null && position == 0) {
                viewType = TYPE_HEADER;
            } else if (footerView != null && position == getItemCount()-1) {
                viewType = TYPE_FOOTER;
            }
        }
        return viewType;
    }

    public void bindItem(ViewHolder holder, final int position) {
        // Header and footer holders have unbound fields, so only order rows may touch them.
        if ( getItemViewType(position) == TYPE_ITEM ) {
            // With a header, row p shows orders.get(p - 1).
            OrderInfo.DataBean.ReturnDataBean order = orders.get(headerView == null ? position : position - 1);
            // The branches are checked in order: paid but not yet taken comes first, then
            // delivered, and everything else falls to the last branch. All three getters must
            // return non-null strings.
            if (order.getPay_status().equals("1") && order.getIs_take().equals("0")) {
                holder.tvOrderStatusExpressOrderItem.setText("未接单");
                holder.tvOrderStatusExpressOrderItem.setBackgroundResource(R.drawable.express_order_unacceptable_shap);
                // The courier and arrival-time lines are hidden only in this branch. The other two
                // branches set them back to VISIBLE, because a recycled holder may still carry
                // GONE from an earlier order.
                holder.tvCourierExpressOrderItem.setVisibility(View.GONE);
                holder.tvReceiveTimeExpressOrderItem.setVisibility(View.GONE);
            } else if (order.getDeliver_status().equals("1")) {
                holder.tvOrderStatusExpressOrderItem.setText("已完成");
                holder.tvOrderStatusExpressOrderItem.setBackgroundResource(R.drawable.express_order_status_completed_shap);
                holder.tvCourierExpressOrderItem.setVisibility(View.VISIBLE);
                holder.tvReceiveTimeExpressOrderItem.setVisibility(View.VISIBLE);
            } else {
                holder.tvOrderStatusExpressOrderItem.setText("未完成");
                holder.tvOrderStatusExpressOrderItem.setBackgroundResource(R.drawable.express_order_on_the_way_shap);
                holder.tvCourierExpressOrderItem.setVisibility(View.VISIBLE);
                holder.tvReceiveTimeExpressOrderItem.setVisibility(View.VISIBLE);
            }
            holder.tvOrderNumExpressOrderItem.setText("订单号:" + order.getDeliver_code());
            holder.tvExpressNumExpressOrderItem.setText("快递号:" + order.getDeliver_sn());
            holder.tvReceiveNameExpressOrderItem.setText(order.getReceive_name());
            holder.tvCompanyExpressOrderItem.setText(order.getCompany().getCompany_name());
            // getCompany and getDeliver_user must be non-null for every order, even in the first
            // branch, where the courier line is hidden.
            holder.tvCourierExpressOrderItem.setText("快递员:" + order.getDeliver_user().getName());
            holder.tvReceiveTimeExpressOrderItem.setText("到货时间:" + order.getReach_station_time());
            holder.tvTakeNumExpressOrderItem.setText("取件口令:" + order.getReceive_password());

            // Only the comment view is clickable, and it reports the adapter position. With a
            // header, the first order reports 1, so the listener must subtract one to index
            // orders.
            holder.tvCommentExpressOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped when ClickUtil.isFastClick returns true, or when no
                    // listener has been set.
                    if (!ClickUtil.isFastClick() && listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
        } else if ( getItemViewType(position) == TYPE_HEADER) {

        }


    }

    @Override
    public int getItemCount() {
        // Counts rows for every combination of header and footer; with 5 orders and both set, it
        // returns 7.
        if (headerView == null && footerView == null) {
            return orders == null ? 0 : orders.size();
        } else if (headerView == null && footerView != null) {
            return orders.size() + 1;
        } else if (headerView != null && footerView == null) {
            return orders.size() + 1;
        } else {
            return orders.size() + 2;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvOrderStatus_express_order_item)
        TextView tvOrderStatusExpressOrderItem;
        @Bind(R.id.tvOrderNum_express_order_item)
        TextView tvOrderNumExpressOrderItem;
        @Bind(R.id.tvExpressNum_express_order_item)
        TextView tvExpressNumExpressOrderItem;
        @Bind(R.id.tvReceiveName_express_order_item)
        TextView tvReceiveNameExpressOrderItem;
        @Bind(R.id.tvCompany_express_order_item)
        TextView tvCompanyExpressOrderItem;
        @Bind(R.id.tvCourier_express_order_item)
        TextView tvCourierExpressOrderItem;
        @Bind(R.id.tvReceiveTime_express_order_item)
        TextView tvReceiveTimeExpressOrderItem;
        @Bind(R.id.tvTakeNum_express_order_item)
        TextView tvTakeNumExpressOrderItem;
        @Bind(R.id.tvComment_express_order_item)
        TextView tvCommentExpressOrderItem;

        ViewHolder(View itemViews) {
            super(itemViews);
            // itemView is the field set by super, and it is compared against the adapter's stored
            // views. Header and footer holders skip binding and keep null fields, which is why
            // bindItem only writes fields for TYPE_ITEM.
            if(itemView == headerView || itemView == footerView)
                return;
            ButterKnife.bind(this, itemViews);
        }
    }

    /**
     * Receives the adapter position of the clicked comment view, including the header offset.
     */
    public interface OnOrderItemClickListener {

        void onItemClick(int position);
    }
}
