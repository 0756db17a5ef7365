/*
 * Retrofit interface for the backend; ApiAdapter.create turns it into a client with the base URL,
 * memId header and Gson converter. Each method is a POST to its annotated path relative to that
 * base URL, and each answer is an ObjModeBean whose data type varies by endpoint; MyCallBack then
 * splits it on code 200. Every call but upload sends a Request, which Gson writes as a JSON object
 * holding its data field.
 */
package com.belvavik.gs.util.api;

import com.belvavik.gs.bean.AddShopCarBean;
import com.belvavik.gs.bean.BannerBean;
import com.belvavik.gs.bean.GoodsCategoryBean;
import com.belvavik.gs.bean.HomeRecomCategory;
import com.belvavik.gs.bean.HotBean;
import com.belvavik.gs.bean.HotListBean;
import com.belvavik.gs.bean.PingBean;
import com.belvavik.gs.bean.ShoppGroupBean;
import com.belvavik.gs.bean.SignInfo;
import com.belvavik.gs.bean.StoreBean;
import com.belvavik.gs.bean.TradeRecordBean;
import com.belvavik.gs.bean.WrapList;
import com.belvavik.gs.util.bean.ObjModeBean;
import com.belvavik.gs.util.bean.Request;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The backend's calls. Each takes a Request as its JSON body.
 */
public interface ApiManager {
    /**
     * Its SignInfo is the type Util.setCurrentUser holds, after which later calls carry memId.
     */
    @POST("login")
    Call<ObjModeBean<SignInfo>> login(@Body Request request);

    @POST("getShops")
    Call<ObjModeBean<List<StoreBean>>> getShops(@Body Request request);

    @POST("shopInfo")
    Call<ObjModeBean<StoreBean>> shopInfo(@Body Request request);

    @POST("bannerBrandList")
    Call<ObjModeBean<List<BannerBean>>> bannerBrandList(@Body Request request);

    @POST("getCategories")
    Call<ObjModeBean<List<HomeRecomCategory>>> getCategories(@Body Request request);

    @POST("getGoodsList")
    Call<ObjModeBean<HotListBean>> getGoodsList(@Body Request request);

    @POST("goodsDetail")
    Call<ObjModeBean<HotBean>> goodsDetail(@Body Request request);

    @POST("catalogBrandHomeList")
    Call<ObjModeBean<List<GoodsCategoryBean>>> catalogBrandHomeList(@Body Request request);

    @POST("brandHomeGoodsList")
    Call<ObjModeBean<List<PingBean>>> brandHomeGoodsList(@Body Request request);

    /**
     * This call and getBrandlist wrap their categories in a WrapList rather than a bare List.
     */
    @POST("catalogBrandList")
    Call<ObjModeBean<WrapList<GoodsCategoryBean>>> catalogBrandList(@Body Request request);

    @POST("getBrandlist")
    Call<ObjModeBean<WrapList<GoodsCategoryBean>>> getBrandlist(@Body Request request);

    @POST("getBucketList")
    Call<ObjModeBean<ShoppGroupBean>> getBucketList(@Body Request request);

    /**
     * delBucket, chooseGoods and chooseAllGoods use a raw ObjModeBean, so their data is parsed
     * with no declared type.
     */
    @POST("delBucket")
    Call<ObjModeBean> delBucket(@Body Request request);

    @POST("operBucket")
    Call<ObjModeBean<AddShopCarBean>> operBucket(@Body Request request);

    @POST("chooseGoods")
    Call<ObjModeBean> chooseGoods(@Body Request request);

    @POST("chooseAllGoods")
    Call<ObjModeBean> chooseAllGoods(@Body Request request);

    @POST("trade_record")
    Call<ObjModeBean<TradeRecordBean>> trade_record(@Body Request request);

    /**
     * Multipart, so the file part takes the place of a Request body; data comes back as a String.
     */
    @Multipart
    @POST("upload")
    Call<ObjModeBean<String>> upload(@Part MultipartBody.Part file);
}
