/*
 * Shows a parcel's tracking steps in a RecyclerView and reads the ExpressBean list back to front,
 * so the list's last element appears at the top. The top row gets the express_current icon and the
 * express_flow_current colour. Every other row gets the express_passed icon and deep grey text.
 * Every row except the bottom one shows a connecting line.
 */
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
import com.alvilor.model.LogisticsInfo;

import java.util.ArrayList;

public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder>{
    private Context context;
    private ArrayList<LogisticsInfo.DataBean.ExpressBean> dataList;

    public LogisticsAdapter(Context context, ArrayList<LogisticsInfo.DataBean.ExpressBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.logistics_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reset first because holders are recycled: a holder that last showed the bottom row had
        // its line hidden.
        holder.viewLineExpressLogisticsItem.setVisibility(View.VISIBLE);
        if (position == 0){
            holder.ivFlowExpressLogisticsItem.setImageResource(R.drawable.express_current);
            // The index is reversed. With 5 entries, position 0 reads element 4 and position 4
            // reads element 0.
            holder.tvFlowExpressLogisticsItem.setText(dataList.get(getItemCount()-position-1).getAcceptStation());
            holder.tvTimeExpressLogisticsItem.setText(dataList.get(getItemCount()-position-1).getAcceptTime());
            holder.tvFlowExpressLogisticsItem.setTextColor(context.getResources().getColor(R.color.express_flow_current));
            holder.tvTimeExpressLogisticsItem.setTextColor(context.getResources().getColor(R.color.express_flow_current));
        }else {
            holder.ivFlowExpressLogisticsItem.setImageResource(R.drawable.express_passed);
            holder.tvFlowExpressLogisticsItem.setText(dataList.get(getItemCount()-position-1).getAcceptStation());
            holder.tvTimeExpressLogisticsItem.setText(dataList.get(getItemCount()-position-1).getAcceptTime());
            holder.tvFlowExpressLogisticsItem.setTextColor(context.getResources().getColor(R.color.text_deep_gray));
            holder.tvTimeExpressLogisticsItem.setTextColor(context.getResources().getColor(R.color.text_deep_gray));
        }
        // The bottom row, which shows the list's first element, hides the connecting line.
        if (position==getItemCount()-1){
            holder.viewLineExpressLogisticsItem.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return dataList==null?0:dataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTime_express_logistics_item)
        TextView tvTimeExpressLogisticsItem;
        @Bind(R.id.ivFlow_express_logistics_item)
        ImageView ivFlowExpressLogisticsItem;
        @Bind(R.id.tvFlow_express_logistics_item)
        TextView tvFlowExpressLogisticsItem;
        @Bind(R.id.viewLine_express_logistics_item)
        View viewLineExpressLogisticsItem;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
