package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.SearchHistoryInfo;

import java.util.ArrayList;

/**
 * Shows past searches, one inflated search_history_item row for each SearchHistoryInfo. bindItem
 * copies the entry's company_name, express_num and time fields straight into the row, and hides
 * the separator on the first row. The click listener passes the row's position back to the
 * registered OnSearchHistoryClickListener.
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Kept by reference, so changes to it show up after the owner calls a notify method. A null
     * list gives zero rows.
     */
    private ArrayList<SearchHistoryInfo> histories;
    private OnSearchHistoryClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnSearchHistoryClickListener listener) {
        this.listener = listener;
    }

    public SearchHistoryAdapter(Context context, ArrayList<SearchHistoryInfo> histories) {
        this.context = context;
        this.histories = histories;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // The first row has nothing above it, so its separator is hidden. Later rows set it back
        // to VISIBLE, because a recycled holder may have been row 0.
        if (position == 0) {
            holder.viewSearchHistoryItem.setVisibility(View.GONE);
        } else {
            holder.viewSearchHistoryItem.setVisibility(View.VISIBLE);
        }
        holder.tvCompanySearchHistoryItem.setText(histories.get(position).company_name);
        // A fixed label is prefixed to express_num; a null express_num would appear as the text
        // "null" through string concatenation.
        holder.tvExpressNumSearchHistoryItem.setText("运单号:" + histories.get(position).express_num);
        holder.tvTimeSearchHistoryItem.setText(histories.get(position).time);

        // The listener keeps the position from bind time, and clicks before a listener is set are
        // dropped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories == null ? 0 : histories.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.view_search_history_item)
        View viewSearchHistoryItem;
        @Bind(R.id.tvCompany_search_history_item)
        TextView tvCompanySearchHistoryItem;
        @Bind(R.id.tvExpressNum_search_history_item)
        TextView tvExpressNumSearchHistoryItem;
        @Bind(R.id.tvTime_search_history_item)
        TextView tvTimeSearchHistoryItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is an index into histories.
     */
    public interface OnSearchHistoryClickListener {

        void onItemClick(int position);
    }
}
