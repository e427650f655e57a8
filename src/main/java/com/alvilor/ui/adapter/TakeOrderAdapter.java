/*
 * Shows pickup orders in a RecyclerView, with an optional footer view after the last order.
 * getItemCount and getItemViewType both read footerView, so a set footer always takes the last
 * position as TYPE_FOOTER. createHolder wraps the footer for TYPE_FOOTER and inflates
 * take_order_item otherwise. bindItem fills TYPE_ITEM rows with receiver data, a pickup window
 * labelled today, tomorrow or a date, the price, a pickup code, a status text and an action
 * button. These are chosen from the order's refund flag and status strings. Row and button clicks
 * go to the TakeOrderListener with the bound position.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.DateUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.TakeOrderInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;

public class TakeOrderAdapter extends RecyclerView.Adapter{
    private Context context;//上下文

    public static final int TYPE_ITEM = 2; //内容项

    public static final int TYPE_FOOTER = 1;  //脚布局

    private View footerView;  //脚布局

    /**
     * Kept by reference from the constructor. getItemCount treats null as empty, while bindItem
     * indexes it directly for item rows.
     */
    private ArrayList<TakeOrderInfo.DataBean.ReturnDataBean> dataList;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows also use this ViewHolder class, so the cast holds for them; bindItem then
        // skips them.
        bindItem((ViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 设置脚布局
     *
     */
    public void addFooterView(View footerView) {
        this.footerView = footerView;
        // footerView is set first so that getItemCount includes it. Example: with 4 orders the
        // count becomes 5, and position 4 is the footer's slot.
        notifyItemInserted(getItemCount()-1);
        notifyDataSetChanged();
    }

    /**
     * 删除脚布局
     *
     */
    public void removeFooterView() {
        // Does nothing when no footer is set.
        if(footerView != null){
            footerView = null;
            notifyItemRemoved(getItemCount()-1);
            notifyDataSetChanged();
        }
    }

    private TakeOrderListener listener ;

    public void setOrderActionListener(TakeOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the adapter position captured at bind time. onItemClick is for the row, and
     * onReturnsClick is for the refund, confirm or comment button.
     */
    public interface TakeOrderListener {
        void onItemClick(int position);
        void onReturnsClick(int position);
    }

    //自定义构造
    public TakeOrderAdapter(Context context, ArrayList<TakeOrderInfo.DataBean.ReturnDataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
               View view;
       ViewHolder holder;
        // A footer holder is built only while a footer is set. Every other case gets an inflated
        // item row.
        if (footerView != null && viewType == TYPE_FOOTER) {
            holder = new ViewHolder(footerView);
        }else {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without attaching it.
            view = LayoutInflater.from(context).inflate (R.layout.take_order_item, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // Footer rows have no bound views, so they are left as they are.
        if (getItemViewType(position)==TYPE_ITEM) {
            holder.tvOrderNumTakeOrderItem.setText(dataList.get(position).getPickup_sn());
            holder.tvReceiveNameTakeOrderItem.setText(dataList.get(position).getReceive_name());
            holder.tvReceivePhoneTakeOrderItem.setText(dataList.get(position).getReceive_phone());
            holder.tvAddressTakeOrderItem.setText(dataList.get(position).getReceive_address());  //地址

            // Three calendars are set to midnight of today, tomorrow and the day after.
            // Calendar.set rolls a day past month end into the next month.
            Calendar today = Calendar.getInstance();
            Calendar currentDatePlusOne = Calendar.getInstance();
            Calendar currentDatePlusTwo = Calendar.getInstance();
            today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH),0,0,0);
            currentDatePlusOne.set(currentDatePlusOne.get(Calendar.YEAR), currentDatePlusOne.get(Calendar.MONTH),currentDatePlusOne.get(Calendar.DAY_OF_MONTH)+1,0,0,0);
            currentDatePlusTwo.set(currentDatePlusTwo.get(Calendar.YEAR), currentDatePlusTwo.get(Calendar.MONTH),currentDatePlusTwo.get(Calendar.DAY_OF_MONTH)+2,0,0,0);
            // set(year, month, day, h, m, s) leaves the milliseconds from getInstance, so they are
            // zeroed to make each bound an exact midnight.
            today.set(Calendar.MILLISECOND, 0);
            currentDatePlusOne.set(Calendar.MILLISECOND, 0);
            currentDatePlusTwo.set(Calendar.MILLISECOND, 0);
            String dateStr = "";  //时间

            // Both ends of the pickup window are parsed with second precision. Only start decides
            // the day label.
            long start = DateUtil.parseTime(dataList.get(position).getIdle_start_time(),"yyyy-MM-dd HH:mm:ss");
            long end = DateUtil.parseTime(dataList.get(position).getIdle_end_time(),"yyyy-MM-dd HH:mm:ss");
            Logger.e("start:" + start + "end:" + end);
            // The ranges are half-open. A start from today 00:00 up to but not including tomorrow
            // 00:00 shows today. The following day shows tomorrow. Past times and later days show
            // the full date of start.
            if ((start < currentDatePlusOne.getTimeInMillis()) && ( start >= today.getTimeInMillis())) {
                dateStr = "今天";
                holder.tvDateTakeOrderItem.setText(dateStr);
            } else if ((start< currentDatePlusTwo.getTimeInMillis()) && ( start >= currentDatePlusOne.getTimeInMillis())) {
                dateStr = "明天";
                holder.tvDateTakeOrderItem.setText(dateStr);
            } else {
                dateStr = DateUtil.formatTime(start, "yyyy-MM-dd");
                holder.tvDateTakeOrderItem.setText(dateStr);
            }
            // Only times of day are shown. A window crossing midnight reads like 23:00——01:00,
            // with no end date.
            holder.tvHourTakeOrderItem.setText(DateUtil.formatTime(start, "HH:mm") + "——" + DateUtil.formatTime(end, "HH:mm"));
            holder.tvMoneyTakeOrderItem.setText(dataList.get(position).getPay_price());  //价格
            // An is_refund of 1 shows the button, and any other value hides it but keeps its
            // space. The status branches below may make it visible again.
            if (dataList.get(position).getIs_refund() == 1) { //是否调用退款 字段
                holder.tvReturnsTakeOrderItem.setVisibility(View.VISIBLE);
            }else {
                holder.tvReturnsTakeOrderItem.setVisibility(View.INVISIBLE);
            }
            // Reset on every bind because a recycled holder may still hide the pickup code, or show
            // another button text, from an earlier order.
            holder.tvTakeNumTakeOrderItem.setVisibility(View.VISIBLE);
            holder.tvReturnsTakeOrderItem.setText("退款");
            holder.tvTakeNumTakeOrderItem.setText("(取件码:"+dataList.get(position).getReceive_password()+")");
            // Only the first matching branch runs. The order is: not taken, then awaiting
            // confirmation (confirm button), then awaiting a comment (comment button, pickup code
            // hidden).
            if(dataList.get(position).getTake_status().equals("0")){
                holder.tvStatusTakeOrderItem.setText("未接单");
            }else if (dataList.get(position).getConfirm_status().equals("0")){  // 等待确认

                holder.tvReturnsTakeOrderItem.setVisibility(View.VISIBLE);
                holder.tvReturnsTakeOrderItem.setText("确认");
                holder.tvStatusTakeOrderItem.setText("未完成");
            }else if(dataList.get(position).getComment_status().equals("0")){ // 待评论

                holder.tvReturnsTakeOrderItem.setVisibility(View.VISIBLE);
                holder.tvReturnsTakeOrderItem.setText("评论");
                holder.tvStatusTakeOrderItem.setText("已完成");
                holder.tvTakeNumTakeOrderItem.setVisibility(View.INVISIBLE);
            }
            // This check is independent of the chain above. A commented order replaces the status
            // text and hides the pickup code, but leaves the button as set before.
            if(dataList.get(position).getComment_status().equals("1")){

                holder.tvStatusTakeOrderItem.setText("已评论");
                holder.tvTakeNumTakeOrderItem.setVisibility(View.INVISIBLE);
            }
            // This check runs last, so a refunded order overrides every earlier status and shows
            // the refund reason. GONE removes the pickup code's space from the layout, where
            // INVISIBLE would keep it.
            if (dataList.get(position).getRefund_status().equals("1")) { //申请退款状态

                holder.tvStatusTakeOrderItem.setText("已退款   退款原因:"+dataList.get(position).getRefund_reason());
                holder.tvTakeNumTakeOrderItem.setVisibility(View.GONE);
            }

            // The listener is read at click time, so setting it after binding still works.
            // position is fixed when the row is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.onItemClick(position);
                }
            });
            holder.tvReturnsTakeOrderItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.onReturnsClick(position);
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The footer adds one row, and a null list counts as empty. Example: a footer with 2
        // orders gives 3, and a footer with a null list gives 1.
        return footerView != null?dataList==null? 1:dataList.size()+1: dataList==null? 0:dataList.size();
    }

    /**
     * 内容项
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvOrderNum_take_order_item)
        TextView tvOrderNumTakeOrderItem;
        @Bind(R.id.tvReceiveName_take_order_item)
        TextView tvReceiveNameTakeOrderItem;
        @Bind(R.id.tvReceivePhone_take_order_item)
        TextView tvReceivePhoneTakeOrderItem;
        @Bind(R.id.tvAddress_take_order_item)
        TextView tvAddressTakeOrderItem;
        @Bind(R.id.tvDate_take_order_item)
        TextView tvDateTakeOrderItem;
        @Bind(R.id.tvHour_take_order_item)
        TextView tvHourTakeOrderItem;
        @Bind(R.id.tvMoney_take_order_item)
        TextView tvMoneyTakeOrderItem;
        @Bind(R.id.tvStatus_take_order_item)
        TextView tvStatusTakeOrderItem;
        @Bind((R.id.tvTakeNum_take_order_item))
        TextView tvTakeNumTakeOrderItem;
        @Bind(R.id.tvReturns_take_order_item)
        TextView tvReturnsTakeOrderItem;


        ViewHolder(View itemView) {
            super(itemView);
            // The footer view lacks the item ids, so it is not bound. The holder reads the
            // adapter's current footerView, which needs it to be a non-static inner class.
            if(itemView==footerView) return;
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Only the last position is the footer, and only while one is set. With 2 orders and a footer,
     * position 2 is TYPE_FOOTER.
     */
    @Override
    public int getItemViewType(int position) {
        //最后一个item设置为footerView
        if (footerView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }
}
