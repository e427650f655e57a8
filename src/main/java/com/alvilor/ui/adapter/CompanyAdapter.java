/*
 * Shows a company picker as one RecyclerView. Adapter position 0 is a header row holding a nested
 * list of hot companies. Each later position p shows companies.get(p - 1) with its logo, its name
 * and an alphabet letter header. Every row uses the same company_item layout, and onBindViewHolder
 * toggles which half is visible. Clicks go out through OnItemClickListener: hot-row clicks as
 * onHotCompanyClick with the nested list's position, company clicks as onItemClick with the index
 * into companies.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alvilor.AlviLorApplication;
import com.alvilor.R;
import com.alvilor.model.CompanyInfo;
import com.alvilor.model.commdata.CommUrl;
import de.hdodenhof.circleimageview.CircleImageView;
import com.alvilor.view.MyRecyclerView;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CompanyInfo.DataBean> companies;
    private ArrayList<CompanyInfo.DataBean> hotCompanies;
    private OnItemClickListener listener;
    /**
     * Replaced by a new HotCompanyAdapter each time position 0 is bound.
     */
    private HotCompanyAdapter hotAdapter;

    public CompanyAdapter(Context context, ArrayList<CompanyInfo.DataBean> companies, ArrayList<CompanyInfo.DataBean> hotCompanies) {
        this.context = context;
        this.companies = companies;
        this.hotCompanies = hotCompanies;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemV = LayoutInflater.from(context).inflate(R.layout.company_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemV);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The header reuses the company row layout, so the company half and the divider must be
        // hidden here. A recycled holder may still show them from an earlier bind.
        if (position == 0) {
            holder.llHotCompanyExpressCompanyItem.setVisibility(View.VISIBLE);
            holder.llAllCompanyExpressCompanyItem.setVisibility(View.GONE);
            holder.viewLineExpressCompanyItem.setVisibility(View.GONE);
            holder.myRvContentExpressCompanyItem.setLayoutManager(new LinearLayoutManager(context));


            // A fresh nested adapter is built on every bind of the header, so hotCompanies is read
            // again each time the header comes into view.
            hotAdapter = new HotCompanyAdapter(context, hotCompanies);
            holder.myRvContentExpressCompanyItem.setAdapter(hotAdapter);
            hotAdapter.setListener(new HotCompanyAdapter.HotCompanyClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The nested tap is forwarded only if a listener has been set. The position is
                    // the one HotCompanyAdapter reports, not an index into companies.
                    if (listener != null) {
                        listener.onHotCompanyClick(position);
                    }
                }
            });
        } else {
            holder.llHotCompanyExpressCompanyItem.setVisibility(View.GONE);
            holder.llAllCompanyExpressCompanyItem.setVisibility(View.VISIBLE);

            // Position 1 holds the first company, so only that row shows the title and the divider
            // above the list. Every other company row hides them.
            if (position == 1) {
                holder.viewLineExpressCompanyItem.setVisibility(View.VISIBLE);
                holder.llAllCompanyExpressCompanyItem.setVisibility(View.VISIBLE);
                holder.tvTitleExpressCompanyItem.setVisibility(View.VISIBLE);
            } else {
                holder.viewLineExpressCompanyItem.setVisibility(View.GONE);
                holder.tvTitleExpressCompanyItem.setVisibility(View.GONE);
            }

            // 显示图片的配置
            AlviLorApplication.displayImage(CommUrl.IMG_URL + companies.get(position - 1).getCompany_img(),
                    holder.civCompanyImgExpressCompanyItem);

            // position - 1 turns the adapter position into an index into companies; for example,
            // position 3 shows companies.get(2).
            holder.tvCompanyNameExpressCompanyItem.setText(companies.get(position - 1).getCompany_name());

            // 此位置字母不等于上一个位置字母，显示
            if ((position - 1) == findPositionByLetter(getFirstLetterAt((position - 1)))) {
                holder.tvAlphaExpressCompanyItem.setVisibility(View.VISIBLE);
                holder.tvAlphaExpressCompanyItem.setText(companies.get(position - 1).getFirst_letter());
            } else {
                holder.tvAlphaExpressCompanyItem.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the index into companies, not the adapter position.
                        listener.onItemClick(position - 1);

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the hot-company header. With companies null or empty the count is 1, so
        // only the header is shown.
        return companies == null ? 1 : companies.size() + 1;
    }

    /**
     * 根据当前位置获取分类字母的Char值
     */
    public int getFirstLetterAt(int position) {
        // first_letter must be non-empty or charAt(0) throws. The char is upper-cased, as
        // findPositionByLetter compares it.
        return Character.toUpperCase(companies.get(position).getFirst_letter().charAt(0));
    }

    /**
     * 根据首字母的Char值获取该首字母中的第一次出现的位置
     */
    public int findPositionByLetter(int firstLetter) {
        // Linear scan from the start, so each bound row costs a pass over companies up to the
        // first match. The result is always the earliest index with that letter.
        for (int i = 0; i < companies.size(); i++) {
            if (companies.get(i).getFirst_letter().toUpperCase().charAt(0) == firstLetter) {
                return i;
            }
        }
        // No first letter matched. Company rows compare this against an index of 0 or more, so -1
        // never shows a header.
        return -1;
    }

    /**
     * Holds the views of one company_item row. ButterKnife.bind in the constructor fills the
     * fields through CompanyAdapter$ViewHolder$$ViewBinder, so they are set before
     * onBindViewHolder runs.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.llHotCompany_express_company_item)
        LinearLayout llHotCompanyExpressCompanyItem;
        @Bind(R.id.myRvContent_express_company_item)
        MyRecyclerView myRvContentExpressCompanyItem;
        @Bind(R.id.llAllCompany_express_company_item)
        LinearLayout llAllCompanyExpressCompanyItem;
        @Bind(R.id.tvTitle_express_company_item)
        TextView tvTitleExpressCompanyItem;

        @Bind(R.id.tvAlpha_express_company_item)
        TextView tvAlphaExpressCompanyItem;
        @Bind(R.id.civCompanyImg_express_company_item)
        CircleImageView civCompanyImgExpressCompanyItem;
        @Bind(R.id.tvCompanyName_express_company_item)
        TextView tvCompanyNameExpressCompanyItem;
        @Bind(R.id.viewLine_express_company_item)
        View viewLineExpressCompanyItem;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * onItemClick receives an index into companies. onHotCompanyClick receives the position
     * reported by the nested hot list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onHotCompanyClick(int position);
    }
}
