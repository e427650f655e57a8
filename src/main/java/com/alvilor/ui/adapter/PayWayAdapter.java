package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.PayWayInfo;

import java.util.ArrayList;

/**
 * Lists payment methods, one inflated pay_way_item row for each entry in payWays, with a single
 * view type. Each bind sets the row's name and icon from the entry and installs a click listener.
 * That listener reports the bound position to the registered OnPayWayClickListener.
 */
public class PayWayAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference; a null list counts as empty.
     */
    private ArrayList<PayWayInfo> payWays;
    private OnPayWayClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnPayWayClickListener listener) {
        this.listener = listener;
    }

    public PayWayAdapter(Context context, ArrayList<PayWayInfo> payWays) {
        this.context = context;
        this.payWays = payWays;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_way_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * getPay_icon is passed to setImageResource, so it must be a drawable resource id. The click
     * listener is replaced on every bind, so a recycled row always reports its current position.
     */
    public void bindItem(ViewHolder holder, final int position) {
        holder.tvNamePayWayItem.setText(payWays.get(position).getPay_name());
        holder.ivIconPayWayItem.setImageResource(payWays.get(position).getPay_icon());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks before setOnItemClickListener is called are ignored.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return payWays == null ? 0 : payWays.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ivIcon_pay_way_item)
        ImageView ivIconPayWayItem;
        @Bind(R.id.tvName_pay_way_item)
        TextView tvNamePayWayItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is an index into payWays, because this adapter has no header rows.
     */
    public interface OnPayWayClickListener {

        void onItemClick(int position);
    }
}
