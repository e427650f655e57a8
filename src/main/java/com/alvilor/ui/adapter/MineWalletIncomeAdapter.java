/*
 * Shows a wallet's income records as a vertical list of rows, each giving an order number, a
 * description and an amount in yuan. The list passed to the constructor is kept by reference, not
 * copied, so the caller's later changes show up after the list is notified. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to the typed createItemHolder and
 * bindItem.
 */
package com.alvilor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvilor.R;
import com.alvilor.model.RequestMineWalletIncomeInfo;

import java.util.ArrayList;

/**
 * @description 我的钱包收入流水
 */
public class MineWalletIncomeAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * May be null; getItemCount then reports zero rows, so bindItem is never reached for a null
     * list.
     */
    private ArrayList<RequestMineWalletIncomeInfo.DataBean.ReturnDataBean> incomes;

    public MineWalletIncomeAdapter(Context context, ArrayList<RequestMineWalletIncomeInfo.DataBean.ReturnDataBean> incomes) {
        this.context = context;
        this.incomes = incomes;
    }

    public IncomeViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mine_wallet_income_item, parent, false);
        return new IncomeViewHolder(view);
    }

    /**
     * Each text is built by concatenation, so a null getter value is shown as the word "null"; for
     * example, an amount of 12.5 is shown as "12.5元".
     */
    public void bindItem(IncomeViewHolder holder, int position) {
        if (incomes != null) {
            holder.orderSnView.setText("订单号: " + incomes.get(position).getIncome_table_order_sn());
            holder.remarkView.setText("收入描述: " + incomes.get(position).getIncome_table_remark());
            holder.moneyView.setText(incomes.get(position).getIncome_table_money() + "元");
        }

    }

    @Override
    public int getItemCount() {
        return incomes == null ? 0 : incomes.size();
    }

    class IncomeViewHolder extends RecyclerView.ViewHolder {
        public TextView orderSnView;    // 订单号
        public TextView remarkView;     // 收入描述
        public TextView moneyView;      // 金额

        public IncomeViewHolder(View itemView) {
            super(itemView);
            orderSnView = itemView.findViewById(R.id.tvOrder_mine_wallet_income_item);
            remarkView = itemView.findViewById(R.id.tvRemark_mine_wallet_income_item);
            moneyView = itemView.findViewById(R.id.tvMoney_mine_wallet_income_item);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns IncomeViewHolder, for every
        // view type.
        bindItem((IncomeViewHolder) holder, position);
    }
}
