/*
 * Shows delivery addresses in a RecyclerView, one express_address_item row per DataBean, and
 * forwards taps to an AddressActionListener. The adapter keeps the list reference it was given, so
 * the caller owns the data. onCreateViewHolder inflates a row, and ViewHolder has ButterKnife bind
 * its views. onBindViewHolder fills in name, phone and address, picks the checkbox icon from the
 * default flag and wires four click handlers. Each handler reports the position from bind time and
 * does nothing while no listener is set.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.R;
import com.alvilor.model.ExpressAddressInfo;

import java.util.ArrayList;

public class ExpressAddressAdapter extends RecyclerView.Adapter<ExpressAddressAdapter.ViewHolder> {
    private Context context;
    private ArrayList<ExpressAddressInfo.DataBean> dataList;
    /**
     * Optional and set through setListener. While it is null, every click handler ignores the tap.
     */
    private AddressActionListener listener;

    public void setListener(AddressActionListener listener) {
        this.listener = listener;
    }

    /**
     * dataList may be null, in which case getItemCount reports no rows.
     */
    public ExpressAddressAdapter(Context context, ArrayList<ExpressAddressInfo.DataBean> dataList){
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params, while
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.express_address_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvAddressExpressAddressItem.setText(dataList.get(position).getAddress());
        holder.tvNameExpressAddressItem.setText(dataList.get(position).getName());
        holder.tvPhoneExpressAddressItem.setText(dataList.get(position).getPhone());
        Drawable drawable;
        // Only the exact string "1" marks the default address; any other value, such as "0", gets
        // the unchecked box. is_default must be non-null, because equals is called on it.
        if (dataList.get(position).getIs_default().equals("1")){
            drawable = context.getResources().getDrawable(R.drawable.check_box_pressed);
        }else {
            drawable = context.getResources().getDrawable(R.drawable.check_box_normal);
        }

        // setCompoundDrawables uses the drawable's bounds, so they are set to its minimum size
        // before it goes to the left of the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.tvDefExpressAddressItem.setCompoundDrawables(drawable, null, null, null);

        // position is captured when the row is bound. The listener gets that index, not one looked
        // up again at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(position);
                }
            }
        });

        holder.tvDefExpressAddressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    // The tapped view is passed too, so the listener can act on the checkbox view
                    // directly.
                    listener.onSetDefault(position, view);
                }
            }
        });

        holder.tvEditExpressAddressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onEdit(position);
                }
            }
        });

        holder.tvDeleteExpressAddressItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDelete(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return dataList==null?0:dataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.tvName_express_address_item)
        TextView tvNameExpressAddressItem;
        @Bind(R.id.tvPhone_express_address_item)
        TextView tvPhoneExpressAddressItem;
        @Bind(R.id.tvAddress_express_address_item)
        TextView tvAddressExpressAddressItem;
        @Bind(R.id.tvDef_express_address_item)
        TextView tvDefExpressAddressItem;
        @Bind(R.id.tvEdit_express_address_item)
        TextView tvEditExpressAddressItem;
        @Bind(R.id.tvDelete_express_address_item)
        TextView tvDeleteExpressAddressItem;

        ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Every callback receives an index into the list passed to the constructor.
     */
    public interface AddressActionListener {
        void onItemClick(int position);

        void onSetDefault(int position, View view);

        void onEdit(int position);

        void onDelete(int position);
    }

}
