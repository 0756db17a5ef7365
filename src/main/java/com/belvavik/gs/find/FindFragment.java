/*
 * Shows a scrolling page made of a banner, a category grid and a paged list of stores for a picked
 * or located city, with an empty-view section after the list. initView binds the views and builds
 * one DelegateAdapter whose sections read this fragment's lists, then asks the presenter for
 * banners and categories. Results come back through loadDataOKWithCode, tagged by request code,
 * and each one refills its list and notifies only that section. Store pages are requested from
 * location events, the city picker, a refused permission, pull to refresh and load more, and all
 * of these share pageIndex.
 */
package com.belvavik.gs.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.interheart.bagenge.R;
import com.belvavik.gs.LocationService;
import com.belvavik.gs.MyApplication;
import com.belvavik.gs.config.Constants;
import com.belvavik.gs.presenter.FindPresenter;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.GoodsListBean;
import com.belvavik.gs.bean.HomeRecomCategory;
import com.belvavik.gs.bean.PingBean;
import com.belvavik.gs.bean.PingGoodsBean;
import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.home.adpter.CategoryAdapter;
import com.belvavik.gs.util.BaseFragment;
import com.belvavik.gs.util.DisplayUtil;
import com.belvavik.gs.util.NetworkUitls;
import com.belvavik.gs.util.Util;
import com.belvavik.gs.util.bean.IObjModeView;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现页
 */
public class FindFragment extends BaseFragment implements IObjModeView
{
    /**
     * Full-screen loading overlay, shown by loadData(true) and hidden by hideRefreshAndLoading.
     */
    @BindView(R.id.fr_loading)
    FrameLayout mFrLoading;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created once in initRecyclerView; it shows the sections in the order of the adapters list.
     */
    private DelegateAdapter delegateAdapter;
    @BindView(R.id.tv_cityname)
    TextView tvCityname;
    //区域banner
    private List<BannerBean> banners = new ArrayList<>();
    private List<GoodsListBean> goodsList = new ArrayList<>();
    private List<HomeRecomCategory> categories = new ArrayList<>();
    private List<PingGoodsBean> pingGoodsList = new ArrayList<>();
    private List<PingBean> pingBeanList = new ArrayList<>();
    private List<PingBean> pingBeanListB = new ArrayList<>();
    private List<PingBean> pingBeanListC = new ArrayList<>();
    private List<PingGoodsBean> pingGoodsListB = new ArrayList<>();
    /**
     * Read by both StoreListAdapter and EmptyViewAdapter; loadDataOKWithCode clears it for page 1
     * and appends later pages.
     */
    private List<StoreBean> storeList=new ArrayList<>();
    private List<PingBean> pingBeanListD = new ArrayList<>();

    /**
     * Sections in display order: banner, category grid, store list, empty view; result handling
     * finds a section by its class and stops at the first match.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<DelegateAdapter.Adapter>();

    private FindPresenter presenter;
    /**
     * Request codes tag each presenter call, so the success and failure callbacks can tell which
     * answer arrived.
     */
    private final int categoryRequestCode = 101;
    private final int unusedRequestCode = 102;
    private final int reservedRequestCode = 103;
    private final int bannerRequestCode = 104;
    private final int storeRequestCode=105;
    /**
     * Page number of the store list, starting at 1; fresh requests reset it to 1, load more raises
     * it, and a failed store request above page 1 lowers it again.
     */
    private int pageIndex=1;
    /**
     * Sent as ps. A page shorter than this is treated as the last one, so 12 stores on page 3 ends
     * load more.
     */
    private final int pageSize=20;

    public static final int ITEM_TYPE_BANNER = 1000;
    public static final int ITEM_TYPE_CATEGORY_ID = 201;
    public static final int ITEM_TYPE_GRID = 1002;
    public static final int ITEM_TYPE_GOODS = 1003;
    public static final int ITEM_TYPE_STORE = 1004;

    public static final int ITEM_TYPE_PING = 203;
    public static final int ITEM_TYPE_PING_GOODS = 204;

    public static FindFragment newInstance()
    {
        return new FindFragment();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.find_fragment_layout;
    }

    @Override
    protected void initView(View mContentView)
    {
        // Binding must come first, because every later step reads bound fields such as
        // refreshLayout and mFrLoading.
        ButterKnife.bind(this ,mContentView);
        // The presenter must exist before loadData and onDetach, which both call it.
        presenter=new FindPresenter(this);
        // The picker is prepared once here, so showCityPicker only configures and shows it.
        cityPicker=new CityPickerView();
        cityPicker.init(getContext(),1);
        initRefreshLayout(mContentView);

        //注册订阅者
        EventBus.getDefault().register(this);

        // true shows the full-screen overlay; pull to refresh passes false because the header
        // already shows progress.
        loadData(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //反注册
        EventBus.getDefault().unregister(this);
        presenter.detachView();
        // The location client exists only if startLocation ran, so it is stopped only in that
        // case.
        if (locationClient != null) {
            locationClient.unregisterListener(locationListener);
            locationClient.stop();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState)
    {}

    private void initRefreshLayout(View mContentView)
    {
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshLayout)
            {
                // Pull to refresh reloads the banners and categories and restarts the stores at
                // page 1 for the shared location event's city.
                pageIndex=1;
                loadData(false);
                requestNearbyStores(MyApplication.locationEvent);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout)
            {
                // Load more asks for the next page. If that request fails, loadDataFailureWithCode
                // steps pageIndex back.
                pageIndex++;
                requestNearbyStores(MyApplication.locationEvent);
            }
        });
        initRecyclerView();
    }

    private void initRecyclerView()
    {
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {

            }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {

            }
        });
        // The layout manager is shared with the DelegateAdapter, which lays out each section with
        // its own helper.
        recyclerView.setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        final LinearLayoutHelper bannerHelper = new LinearLayoutHelper();
        // The banner section sits 20dp below the top, converted to pixels for the device.
        bannerHelper.setMarginTop(DisplayUtil.getInstance().dip2px(getContext(), 20));
        adapters.add(new BannerAdapter(getActivity(),bannerHelper, 1, ITEM_TYPE_CATEGORY_ID,banners));

        // Five columns; with auto-expand off, a short last row keeps column-width items instead of
        // stretching them.
        GridLayoutHelper categoryHelper = new GridLayoutHelper(5);
        // Paddings and gaps are raw pixels here, unlike the top margin, which is converted from
        // 12dp.
        categoryHelper.setPaddingTop(26);
        categoryHelper.setPaddingBottom(40);
        categoryHelper.setMargin(0, DisplayUtil.getInstance().dip2px(getContext(), 12), 0, 0);
        categoryHelper.setHGap(5);
        categoryHelper.setVGap(22);
        categoryHelper.setBgColor(getContext().getResources().getColor(R.color.white));
        categoryHelper.setAutoExpand(false);
        adapters.add(new CategoryAdapter(getActivity(), ITEM_TYPE_PING, categoryHelper, categories));

        // Both store sections get the same storeList, so they always see the same count.
        adapters.add(new StoreListAdapter(getActivity(),new LinearLayoutHelper(),storeList));
        adapters.add(new EmptyViewAdapter(getActivity(),new LinearLayoutHelper(),1,ITEM_TYPE_STORE,storeList));
        delegateAdapter.setAdapters(adapters);
    }

    private void loadData(boolean show)
    {
        // With no connection nothing is requested, and the indicators close at once so the page
        // does not keep spinning.
        if (!NetworkUitls.isNetworkConnected(getActivity()))
        {
            hideRefreshAndLoading();
            return;
        }
        mFrLoading.setVisibility(show ? View.VISIBLE : View.GONE);
//        请求轮播图
        presenter.loadBanners(bannerRequestCode,10);
        //请求类型
        presenter.loadCategories(categoryRequestCode);
    }

    @Override
    public void showData(ObjModeBean objModeBean)
    {}

    @Override
    public void loadDataOKWithCode(int resultCode, ObjModeBean objModeBean)
    {
        // Each branch copies new data into the list that the section already holds, then notifies
        // only that section. A null payload keeps the old list but still refreshes.
        if (resultCode == bannerRequestCode)//轮播图
        {
            // The cast is unchecked, so the presenter must return the element type that matches
            // the request code.
            List<BannerBean> banner_bean = (List<BannerBean>) objModeBean.getData();
            if (banner_bean != null)
            {
                banners.clear();
                banners.addAll(banner_bean);
            }
            for(DelegateAdapter.Adapter adapter:adapters){
                if (adapter instanceof BannerAdapter) {
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (resultCode == categoryRequestCode)
        {
            List<HomeRecomCategory> category_list = (List<HomeRecomCategory>) objModeBean.getData();
            if (category_list != null)
            {
                categories.clear();
                categories.addAll(category_list);
            }
            for(DelegateAdapter.Adapter adapter:adapters){
                if (adapter instanceof CategoryAdapter){
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }else if (resultCode == storeRequestCode){
            // Clearing happens on the success path, so a failed page-1 request leaves the old
            // stores on screen.
            List<StoreBean> storeBeans= (List<StoreBean>) objModeBean.getData();
            // Must run before addAll, so that page 1 replaces the list and later pages append.
            // Page 1 also starts paging afresh.
            if (pageIndex == 1) {
                storeList.clear();
                refreshLayout.setNoMoreData(false);
            }
            // With pageSize 20: 20 stores are appended and load more stays open; 7 are appended
            // and load more closes; null or 0 appends nothing and closes it.
            if (storeBeans != null&&storeBeans.size()>0) {
                if (storeBeans.size()<pageSize){
                    //没有更多数据
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
                storeList.addAll(storeBeans);
            }else{
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            // Both store sections are notified, so the empty-view section sees the new storeList
            // size together with the list.
            for(DelegateAdapter.Adapter adapter:adapters){
                if(adapter instanceof StoreListAdapter){
                    adapter.notifyDataSetChanged();
                    break;
                }
            }

            for(DelegateAdapter.Adapter adapter:adapters){
                if(adapter instanceof EmptyViewAdapter){
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Every success, whatever its code, ends the refresh and load-more indicators and hides
        // the overlay.
        hideRefreshAndLoading();
    }

    private void notifyAdapters()
    {
        for (DelegateAdapter.Adapter adapter : adapters)
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadDataFailureWithCode(int resultCode, String msg)
    {
        Log.d("loadDataFailureWithCode","msg=="+msg);
        // A failed load more asks for the same page next time.
        if (resultCode == storeRequestCode && pageIndex > 1) {
            pageIndex--;
        }
        // Failures for any code show the message and stop the indicators, so the page never stays
        // in a loading state.
        Util.showToast(getActivity(),msg);
        hideRefreshAndLoading();
    }

    private void hideRefreshAndLoading()
    {
        // Called after every result and when there is no network, so no header, footer or overlay
        // stays visible.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        mFrLoading.setVisibility(View.GONE);
    }

    @OnClick({R.id.bt_search, R.id.tv_cityname})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_search:
                // Search opens StoreListActivity with the app's enter animation.
                startActivity(new Intent(getActivity(),StoreListActivity.class));
                Util.changeViewInAnim(getActivity());
                break;
            case R.id.tv_cityname:
                // The city name opens the picker, and a selection there reloads the stores.
                showCityPicker();
                break;
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, setScreamColor runs and the permission check
        // repeats, which can start location or reload stores for the stored city.
        if(!hidden){
            //刷新方法
            setScreamColor("#fe414f");
            checkLocationPermission();

        }
    }

    private void checkLocationPermission()
    {
        // requestEach emits one Permission result for the first entry of Constants.PERMISSIONS
        // once the user has answered.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions
                .requestEach(Constants.PERMISSIONS[0])
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if(permission.granted){
                            if(permission.name.equals(Constants.PERMISSIONS[0])){
                                Log.d("FindFragment",Constants.PERMISSIONS[0]+"=permission.granted");
                                //位置权限打开
                                if(MyApplication.latitude== -1&&locationClient==null) {
                                    startLocation();
                                }
                            }
                        }else{
                            //权限拒绝
                            Log.d("FindFragment",permission.granted+" "+permission.name);
                            // When permission is refused, stores load for the current province and
                            // city without coordinates. These are the defaults or the last picker
                            // choice.
                            tvCityname.setText(city);
                            pageIndex = 1;
                            // The shared event is updated so that later refresh and load more ask
                            // for the same city.
                            MyApplication.locationEvent.city=city;
                            MyApplication.locationEvent.province=province;

                            HashMap<String ,Object> params=new HashMap<>();
                            params.put("province",province);
                            params.put("city",city);
                            params.put("pi",pageIndex);
                            params.put("ps",pageSize);
                            presenter.loadStores(storeRequestCode,params);
                        }
                    }
                });
    }

    //位置更新
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(LocationEvent event)
    {
        // The subscription is sticky, so an event posted before register in initView is still
        // delivered. Each event restarts the store list at page 1.
        tvCityname.setText(event.city);
        pageIndex = 1;
        requestNearbyStores(event);
    }

    private void requestNearbyStores(LocationEvent event)
    {
        // Coordinates are sent only when present, so a city with no position fix is queried by
        // province and city alone.
        HashMap<String,Object> params=new HashMap<>();
        params.put("province",event.province);
        params.put("city",event.city);
        if (!TextUtils.isEmpty(event.longitude)) {
            params.put("lng", event.longitude);
        }
        if (!TextUtils.isEmpty(event.latitude)) {
            params.put("lat", event.latitude);
        }
        params.put("pi",pageIndex);
        params.put("ps",pageSize);
        presenter.loadStores(storeRequestCode,params);
    }

    private CityPickerView cityPicker;
    /**
     * Defaults used until the picker changes them; showCityPicker opens on these values.
     */
    private String province="广东省";
    private String provinceId;
    private String city="广州市";
    private String cityId;

    private void showCityPicker()
    {

        // Hides the keyboard first so it does not cover the picker.
        Util.closeInput(getActivity());
        CityConfig cityConfig = new CityConfig.Builder()
                .title("选择城市")//标题
                .titleBackgroundColor("#fe414f")//标题背景颜色
                .titleTextColor("#ffffff")//标题字体颜色
                .titleTextSize(18)//标题字体大小
                .confirTextColor("#ffffff")//确定字体颜色
                .confirmTextSize(16)//确定字体大小
                .cancelTextColor("#ffffff")//取消字体颜色
                .cancelTextSize(16)//字体大小
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)//显示省市
                .showBackground(true)
                .visibleItemsCount(5)
                .province(province)
                .city(city)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .drawShadows(false)
                .setLineColor("#0e8d3b")
                .setLineHeigh(1)
                .build();


        // The config is rebuilt on each opening, so the wheels start at the current province and
        // city.
        cityPicker.setConfig(cityConfig);

        cityPicker.showCityPicker();

        // A new listener is set on every opening, and it writes the selection back into this
        // fragment's fields.
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener()
        {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district)
            {
                //省份
                FindFragment.this.province = province.getName();
                provinceId=province.getId();
                //城市
                FindFragment.this.city = city.getName();
                cityId=city.getId();
                tvCityname.setText(FindFragment.this.city);
                // Unlike requestNearbyStores, this request also sends the province and city ids,
                // along with any stored coordinates.
                pageIndex = 1;
                // The shared event is updated so that later refresh and load more use the picked
                // city.
                MyApplication.locationEvent.city=FindFragment.this.city;
                MyApplication.locationEvent.province=FindFragment.this.province;

                HashMap<String ,Object> params=new HashMap<>();
                //地区
                params.put("province",FindFragment.this.province);
                params.put("provinceId",provinceId);
                params.put("city",FindFragment.this.city);
                params.put("cityId",cityId);
                if (!TextUtils.isEmpty(MyApplication.locationEvent.longitude)) {
                    params.put("lng", MyApplication.locationEvent.longitude);
                }
                if (!TextUtils.isEmpty(MyApplication.locationEvent.latitude)) {
                    params.put("lat", MyApplication.locationEvent.latitude);
                }
                params.put("pi",pageIndex);
                params.put("ps",pageSize);
                presenter.loadStores(storeRequestCode,params);
            }
        });
    }

    /**
     * Null until startLocation runs; the permission callback checks it to avoid a second client,
     * and onDetach checks it before stopping.
     */
    private LocationService locationClient;
    private BDLocationListener locationListener =new BDLocationListener(){

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // A null fix or a server error only sets the shared event code to 300, and the
            // listener stays registered for later fixes.
            if (location != null && location.getLocType() != BDLocation.TypeServerError)
            {
                Log.e("Location", "lan=" + location.getLatitude() + ",lon=" + location.getLongitude() + "\naddress_detail=" + location.getAddrStr()
                +"\n getCity="+location.getCity()+"\n District="+location.getDistrict()+"\n getTime="+location.getTime());
                // Every usable fix is stored in MyApplication's static fields, even when it has no
                // city.
                MyApplication.latitude=location.getLatitude();
                MyApplication.longitude=location.getLongitude();
                MyApplication.address= location.getAddrStr();
                MyApplication.city=location.getCity();
                MyApplication.district =location.getDistrict();
                MyApplication.province =location.getProvince();
                //定位成功
                if (!TextUtils.isEmpty(MyApplication.city))
                {
                    MyApplication.locationEvent.address= location.getAddrStr();
                    MyApplication.locationEvent.latitude = location.getLatitude()+"";
                    MyApplication.locationEvent.longitude = location.getLongitude()+"";
                    MyApplication.locationEvent.city = location.getCity();
                    MyApplication.locationEvent.code = "200";
                    MyApplication.locationEvent.district = location.getDistrict();
                    MyApplication.locationEvent.province = location.getProvince();
                    // The event is posted sticky so that onEvent here and later subscribers
                    // receive it. The client then stops, so each client delivers one city.
                    EventBus.getDefault().postSticky(MyApplication.locationEvent);
                    locationClient.unregisterListener(locationListener);
                    locationClient.stop();
                }
            }else{
                // Here the code stays 300 and no event is posted, so the store list waits for a
                // later fix or the picker.
                MyApplication.locationEvent.code = "300";
            }
        }
    };

    //开始定位
    private void startLocation()
    {
        // The service gets the application context rather than the activity, and it keeps running
        // until a fix with a city or onDetach stops it.
        locationClient = new LocationService(getActivity().getApplicationContext());
        locationClient.registerListener(locationListener);
        locationClient.start();
    }
}
