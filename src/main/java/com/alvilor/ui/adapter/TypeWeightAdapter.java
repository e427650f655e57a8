/*
 * Shows a list of delivery item types in which exactly one row, at selectedPosition, is
 * highlighted with blue text and a blue border. Taps are not handled here: the row passes its
 * index to an OnTypeClickListener, and the caller chooses whether to call setSelectedPosition.
 * That call stores the new index and redraws every row. The row's text view is filled in by
 * ButterKnife when its holder is built.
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

import com.alvilor.R;
import com.alvilor.model.TypeWeightInfo;

import java.util.ArrayList;

/**
 * @description 配送物品类型和重量
 */
public class TypeWeightAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<TypeWeightInfo> types;
    /**
     * A plain index with no range check; a value past the end simply leaves no row highlighted.
     */
    private int selectedPosition = 0;  // 默认选中第一项

    public TypeWeightAdapter(Context context, ArrayList<TypeWeightInfo> types) {
        this.context = context;
        this.types = types;
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    private OnTypeClickListener listener;

    public interface OnTypeClickListener {
        void onTypeClick(int position);
    }

    /**
     * The whole list is redrawn, not just the old and new rows, so the previous highlight is
     * cleared as well.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.type_weight_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Both branches set the colour and the background, because recycled holders keep whatever
     * styling they last had.
     */
    public void bindItem(ViewHolder holder, final int position) {
        if (position == selectedPosition) {
            holder.tvTypeNameTypeWeightItem.setTextColor(context.getResources().getColor(R.color.text_blue));
            holder.tvTypeNameTypeWeightItem.setBackgroundResource(R.drawable.border_white_text_blue_r5);
        } else {
            holder.tvTypeNameTypeWeightItem.setTextColor(context.getResources().getColor(R.color.text_black));
            holder.tvTypeNameTypeWeightItem.setBackgroundResource(R.drawable.border_white_gray_r5);
        }
        holder.tvTypeNameTypeWeightItem.setText(types.get(position).getTypeName());
        // The position is captured when the row is bound. Every row is bound again after
        // notifyDataSetChanged, but other changes that move rows without rebinding them would
        // leave the old index in place.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener, taps do nothing.
                if (listener != null) {
                    listener.onTypeClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvTypeName_type_weight_item)
        TextView tvTypeNameTypeWeightItem;

        ViewHolder(View view) {
            super(view);
            // Fills the annotated field through its ViewBinder; the field must be non-private for
            // this to work.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }
}
