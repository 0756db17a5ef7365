/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.belvavik.gs.bean.goods;

public class GoodsBannerBean {
}
