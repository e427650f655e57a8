/*
 * Lists deliverers one per row. Each row loads a head image from CommUrl.IMG_URL plus the entry's
 * head_img and shows the name. Taps on the row and on the phone icon go to DeliverClickListener as
 * onItemClick and onPhoneClick, with the index into delivers. A tap is dropped when
 * ClickUtil.isFastClick() returns true or when no listener is set.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.DeliverInfo;
import com.alvilor.model.commdata.CommUrl;

import java.util.ArrayList;

/**
 * 快递员列表 adapter
 */
public class DeliverAdapter extends RecyclerView.Adapter<DeliverAdapter.ViewHolder> {

    private Context context;
    private ArrayList<DeliverInfo.DataBean> delivers;
    private DeliverClickListener listener;

    public void setListener(DeliverClickListener listener) {
        this.listener = listener;
    }

    public DeliverAdapter(Context context, ArrayList<DeliverInfo.DataBean> delivers) {
        this.context = context;
        this.delivers = delivers;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(context).inflate(R.layout.deliver_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemV);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The URL is CommUrl.IMG_URL with head_img appended directly, with no separator added, so
        // head_img is read as a path under that base.
        AlviLorApplication.displayImage(CommUrl.IMG_URL +
                        delivers.get(position).getHead_img(),
                holder.ivHeaderDeliverItem);
        holder.tvNameDeliverItem.setText(delivers.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtil.isFastClick() flags is ignored entirely, not deferred.
                if (!ClickUtil.isFastClick()) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }

                }
            }
        });

        // The phone icon has its own click listener, so a tap on it reports onPhoneClick for the
        // same position instead of onItemClick.
        holder.ivPhoneDeliverItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.isFastClick()) {
                    if (listener != null) {
                        listener.onPhoneClick(position);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows rather than an exception.
        return delivers == null ? 0 : delivers.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivHeader_deliver_item)
        ImageView ivHeaderDeliverItem;
        @Bind(R.id.tvName_deliver_item)
        TextView tvNameDeliverItem;
        @Bind(R.id.ivPhone_deliver_item)
        ImageView ivPhoneDeliverItem;
        @Bind(R.id.tvDistance_deliver_item)
        TextView tvDistanceDeliverItem;
        @Bind(R.id.viewLine_deliver_item)
        View viewLineDeliverItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both callbacks receive the index into delivers that was captured when the row was bound.
     */
    public interface DeliverClickListener {
        void onItemClick(int position);

        void onPhoneClick(int position);
    }
}
