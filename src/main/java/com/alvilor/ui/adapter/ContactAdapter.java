/*
 * Lists PhoneInfo entries one per row, showing each entry's name and phone. Row taps are reported
 * as the index into phones through OnItemClickListener. Each row shows a divider except the last.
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
import com.alvilor.model.PhoneInfo;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    private Context context;
    private ArrayList<PhoneInfo> phones;
    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ContactAdapter(Context context, ArrayList<PhoneInfo> phones) {
        this.phones = phones;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemV);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only the last entry hides its divider. Setting visibility in both branches stops a
        // recycled holder from keeping its previous state. For example, with 3 phones, positions 0
        // and 1 show the line and position 2 hides it.
        if (position == phones.size() - 1) {
            holder.viewLineContactItem.setVisibility(View.GONE);
        } else {
            holder.viewLineContactItem.setVisibility(View.VISIBLE);
        }

        holder.tvNameContactItem.setText(phones.get(position).getName());
        holder.tvPhoneContactItem.setText(phones.get(position).getPhone());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is captured when the row is bound and passed on as the index
                    // into phones. Nothing is reported until setListener has been called.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view instead of throwing.
        return phones == null ? 0 : phones.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvName_contact_item)
        TextView tvNameContactItem;
        @Bind(R.id.tvPhone_contact_item)
        TextView tvPhoneContactItem;
        @Bind(R.id.viewLine_contact_item)
        View viewLineContactItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
