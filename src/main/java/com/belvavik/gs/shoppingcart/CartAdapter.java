/*
 * Binds shopping cart rows to a RecyclerView and turns each row's clicks into OnCartListener
 * calls. The adapter holds the caller's list by reference and never changes it or its beans.
 * Selection, count changes and deletion are all requested from the listener, which must update the
 * data and notify the adapter before a row changes. Each bind sets the checkbox from isChoose,
 * formats the price and count, and attaches fresh click listeners that capture that row's bean.
 */
package com.belvavik.gs.shoppingcart;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belvavik.gs.bean.ShoppingCartBean;
import com.interheart.bagenge.R;

import java.util.List;

/**
 * 购物车商品行：选中框、名称、价格、数量加减、删除
 */
public class CartAdapter extends RecyclerView.Adapter<CartAdapter.Holder> {

    /**
     * Callbacks through which the adapter asks its owner to change the cart data.
     */
    public interface OnCartListener {
        /**
         * count is the proposed new count, the current count plus or minus one. No bounds are
         * applied here, so pressing minus at a count of 1 proposes 0.
         */
        void onCount(ShoppingCartBean bean, int count);

        void onDelete(ShoppingCartBean bean);

        void onChoose(ShoppingCartBean bean);
    }

    /**
     * The owner's list; changes to it show only after the owner notifies the adapter.
     */
    private List<ShoppingCartBean> list;
    private OnCartListener listener;

    public CartAdapter(List<ShoppingCartBean> list, OnCartListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ShoppingCartBean bean = list.get(position);
        // Only the value 1 counts as chosen; any other value shows the box unchecked.
        holder.cbChoose.setChecked(bean.getIsChoose() == 1);
        holder.tvName.setText(bean.getName());
        // Two decimals after the yuan sign, so 12.5 shows as ¥12.50. String.format uses the
        // default locale, so the decimal separator can differ.
        holder.tvPrice.setText(String.format("¥%.2f", bean.getPrice()));
        holder.tvCount.setText(String.valueOf(bean.getCount()));
        // Listeners are reset on every bind because a recycled holder would otherwise still point
        // at an earlier row's bean.
        holder.cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox toggles itself on click, but the bean is not changed here; the
                // listener decides what happens.
                listener.onChoose(bean);
            }
        });
        holder.tvPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Computed from the bean at click time, so a count of 3 proposes 4.
                listener.onCount(bean, bean.getCount() + 1);
            }
        });
        holder.tvMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCount(bean, bean.getCount() - 1);
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        CheckBox cbChoose;
        TextView tvName, tvPrice, tvCount, tvPlus, tvMinus, tvDelete;

        Holder(View view) {
            super(view);
            cbChoose = (CheckBox) view.findViewById(R.id.cb_choose);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            tvPlus = (TextView) view.findViewById(R.id.tv_plus);
            tvMinus = (TextView) view.findViewById(R.id.tv_minus);
            tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
