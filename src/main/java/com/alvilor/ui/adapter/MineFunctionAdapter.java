/*
 * Shows function entries, each a title with an icon above it, taken by index from parallel titles
 * and iconIds arrays. Taps are reported to a MineFunctionClickListener. onBindViewHolder shows or
 * hides two Space views by position to set the gaps around each entry. A tap is forwarded only
 * when ClickUtil.isFastClick returns false.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ui.ClickUtil;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;

public class MineFunctionAdapter extends RecyclerView.Adapter<MineFunctionAdapter.ViewHolder>{
    private Context context;
    private String[] titles;
    private int[] iconIds;
    private MineFunctionClickListener listener;

    public void setListener(MineFunctionClickListener listener) {
        this.listener = listener;
    }

    /**
     * iconIds must be at least as long as titles, because the row count comes from titles and each
     * position indexes both arrays.
     */
    public MineFunctionAdapter(Context context, String[] titles, int [] iconIds){
        this.context = context;
        this.titles = titles;
        this.iconIds = iconIds;
    }

    @Override
    public MineFunctionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_function_item, parent, false);
        MineFunctionAdapter.ViewHolder viewHolder = new MineFunctionAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MineFunctionAdapter.ViewHolder holder, final int position) {
        holder.tvFunctionMineFunctionItem.setText(titles[position]);
        // Every third position from 0 (0, 3, 6 …) hides the left space. Position 4 leaves
        // remainder 1 and keeps it.
        if (position%3==0){
            holder.spaceLeftMineFunctionItem.setVisibility(View.GONE);
        }else {
            holder.spaceLeftMineFunctionItem.setVisibility(View.VISIBLE);
        }
        // Only the entry at iconIds.length-1 hides its bottom space; with 7 icons that is position
        // 6. The check takes its length from iconIds, not titles.
        if (position==iconIds.length-1){
            holder.spaceBottomMineFunctionItem.setVisibility(View.GONE);
        }else {
            holder.spaceBottomMineFunctionItem.setVisibility(View.VISIBLE);
        }
        // The icon gets bounds at its minimum size, because setCompoundDrawables draws by the
        // drawable's bounds. It is then placed above the text.
        Drawable drawable = context.getResources().getDrawable(iconIds[position]);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvFunctionMineFunctionItem.setCompoundDrawables(null, drawable, null, null);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener check sits inside the fast-click guard, so a tap rejected by
                // ClickUtil never reaches it.
                if (!ClickUtil.isFastClick()) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Only titles sets the row count, and a null array gives zero rows.
        return titles==null?0:titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvFunction_mine_function_item)
        TextView tvFunctionMineFunctionItem;
        @Bind(R.id.spaceLeft_mine_function_item)
        Space spaceLeftMineFunctionItem;
        @Bind(R.id.spaceBottom_mine_function_item)
        Space spaceBottomMineFunctionItem;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface MineFunctionClickListener {
        void onItemClick(int position);
    }
}
