/*
 * Shows a two-column grid of goods for one sale category, passed in as the saleType extra, with a
 * banner header above the items. onCreate picks a title and banner type from saleType, builds the
 * grid and header, then asks the presenter for the first page and the banner. Results arrive
 * through loadDataOKWithCode or loadDataFailureWithCode, keyed by request code. pageIndex is
 * shared state: refresh resets it to 1, load-more advances it, page 1 results replace the list and
 * later pages append. hotList is the same list the adapter draws from, so it is changed in place
 * and then followed by notifyDataSetChanged.
 */
package com.belvavik.gs.goods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.interheart.bagenge.R;
import com.belvavik.gs.MyApplication;
import com.belvavik.gs.SearchActivity;
import com.belvavik.gs.presenter.GoodsListPresenter;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.HotBean;
import com.belvavik.gs.bean.HotListBean;
import com.belvavik.gs.bean.goods.GoodsBannerBean;
import com.belvavik.gs.bean.order.SaleType;
import com.belvavik.gs.goods.adapter.GoodsListAdapter;
import com.belvavik.gs.util.DialogUtil;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.widget.ConvenientBanner;
import com.belvavik.gs.widget.GridSpacingDecoration;
import com.belvavik.gs.widget.OnItemClickListener;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoodsListActivity extends TranSlucentActivity implements IObjModeView, SuperRecyclerView.LoadingListener {

    @BindView(R.id.common_title_text)
    TextView common_title_text;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rcy_view)
    SuperRecyclerView mRcyView;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Read once in onCreate from the intent, defaulting to 0; it also chooses which presenter call
     * loadData makes.
     */
    private int saleType;//普通（0）礼品（4）

    private GoodsListAdapter goodsAdapter;
    /**
     * Backs the adapter directly; replacing this reference instead of mutating it would leave the
     * adapter showing the old list.
     */
    private ArrayList<HotBean> hotList = new ArrayList<>();

    private List<GoodsBannerBean> bannerList = new ArrayList<>();

    /**
     * 1-based number of the page being requested; loadDataOKWithCode also reads it to decide
     * between replacing and appending.
     */
    private int pageIndex = 1;
    /**
     * A first page shorter than this marks the list as having no more pages.
     */
    private int pageSize = 20;

    /**
     * Starts the screen for one sale type and plays the app's enter animation on the calling
     * activity.
     */
    public static void startInstance(Activity activity, int saleType) {
        Intent intent = new Intent(activity, GoodsListActivity.class);
        intent.putExtra("saleType", saleType);
        activity.startActivity(intent);
        Util.changeViewInAnim(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assemble);
        ButterKnife.bind(this);
        saleType = getIntent().getIntExtra("saleType", 0);

        // Maps saleType to a title and a banner type, e.g. saleType 5 gives banner type 6 and
        // saleType 0 gives 7; any value not listed keeps -1, so no banner is requested and the
        // title text is left as the layout set it.
        int type = -1;
        if (saleType == 0) {
            common_title_text.setText("普通区产品");
            type = 7;
        } else if (saleType == 5) {
            common_title_text.setText("优惠区产品");
            type = 6;
        } else if (saleType == 4) {
            common_title_text.setText("礼品区产品");
            type = 5;
        } else if (saleType == SaleType.VIP_HOT.getValue()) {
            common_title_text.setText("爆品专区");
            type = 9;
        } else if (saleType == SaleType.JICAI.getValue()) {
            common_title_text.setText("VIP专区");
            type = 11;
        }

        // The presenter must exist before loadData, which casts iPresenter to GoodsListPresenter.
        iPresenter = new GoodsListPresenter(this);

        // initView runs first so goodsAdapter exists by the time results come back and touch it.
        initView();
        loadData();
        // The banner result comes back with requestCode 3 and goods pages with requestCode 1.
        if (type != -1)
            ((GoodsListPresenter) iPresenter).getBanner(type);

        ivRight.setVisibility(View.VISIBLE);
    }

    public void initView() {
        // Two columns; the span lookup below lets full-width view types fill a whole row.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        mRcyView.setLayoutManager(layoutManager);
        mRcyView.setRefreshEnabled(true);
        mRcyView.setLoadMoreEnabled(true);
        mRcyView.setLoadingListener(this);
        mRcyView.setRefreshProgressStyle(23);
        mRcyView.setLoadingMoreProgressStyle(17);
        // Spacing is 8 scaled by MyApplication.SCALE_HEIGHT and cast to int, for a 2-column grid.
        mRcyView.addItemDecoration(new GridSpacingDecoration((int) (MyApplication.SCALE_HEIGHT * 8.0F), 2, true));

        goodsAdapter = new GoodsListAdapter(this, hotList, saleType);
        goodsAdapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Opens the detail screen with the tapped item's id as a string, looked up in
                // hotList by the given position.
                GoodsHotDetailsActivity.startInstance(GoodsListActivity.this, String.valueOf(hotList.get(position).getId()));
            }
        });
        mRcyView.setAdapter(goodsAdapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Subtracts one before asking the adapter, so grid position 1 asks about adapter
                // position 0.
                int type = goodsAdapter.getItemViewType(position - 1);
                // view types 16 and 17 take the whole row
                if (type == 16 || type == 17) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });

        // Inflated against the list's parent only for layout params; false keeps it unattached
        // there, since the adapter adds it as a header below.
        View headView = getLayoutInflater().inflate(R.layout.item_jointeam_list_head, (ViewGroup) mRcyView.getParent(), false);
        final ConvenientBanner convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        convenientBanner.setManualPageable(true);
        convenientBanner.setPointViewVisible(true);
        convenientBanner.setPageIndicator(new int[]{R.drawable.img_circle_indicate_gray, R.drawable.img_circle_indicate_sel});
        convenientBanner.setCanLoop(true);
        // Auto-advances every 4000 ms, looping back past the last page.
        convenientBanner.startTurning(4000L);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
            }
        });
        // Width is known only after layout, so on the first layout pass the height is set to 40%
        // of the width and the listener removes itself so later passes do not resize again; e.g. a
        // 1080 px wide banner gets 432 px.
        convenientBanner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = convenientBanner.getLayoutParams();
                lp.height = (int) (convenientBanner.getWidth() * 0.4f);
                convenientBanner.setLayoutParams(lp);
                convenientBanner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // The header is added after setAdapter, so notifyDataSetChanged is needed for the list to
        // draw it.
        goodsAdapter.addHeaderView(headView);
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the loading dialog, which each result callback in this class dismisses, then requests
     * the current page; saleType 4, VIP_HOT and JICAI have their own presenter calls and any other
     * value goes to getGoodsList with saleType passed along.
     */
    private void loadData() {
        DialogUtil.getInstance().showDialog(this);
        if (saleType == 4) {
            ((GoodsListPresenter) iPresenter).getGiftGoods(pageIndex, pageSize);
        } else if (saleType == SaleType.VIP_HOT.getValue()) {
            ((GoodsListPresenter) iPresenter).getVipHotGoods(pageIndex, pageSize);
        } else if (saleType == SaleType.JICAI.getValue()) {
            ((GoodsListPresenter) iPresenter).getJicaiGoods(pageIndex, pageSize);
        } else {
            ((GoodsListPresenter) iPresenter).getGoodsList(pageIndex, pageSize, saleType);
        }
    }

    @Override
    public void onRefresh() {
        // Back to page 1 so the next result replaces the list instead of appending to it.
        pageIndex = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // A failed load-more rolls pageIndex back, so the next load-more asks for the same page.
        pageIndex++;
        loadData();
    }

    /**
     * Reached through the view binder's debouncing listener; the only handled id opens the search
     * screen.
     */
    @OnClick(R.id.iv_right)
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                startActivity(new Intent(this, SearchActivity.class));
                break;
        }
    }

    @Override
    public void showData(ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissDialog();
        stopRefreshing();
    }

    /**
     * requestCode 1 carries a HotListBean page of goods and requestCode 3 a list of BannerBean. Other
     * ids only dismiss the dialog and stop the spinners.
     */
    @Override
    public void loadDataOKWithCode(int requestCode, ObjModeBean objModeBean) {
        DialogUtil.getInstance().dismissDialog();
        stopRefreshing();

        // Page 1 with items clears then adds, and marks no more when it holds fewer than pageSize,
        // e.g. 12 items with pageSize 20; a later page with items only appends. A null or empty
        // page 1 shows the empty view, while an empty later page just marks no more.
        if (requestCode == 1) {
            List<HotBean> list = ((HotListBean) objModeBean.getData()).getgList();
            if (list != null && list.size() > 0) {
                rlEmpty.setVisibility(View.GONE);
                mRcyView.setVisibility(View.VISIBLE);
                if (pageIndex == 1) {
                    hotList.clear();
                    if (list.size() < pageSize) {
                        mRcyView.setNoMore(true);
                    }
                }
                hotList.addAll(list);
                goodsAdapter.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    hotList.clear();
                    goodsAdapter.notifyDataSetChanged();
                    rlEmpty.setVisibility(View.VISIBLE);
                    mRcyView.setVisibility(View.GONE);
                } else {
                    mRcyView.setNoMore(true);
                }
            }
        } else if (requestCode == 3) {
            try {
                // If data is not a list of BannerBean, the cast or the loop throws and the catch
                // leaves the banner unchanged; a null or empty list still sets an empty url list.
                List<BannerBean> data = (List<BannerBean>) objModeBean.getData();
                List<String> logoList = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (BannerBean bannerBean : data) {
                        logoList.add(bannerBean.getLogo());
                    }
                }
                goodsAdapter.setBannerUrls(logoList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void loadDataFailureWithCode(int requestCode, String text) {
        DialogUtil.getInstance().dismissDialog();
        stopRefreshing();
        // On page 1 any failed request, banner included, clears the grid and shows the empty view;
        // on a later page only a goods request (code 1) rolls pageIndex back.
        if (pageIndex == 1) {
            hotList.clear();
            goodsAdapter.notifyDataSetChanged();
            rlEmpty.setVisibility(View.VISIBLE);
            mRcyView.setVisibility(View.GONE);
        } else if (requestCode == 1) {
            pageIndex--;
        }
        Util.showToast(this, text);
    }

    /**
     * 取消 刷新 加载更多
     */
    private void stopRefreshing() {
        // Skipped when mRcyView is null, so a result arriving with no bound list does nothing
        // here.
        if (mRcyView != null) {
            mRcyView.completeRefresh();
            mRcyView.completeLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
