/*
 * Shows the current user's shopping cart and forwards row actions and select-all actions to
 * ShoppingCartPresenter. The cart reloads each time the fragment becomes unhidden, and after any
 * success reported through loadDataOKWithCode, which ignores its code and calls loadCart. showData
 * then refills the list, recomputes the select-all box and toggles the empty view. The adapter
 * shares cartList, so the list is cleared and refilled in place rather than replaced.
 */
package com.belvavik.gs.shoppingcart;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.belvavik.gs.bean.ShoppGroupBean;
import com.belvavik.gs.bean.ShoppingCartBean;
import com.belvavik.gs.presenter.ShoppingCartPresenter;
import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.interheart.bagenge.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：MainActivity 的第二个标签，显示时加载当前用户的购物车
 */
public class ShoppingcartFragment extends BaseFragment implements IObjModeView, CartAdapter.OnCartListener {

    private ShoppingCartPresenter presenter;
    /**
     * Shared with CartAdapter by reference, so it must be changed in place and never reassigned.
     */
    private List<ShoppingCartBean> cartList = new ArrayList<>();
    private CartAdapter adapter;
    private View emptyView;
    private CheckBox cbAll;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shoppingcart;
    }

    @Override
    protected void initView(View view) {
        RecyclerView rcyView = (RecyclerView) view.findViewById(R.id.rcy_cart);
        rcyView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CartAdapter(cartList, this);
        rcyView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.tv_cart_empty);
        cbAll = (CheckBox) view.findViewById(R.id.cb_all);
        cbAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cbAll has already toggled when onClick runs, so isChecked gives the new state:
                // checking sends 1 and unchecking sends 0.
                presenter.chooseAllGoods2(cbAll.isChecked() ? 1 : 0);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new ShoppingCartPresenter(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Loads only when the fragment goes from hidden to shown.
        if (!hidden) {
            loadCart();
        }
    }

    private void loadCart() {
        // With no current user nothing is requested, and the list keeps its last contents.
        if (Util.getCurrentUser() != null) {
            presenter.loadBucketList(Util.getCurrentUser());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onCount(ShoppingCartBean bean, int count) {
        presenter.updateBucket(bean.getgId(), count, bean.getAgentId(), bean.getbId());
    }

    @Override
    public void onDelete(ShoppingCartBean bean) {
        presenter.deleteBucket(bean.getbId());
    }

    @Override
    public void onChoose(ShoppingCartBean bean) {
        // Flips the bean locally first, then sends the whole list so the request includes every
        // row's state.
        bean.setIsChoose(bean.getIsChoose() == 1 ? 0 : 1);
        presenter.chooseGoods2(cartList);
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        ShoppGroupBean group = (ShoppGroupBean) objModeBean.getData();
        cartList.clear();
        // all can start true only for a non-empty list, and each unchosen row then clears it. Rows
        // chosen 1, 1, 0 leave the box unchecked, and an empty cart never checks it.
        boolean all = group != null && group.getList() != null && !group.getList().isEmpty();
        if (all) {
            cartList.addAll(group.getList());
        }
        for (ShoppingCartBean bean : cartList) {
            all &= bean.getIsChoose() == 1;
        }
        cbAll.setChecked(all);
        emptyView.setVisibility(cartList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean objModeBean) {
        // Any success triggers a full reload instead of patching the list.
        loadCart();
    }

    @Override
    public void loadDataFailureWithCode(int code, String msg) {
        Util.showToast(getContext(), msg);
    }
}
