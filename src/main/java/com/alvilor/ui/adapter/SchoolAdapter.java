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
import com.alvilor.model.SchoolInfo;

import java.util.ArrayList;

/**
 * Lists schools alphabetically, and labels each group with its first letter. bindItem hides the
 * divider on row 0 and shows the name. getSectionForPosition and getPositionForSection decide
 * whether this row is the first one for its letter, and only that row shows the letter label.
 * Clicks report the row position to an OnSchoolClickListener.
 */
public class SchoolAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Entries with the same first letter are expected to sit together. Only the first entry for
     * each letter gets a label, so a letter that appears again later stays unlabeled.
     */
    private ArrayList<SchoolInfo.DataBean> schools;
    private OnSchoolClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((ViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void setOnItemClickListener(OnSchoolClickListener listener) {
        this.listener = listener;
    }

    public SchoolAdapter(Context context, ArrayList<SchoolInfo.DataBean> schools) {
        this.context = context;
        this.schools = schools;
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.school_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, final int position) {
        // Row 0 has nothing above it to separate, so its divider is hidden. All other rows set it
        // back to VISIBLE, because holders are recycled.
        if (position == 0) {
            holder.viewLineSchoolItem.setVisibility(View.GONE);
        } else {
            holder.viewLineSchoolItem.setVisibility(View.VISIBLE);
        }
        holder.tvNameSchoolItem.setText(schools.get(position).getName());
        // 获取首字母
        int section = getSectionForPosition(position);
        // 如果是原始数据的第一个出现此首字母
        if (position == getPositionForSection(section)) {
            holder.tvAlphaSchoolItem.setVisibility(View.VISIBLE);
            // The label shows first_letter as stored, not upper-cased. With first letters "a",
            // "A", "b", rows 0 and 2 show "a" and "b", and row 1 is hidden because its section 65
            // first appears at row 0.
            holder.tvAlphaSchoolItem.setText(schools.get(position).getFirst_letter());
        } else {
            holder.tvAlphaSchoolItem.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    /**
     * The section is the char code of first_letter's first character, upper-cased as
     * getPositionForSection compares it; "B" and "b" give 66. first_letter must be non-empty.
     */
    public int getSectionForPosition(int position) {
        return Character.toUpperCase(schools.get(position).getFirst_letter().charAt(0));
    }

    /**
     * Scans from the start and returns the first index whose upper-cased first letter equals
     * section, so every bind costs a pass over the list. It returns -1 only when no entry matches,
     * which cannot happen for a section taken from an existing row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < schools.size(); i++) {
            String first_letter = schools.get(i).getFirst_letter();
            char firstChar = first_letter.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return schools == null ? 0 : schools.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewLine_school_item)
        View viewLineSchoolItem;
        @Bind(R.id.tvAlpha_school_item)
        TextView tvAlphaSchoolItem;
        @Bind(R.id.tvName_school_item)
        TextView tvNameSchoolItem;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * position is an index into schools.
     */
    public interface OnSchoolClickListener {

        void onItemClick(int position);
    }
}
