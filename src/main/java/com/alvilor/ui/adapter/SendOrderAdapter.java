/*
 * Shows send orders in a RecyclerView, with an optional footer view after the last order.
 * getItemCount and getItemViewType both read footerView, so when a footer is set it takes the last
 * position and gets TYPE_FOOTER. createHolder wraps that footer for TYPE_FOOTER and inflates
 * send_order_item for everything else. bindItem fills only TYPE_ITEM rows: it shows the idle time
 * as today, tomorrow or a date, plus the hour, and picks a status text and action button from the
 * order's status strings. Clicks on a row, or on its button, go to the SendOrderListener with the
 * bound position.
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
import com.alvilor.model.SendOrderInfo;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Calendar;

public class SendOrderAdapter extends RecyclerView.Adapter{
    private Context context;//上下文

    public static final int TYPE_ITEM = 2; //内容项

    public static final int TYPE_FOOTER = 1;  //脚布局

    private View footerView;  //脚布局

    /**
     * Kept by reference from the constructor. getItemCount treats null as an empty list, and
     * bindItem indexes it directly for every item row.
     */
    private ArrayList<SendOrderInfo.DataBean.ReturnDataBean> dataList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for footer rows too, because createHolder wraps the footer in this same
        // ViewHolder class; bindItem then skips them.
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
        // footerView is assigned first so that getItemCount already counts the footer. Example:
        // with 5 orders the count becomes 6, and position 5, the footer's slot, is notified.
        notifyItemInserted(getItemCount()-1);
        notifyDataSetChanged();
    }

    /**
     * 删除脚布局
     *
     */
    public void removeFooterView() {
        // Does nothing when no footer is set, so repeated calls are harmless.
        if(footerView != null){
            footerView = null;
            notifyItemRemoved(getItemCount()-1);
            notifyDataSetChanged();
        }
    }

    private SendOrderListener listener ;

    public void setOrderActionListener(SendOrderListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the adapter position captured when the row was bound. onItemClick is for the whole
     * row and onReturnsClick is for the row's action button.
     */
    public interface SendOrderListener {
        void onItemClick(int position);
        void onReturnsClick(int position);
    }

    //自定义构造
    public SendOrderAdapter(Context context, ArrayList<SendOrderInfo.DataBean.ReturnDataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // A footer holder is made only while a footer is set. Any other case, including
        // TYPE_FOOTER with no footer, gets an inflated order row.
        if (footerView != null && viewType == TYPE_FOOTER) {
            holder = new ViewHolder(footerView);
        } else {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // and leaves attaching it to the RecyclerView.
            final View view = LayoutInflater.from(context).inflate (R.layout.send_order_item, parent, false);
            holder = new ViewHolder(view);
        }
        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        // Footer rows have no bound TextViews, so nothing is set on them.
        if (getItemViewType(position)==TYPE_ITEM) {
            holder.tvOrderNumSendOrderItem.setText(dataList.get(position).getMail_sn());
            holder.tvReceiveNameSendOrderItem .setText(dataList.get(position).getTo_name());
            holder.tvReceivePhoneSendOrderItem.setText(dataList.get(position).getTo_phone());
            holder.tvAddressSendOrderItem.setText(dataList.get(position).getTo_address());  //地址

            // Three calendars are set to midnight of today, tomorrow and the day after.
            // Calendar.set rolls a day past month end into the next month, so the 31st plus one
            // becomes the 1st of the next month.
            Calendar today = Calendar.getInstance();
            Calendar currentDatePlusOne = Calendar.getInstance();
            Calendar currentDatePlusTwo = Calendar.getInstance();
            today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH),today.get(Calendar.DAY_OF_MONTH),0,0,0);
            currentDatePlusOne.set(currentDatePlusOne.get(Calendar.YEAR), currentDatePlusOne.get(Calendar.MONTH),currentDatePlusOne.get(Calendar.DAY_OF_MONTH)+1,0,0,0);
            currentDatePlusTwo.set(currentDatePlusTwo.get(Calendar.YEAR), currentDatePlusTwo.get(Calendar.MONTH),currentDatePlusTwo.get(Calendar.DAY_OF_MONTH)+2,0,0,0);
            // set(year, month, day, h, m, s) keeps the milliseconds from getInstance, so they are
            // zeroed here to make each bound an exact midnight.
            today.set(Calendar.MILLISECOND, 0);
            currentDatePlusOne.set(Calendar.MILLISECOND, 0);
            currentDatePlusTwo.set(Calendar.MILLISECOND, 0);
            String dateStr="";  //时间
            // The idle time is parsed with minute precision and compared below against the three
            // midnight bounds, in milliseconds.
            long current = DateUtil.parseTime(dataList.get(position).getIdle_time(),"yyyy-MM-dd HH:mm");
            Logger.e("current:"+current);

            // The ranges are half-open. From today 00:00 up to but not including tomorrow 00:00,
            // the today label is shown. The next day gets the tomorrow label. Past times and later
            // days show the full date. For example, 23:59 today shows today, and exactly 00:00
            // tomorrow shows tomorrow.
            if ((current < currentDatePlusOne.getTimeInMillis()) && ( current >= today.getTimeInMillis())) {
                dateStr = "今天";
                holder.tvDateSendOrderItem.setText(dateStr);
            } else if ((current < currentDatePlusTwo.getTimeInMillis()) && ( current >= currentDatePlusOne.getTimeInMillis())) {
                dateStr = "明天";
                holder.tvDateSendOrderItem.setText(dateStr);
            } else {
                dateStr = DateUtil.formatTime(current, "yyyy-MM-dd");
                holder.tvDateSendOrderItem.setText(dateStr);
            }
            holder.tvHourSendOrderItem.setText(DateUtil.formatTime(current,"HH:mm"));
            holder.tvMoneySendOrderItem.setText(dataList.get(position).getPay_price());  //价格
            // The button is made visible up front, so a recycled holder hidden by an earlier
            // commented or cancelled order shows it again. The checks below hide it where needed.
            holder.tvReturnsSendOrderItem.setVisibility(View.VISIBLE);

            // Only the first matching branch of this chain runs. The order is: not taken, then the
            // confirm step (pay_status "0") with a confirm button, then not yet commented with a
            // comment button.
            if(dataList.get(position).getTake_status().equals("0")){

                holder.tvStatusSendOrderItem.setText("未接单");
            }else if (dataList.get(position).getPay_status().equals("0")){// 等待确认

                holder.tvReturnsSendOrderItem.setVisibility(View.VISIBLE);
                holder.tvReturnsSendOrderItem.setText("确认");
                holder.tvStatusSendOrderItem.setText("未完成");
            }else if(dataList.get(position).getComment_status().equals("0")){ // 待评论

                holder.tvReturnsSendOrderItem.setVisibility(View.VISIBLE);
                holder.tvReturnsSendOrderItem.setText("评论");
                holder.tvStatusSendOrderItem.setText("已完成");
            }
            // This check is independent of the chain above. A commented order replaces the status
            // text and hides the button while keeping its space in the layout.
            if(dataList.get(position).getComment_status().equals("1")){

                holder.tvStatusSendOrderItem.setText("已评论");
                holder.tvReturnsSendOrderItem.setVisibility(View.INVISIBLE);
            }
            // This check runs last, so a cancelled order overrides every earlier status text and
            // shows its cancel reason.
            if(dataList.get(position).getCancel_status().equals("1")){

                holder.tvStatusSendOrderItem.setText("退单    退单原因:"+dataList.get(position).getCancel_reason());
                holder.tvReturnsSendOrderItem.setVisibility(View.INVISIBLE);
            }

            // The listener field is read at click time, so a listener set after binding still
            // receives clicks. position is fixed when the row is bound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null)
                        listener.onItemClick(position);
                }
            });
            holder.tvReturnsSendOrderItem.setOnClickListener(new View.OnClickListener() {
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
        // The footer adds one row, and a null list counts as empty. Example: a footer with 3
        // orders gives 4, no footer gives 3, and a footer with a null list gives 1.
        return footerView != null? dataList==null? 1:dataList.size()+1: dataList==null? 0:dataList.size();
    }

    /**
     * 内容项
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tvOrderNum_send_order_item)
        TextView tvOrderNumSendOrderItem;
        @Bind(R.id.tvReceiveName_send_order_item)
        TextView tvReceiveNameSendOrderItem;
        @Bind(R.id.tvReceivePhone_send_order_item)
        TextView tvReceivePhoneSendOrderItem;
        @Bind(R.id.tvAddress_send_order_item)
        TextView tvAddressSendOrderItem;
        @Bind(R.id.tvDate_send_order_item)
        TextView tvDateSendOrderItem;
        @Bind(R.id.tvHour_send_order_item)
        TextView tvHourSendOrderItem;
        @Bind(R.id.tvMoney_send_order_item)
        TextView tvMoneySendOrderItem;
        @Bind(R.id.tvStatus_send_order_item)
        TextView tvStatusSendOrderItem;
        @Bind(R.id.tvReturns_send_order_item)
        TextView tvReturnsSendOrderItem;

        ViewHolder(View itemView) {
            super(itemView);
            // The footer view is not bound with ButterKnife because it lacks the item ids. The
            // holder reads the adapter's footerView, which needs it to be a non-static inner
            // class.
            if(itemView==footerView) return;
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Only the last position is the footer, and only while one is set. With 3 orders and a footer,
     * position 3 is TYPE_FOOTER and positions 0–2 are TYPE_ITEM.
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
