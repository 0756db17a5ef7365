/*
 * Binds trade record rows (title, amount, time) to a RecyclerView from a list shared with
 * TradeRecordActivity, which appends pages and calls notifyDataSetChanged. The holder finds its
 * three TextViews once, so binding only sets text.
 */
package com.belvavik.gs.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvavik.gs.bean.TradeRecordBean;
import com.interheart.bagenge.R;

import java.util.List;

/**
 * 交易记录行：标题、金额、时间
 */
public class TradeRecordAdapter extends RecyclerView.Adapter<TradeRecordAdapter.Holder> {

    /**
     * Held by reference; the adapter never copies or edits it.
     */
    private List<TradeRecordBean.Record> list;

    public TradeRecordAdapter(List<TradeRecordBean.Record> list) {
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trade_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TradeRecordBean.Record record = list.get(position);
        holder.tvTitle.setText(record.getTitle());
        // Two decimals with no currency sign, so 8 shows as 8.00; formatting follows the default
        // locale.
        holder.tvMoney.setText(String.format("%.2f", record.getMoney()));
        holder.tvTime.setText(record.getTime());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks the views up once per inflated row, so recycled rows skip findViewById.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvMoney, tvTime;

        Holder(View view) {
            super(view);
            tvTitle = (TextView) view.findViewById(R.id.tv_title);
            tvMoney = (TextView) view.findViewById(R.id.tv_money);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
