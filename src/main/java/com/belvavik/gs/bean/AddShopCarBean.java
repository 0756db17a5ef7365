package com.belvavik.gs.bean;

/**
 * 加入购物车的结果
 */
public class AddShopCarBean {
}
