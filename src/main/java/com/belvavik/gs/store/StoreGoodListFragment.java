/*
 * Shows one shop's goods in a two-column grid with load-more paging, a sort bar and a
 * month-and-price filter popup. Every change funnels into requestGoods, which builds the query
 * from pageIndex, sortType, sortAscending, shopId, the chosen filter keys and the keyword and
 * hands it to StoreGoodListPresenter. The presenter answers through loadDataOKWithCode or
 * loadDataFailureWithCode. Page 1 replaces goodsList and later pages append to it; the adapter
 * holds that same list, so each change is followed by notifyDataSetChanged. initView must run
 * first, since it binds the views and creates the presenter that every request and click handler
 * uses.
 */
package com.belvavik.gs.store;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.interheart.bagenge.R;
import com.belvavik.gs.MyApplication;
import com.belvavik.gs.presenter.StoreGoodListPresenter;
import com.belvavik.gs.bean.HotBean;
import com.belvavik.gs.bean.HotListBean;
import com.belvavik.gs.bean.SelectBean;
import com.belvavik.gs.goods.GoodsHotDetailsActivity;
import com.belvavik.gs.goods.adapter.GoodsListAdapter;
import com.belvavik.gs.uiadpter.ChooseAdapter;
import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.DialogUtil;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.widget.GridSpacingDecoration;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店铺商品列表
 */
public class StoreGoodListFragment extends BaseFragment implements IObjModeView, SuperRecyclerView.LoadingListener {

    /**
     * Codes sent as the sort parameter by requestGoods; only price and sell count also send an asc
     * flag.
     */
    private static final int SORT_COMPREHENSIVE = 0;
    private static final int SORT_CHOOSE = 1;
    private static final int SORT_PRICE = 2;
    private static final int SORT_SELL_COUNT = 3;

    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tip_pic)
    ImageView tipPic;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_sell_count)
    TextView tvSellCount;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    /*筛选类型按钮，用于状态切换*/
    @BindViews({R.id.tv_comprehensive, R.id.tv_price, R.id.tv_sell_count, R.id.tv_choose})
    List<TextView> sortTypeList;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;

    private GoodsListAdapter goodsAdapter;
    private PopupWindow filterPopup;
    // 筛选弹窗. 月份选项列表
    private ArrayList<SelectBean> monthOptions;
    // 筛选弹窗. 价格选项列表
    private ArrayList<SelectBean> priceOptions;
    private ChooseAdapter monthAdapter;
    private ChooseAdapter priceAdapter;

    /**
     * Shared with goodsAdapter by reference and only cleared or appended to, never replaced, so
     * the adapter and the span lookup always see the current goods.
     */
    private ArrayList<HotBean> goodsList = new ArrayList<HotBean>();
    /**
     * Starts at 1, where a response replaces the list, while larger values append. pageSize goes
     * out as ps and, on page 1, also decides whether load-more stays on.
     */
    private int pageIndex = 1;
    private int pageSize = 50;
    private int initialSort = SORT_PRICE;
    private int sortType = SORT_COMPREHENSIVE;
    /**
     * 0 or 1, set from the tapped button's tag in onViewClicked; it is sent as asc only for price
     * and sell-count sorts and also picks the arrow icon in updateSortHighlight.
     */
    private int sortAscending = 0;
    private StoreGoodListPresenter presenter;
    private int filterType;
    private String keyword;
    /**
     * 筛选选中的月份
     */
    private String selectedMonthKey;
    /**
     * 筛选金额范围ID
     */
    private String selectedPriceKey;
    /**
     * Stays 1 only when the fragment has no arguments; with arguments, onCreate overwrites it with
     * agentId, which reads 0 if that key is absent.
     */
    private int shopId = 1;

    /**
     * Only agentId goes into the arguments, so keyword stays null for fragments made here.
     */
    public static StoreGoodListFragment newInstance(int agentId) {
        StoreGoodListFragment fragment = new StoreGoodListFragment();
        Bundle params = new Bundle();
        params.putInt("agentId", agentId);
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null){
            shopId = arguments.getInt("agentId");
            keyword = arguments.getString("keyword");
        }
    }

    @Override
    protected void initView(View view) {

        ButterKnife.bind(this, view);
        // Created before initRecyclerView because that method ends by requesting the first page
        // through it.
        presenter = new StoreGoodListPresenter(this);

        initRecyclerView();

    }

    public void initRecyclerView(){
        // Two spans per row: the lookup gives the full width to the first and trailing rows and
        // one span to each good. With 3 goods, positions 0 and 4 span 2 and positions 1 to 3 span
        // 1.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Row 0 is the refresh row and the row after the goods the load-more row.
                return position == 0 || position > goodsList.size() ? 2 : 1;
            }
        });

        mRcyView.setLayoutManager(manager);
        // Pull-to-refresh is turned off while load-more is on, so paging runs through onLoadMore.
        mRcyView.setRefreshEnabled(false);
        mRcyView.setLoadMoreEnabled(true);
        mRcyView.setLoadingListener(this);
        mRcyView.setRefreshProgressStyle(23);
        mRcyView.setLoadingMoreProgressStyle(17);
        // 8 dp turned into pixels with the app's density, spaced across 2 columns.
        mRcyView.addItemDecoration(new GridSpacingDecoration((int) (8 * MyApplication.density), 2));

        goodsAdapter = new GoodsListAdapter(getActivity(), goodsList);
        mRcyView.setAdapter(goodsAdapter);
        goodsAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // position indexes goodsList directly; the id is passed on as a string built by
                // concatenation.
                GoodsHotDetailsActivity.startInstance(getActivity(), goodsList.get(position).getId() + "");
            }
        });

        requestGoods();
    }

    public void requestGoods() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pi", pageIndex);
        params.put("ps", pageSize);
        // No code here sets sortType to -1, so sort is always sent, including the value 4 left by
        // the filter confirm.
        if (sortType != -1) {
            params.put("sort", sortType);
        }
        // asc goes out only for price and sell count; for other sorts any leftover sortAscending
        // is left out.
        if (sortType == SORT_PRICE || sortType == SORT_SELL_COUNT) {
            params.put("asc", sortAscending);
        }
        params.put("shopId", shopId);
        // A null key means no filter and is left out of the query. The keys are set only by the
        // popup's confirm button and cleared by resetFilterSelection.
        if (selectedMonthKey != null) {
            params.put("month", selectedMonthKey);
        }
        if (selectedPriceKey != null) {
            params.put("priceId", selectedPriceKey);
        }
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        this.presenter.loadGoodsList(params);
    }

    @Override
    public void showData(ObjModeBean data) {

    }

    @Override
    public void loadDataOKWithCode(int code, ObjModeBean data) {
        // The dialog and both spinners are ended before the result is looked at, so a request
        // never leaves the list loading, whatever code comes back.
        DialogUtil.getInstance().dismissDialog();
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }

        // Only code 1 is handled; any other code leaves the list and the empty view as they were.
        if (code == 1) {
            HotListBean result = (HotListBean) data.getData();
            List<HotBean> gList = result.getgList();
            // The total is posted on EventBus before the page is checked, so subscribers get it
            // even for an empty page.
            EventBus.getDefault().post(new GoodsTotalEvent(result.getTotal()));
            if (gList != null && gList.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                mRcyView.setVisibility(View.VISIBLE);
                // Page 1 clears the old results first, and a short first page turns load-more off
                // at once: 30 goods with pageSize 50 sets no-more.
                if (pageIndex == 1) {
                    goodsList.clear();
                    if (gList.size() < pageSize) {
                        mRcyView.setNoMore(true);
                    }
                }

                // Later pages are appended whatever their size; no-more is set for them only once
                // a later page comes back empty.
                goodsList.addAll(gList);
                goodsAdapter.notifyDataSetChanged();
            } else {
                // An empty first page hides the grid and shows the empty view, while an empty
                // later page only marks the end of paging.
                if (pageIndex == 1) {
                    goodsList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    rlEmpty.setVisibility(View.VISIBLE);
                    mRcyView.setVisibility(View.GONE);
                } else {
                    mRcyView.setNoMore(true);
                }
            }


        }
    }

    @Override
    public void loadDataFailureWithCode(int code, String message) {
        // A failure keeps the list and shows the message; a failed later page is asked for again.
        DialogUtil.getInstance().dismissDialog();
        if (pageIndex > 1) {
            // Undoing the increment made by onLoadMore means the next load-more asks for the same
            // page, e.g. a failed page 3 leaves pageIndex at 2.
            pageIndex--;
        }
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
        Util.showToast(getContext(), message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_comprehensive, R.id.tv_sell_count, R.id.tv_price, R.id.tv_choose})
    public void onViewClicked(View view) {

        // Every tab restarts at page 1, and the request after the switch runs for all four
        // buttons, the choose button included, before the popup's confirm asks again with its
        // keys.
        pageIndex = 1;

        switch (view.getId()) {
            case R.id.tv_comprehensive:
                //显示 综合
                sortType = SORT_COMPREHENSIVE;
                updateSortHighlight(view);
                break;
            case R.id.tv_price:
                sortType = SORT_PRICE;
                // The button's tag holds its last direction: the first tap, with no tag, gives
                // true and asc 0, and the next tap flips to false and asc 1. updateSortHighlight
                // clears the other sort button's tag, so switching between price and sell count
                // starts the new one at asc 0.
                boolean priceAsc = true;
                if (view.getTag() != null) {
                    priceAsc = !(boolean) view.getTag();
                }
                view.setTag(priceAsc);
                sortAscending = priceAsc ? 0 : 1;
                updateSortHighlight(view);
                break;
            case R.id.tv_sell_count:
                sortType = SORT_SELL_COUNT;
                boolean sellCountAsc = true;
                if (view.getTag() != null) {
                    sellCountAsc = !(boolean) view.getTag();
                }
                view.setTag(sellCountAsc);
                sortAscending = sellCountAsc ? 0 : 1;
                updateSortHighlight(view);
                break;
            case R.id.tv_choose:
                //显示 选择
                sortType = SORT_CHOOSE;
                updateSortHighlight(view);
                showFilterPopup(view);
                break;
            default:
                break;

        }

        requestGoods();
    }

    /**
     * 更新排序按钮状态：高亮选中按钮的字体颜色，设置价格、销量的排序图标。
     */
    public void updateSortHighlight(View view) {
        int normalColor = getResources().getColor(R.color.color_C0D3FF);
        int highlightColor = getResources().getColor(R.color.white);

        // Only the button whose id matches the tapped view gets the highlight colour; the rest get
        // the normal colour.
        for (TextView sortTypeView : sortTypeList) {
            int textColor = view.getId() == sortTypeView.getId() ? highlightColor : normalColor;
            sortTypeView.setTextColor(textColor);
        }

        //排序图标显示
        Drawable rankDown = getResources().getDrawable(sortAscending == 0 ? R.drawable.store_rank_down : R.drawable.store_rank_up);
        // rankDown follows sortAscending, with 0 giving store_rank_down and 1 store_rank_up.
        // Bounds are set to the minimum size because setCompoundDrawables draws a drawable with
        // the bounds it already has.
        rankDown.setBounds(0, 0, rankDown.getMinimumWidth(), rankDown.getMinimumHeight());
        Drawable rankNone = getResources().getDrawable(R.drawable.store_rank_none);
        rankNone.setBounds(0, 0, rankNone.getMinimumWidth(), rankNone.getMinimumHeight());

        if (view.getId() == R.id.tv_price) {
            tv_price.setCompoundDrawables(null, null, rankDown, null);

            // Clearing the other button's tag resets its direction, so its next tap starts again
            // at asc 0.
            tvSellCount.setTag(null);
            tvSellCount.setCompoundDrawables(null, null, rankNone, null);
        } else if (view.getId() == R.id.tv_sell_count) {
            tvSellCount.setCompoundDrawables(null, null, rankDown, null);

            tv_price.setTag(null);
            tv_price.setCompoundDrawables(null, null, rankNone, null);
        } else {
            //综合、筛选 清除排序的tag和ICON图片
            tv_price.setTag(null);
            tvSellCount.setTag(null);
            tv_price.setCompoundDrawables(null, null, rankNone, null);
            tvSellCount.setCompoundDrawables(null, null, rankNone, null);
        }
    }


    /**
     * 重置筛选弹窗中各筛选条件状态
     */
    public void resetFilterSelection() {
        // monthOptions is only created with the popup, so before the first popup there is nothing
        // to reset and the filter keys are left as they are.
        if (monthOptions == null) {
            return;
        }

        selectedMonthKey = null;
        selectedPriceKey = null;

        // 全部置为未选中
        for (int i = 0; i < monthOptions.size(); i++) {
            SelectBean option = monthOptions.get(i);
            option.setSelect(false);
            // set writes back the same object that setSelect already changed in place.
            monthOptions.set(i, option);
        }
        monthAdapter.notifyDataSetChanged();

        // 全部置为未选中
        for (int i = 0; i < priceOptions.size(); i++) {
            SelectBean option = priceOptions.get(i);
            option.setSelect(false);
            priceOptions.set(i, option);
        }
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Back to page 1, where loadDataOKWithCode clears goodsList before adding.
        pageIndex = 1;
        requestGoods();
    }

    @Override
    public void onLoadMore() {
        // Advances before the request; loadDataFailureWithCode steps back if that page fails.
        pageIndex++;
        requestGoods();
    }


    private void showFilterPopup(final View anchorView) {
        // The popup, its option lists and adapters are built on the first choose tap only and
        // reused after, so selections survive closing it.
        if (filterPopup == null) {
            // 筛选选项弹窗. 创建
            View filterPopupView = LayoutInflater.from(getContext()).inflate(R.layout.pop_choose_type, null);
            filterPopup = new PopupWindow(filterPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GridView monthGridView = (GridView) filterPopupView.findViewById(R.id.gv_type1);
            GridView priceGridView = (GridView) filterPopupView.findViewById(R.id.gv_type2);
            Button confirmButton = (Button) filterPopupView.findViewById(R.id.bt_commit);

            LinearLayout linearLayout = (LinearLayout) filterPopupView.findViewById(R.id.ll_chhoose_type);

            // 初始化月份选项列表
            monthOptions = new ArrayList<>();
            monthOptions.add(new SelectBean("6", "6个月"));
            monthOptions.add(new SelectBean("12", "12个月"));
            monthOptions.add(new SelectBean("18", "18个月"));
            monthOptions.add(new SelectBean("24", "24个月"));
            monthAdapter = new ChooseAdapter(getContext(), monthOptions);
            monthGridView.setAdapter(monthAdapter);
            monthGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single choice with deselect: tapping the selected month clears every option,
                    // while tapping another selects only that one. This only marks options; the
                    // query keys change on confirm.
                    boolean currentSelect = monthOptions.get(position).isSelect();
                    for (int i = 0; i < monthOptions.size(); i++) {
                        SelectBean option = monthOptions.get(i);
                        option.setSelect(false);
                        if (i == position) {
                            option.setSelect(!currentSelect);
                        }
                        monthOptions.set(i, option);
                    }
                    monthAdapter.notifyDataSetChanged();
                }
            });

            // 初始化金额范围选项列表
            priceOptions = new ArrayList<>();
            priceOptions.add(new SelectBean("1", "200以下"));
            priceOptions.add(new SelectBean("2", "200-1000"));
            priceOptions.add(new SelectBean("3", "1000-3000"));
            priceOptions.add(new SelectBean("4", "3000以上"));
            priceAdapter = new ChooseAdapter(getContext(), priceOptions);
            priceGridView.setAdapter(priceAdapter);
            priceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same single-choice toggle as the month grid, applied to the price options.
                    boolean currentSelect = priceOptions.get(position).isSelect();
                    for (int i = 0; i < priceOptions.size(); i++) {
                        SelectBean option = priceOptions.get(i);
                        option.setSelect(false);
                        if (i == position) {
                            option.setSelect(!currentSelect);
                        }
                        priceOptions.set(i, option);
                    }
                    priceAdapter.notifyDataSetChanged();
                }
            });

            // 设置背景透明
            Drawable dw = getResources().getDrawable(android.R.color.transparent);
            // A background together with outside-touchable and focusable lets a touch outside the
            // popup or the back key dismiss it.
            filterPopup.setBackgroundDrawable(dw);
            filterPopup.setOutsideTouchable(true);
            filterPopup.setFocusable(true);
            filterPopup.update();

            // 点击弹窗空白区域关闭
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    filterPopup.dismiss();
                }
            });

            // 弹窗. 确定
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 刷新月份筛选条件
                    selectedMonthKey = null;
                    // Takes the first selected option's key; the toggle allows at most one, so
                    // with none selected the key stays null and the month filter is dropped.
                    for (int i = 0; i < monthOptions.size(); i++) {
                        SelectBean option = monthOptions.get(i);
                        if (option.isSelect()) {
                            selectedMonthKey = option.getKey();
                            break;
                        }
                    }
                    // 刷新金额范围筛选条件
                    selectedPriceKey = null;
                    for (int i = 0; i < priceOptions.size(); i++) {
                        SelectBean option = priceOptions.get(i);
                        if (option.isSelect()) {
                            selectedPriceKey = option.getKey();
                            break;
                        }
                    }

                    // 刷新筛选按钮的显示、排序恢复未选中
                    sortType = 4;
                    // anchorView is the choose button, so it stays highlighted while both sort
                    // tags and arrows are cleared. sortType now holds 4, none of the named
                    // constants, which requestGoods sends as sort but without asc.
                    updateSortHighlight(anchorView);

                    // 刷新数据
                    pageIndex = 1;
                    requestGoods();

                    // 隐藏弹窗
                    filterPopup.dismiss();
                }
            });

            // 弹窗. 关闭回调
            filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    filterPopup.dismiss();
                }
            });
        }

        // From API 24 the height is set to the space between the button's visible bottom and the
        // screen bottom before showing below it. On a 1920-pixel-tall display with the button
        // ending at 400 the popup is 1520 tall; older versions keep the MATCH_PARENT height it was
        // made with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchorView.getGlobalVisibleRect(rect);
            int h = anchorView.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            filterPopup.setHeight(h);
            filterPopup.showAsDropDown(anchorView, 0, 0);
        } else {
            filterPopup.showAsDropDown(anchorView, 0, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is null if initView never ran; otherwise it is detached from this view once
        // the fragment leaves its activity.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout returned here must contain every id the view binder requires, since each of
        // its lookups is required.
        return R.layout.store_goods;
    }
}
