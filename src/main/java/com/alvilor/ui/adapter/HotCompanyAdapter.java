/*
 * Lists companies in a RecyclerView and reports row taps to a HotCompanyClickListener. Each row
 * shows a DataBean's name and a circular image loaded from CommUrl.IMG_URL plus the item's image
 * path. Rows are inflated from hot_company_item, and ViewHolder has ButterKnife bind their views.
 * Only the first row hides its divider view.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.CompanyInfo;
import com.alvilor.model.commdata.CommUrl;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class HotCompanyAdapter extends RecyclerView.Adapter<HotCompanyAdapter.ViewHolder>{
    private Context context;
    private ArrayList<CompanyInfo.DataBean> dataList;

    public HotCompanyAdapter(Context context, ArrayList<CompanyInfo.DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    public void setListener(HotCompanyClickListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; taps are then ignored.
     */
    private HotCompanyClickListener listener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hot_company_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are recycled, so positions 1 and up must show the divider again explicitly.
        // Otherwise a holder reused from position 0 would keep it hidden.
        if (position == 0){
            holder.viewLineExpressHotCompanyItem.setVisibility(View.GONE);
        }else {
            holder.viewLineExpressHotCompanyItem.setVisibility(View.VISIBLE);
        }
        holder.tvNameExpressHotCompanyItem.setText(dataList.get(position).getCompany_name());
        // The URL is the prefix joined directly to the company's image path, and
        // AlviLorApplication.displayImage loads it into the circle view.
        AlviLorApplication.displayImage(CommUrl.IMG_URL+dataList.get(position).getCompany_img(), holder.civImgExpressHotCompanyItem);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // Reports the position captured at bind time.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.viewLine_express_hot_company_item)
        View viewLineExpressHotCompanyItem;
        @Bind(R.id.civImg_express_hot_company_item)
        CircleImageView civImgExpressHotCompanyItem;
        @Bind(R.id.tvName_express_hot_company_item)
        TextView tvNameExpressHotCompanyItem;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface HotCompanyClickListener {
        void onItemClick(int position);
    }
}
