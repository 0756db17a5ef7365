/*
 * Main screen with two tabs: inflates activity_main and gives FragmentTabs the fl_content
 * container, the find and cart fragments, and the two tab TextViews, in the same order.
 */
package com.belvavik.gs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.belvavik.gs.find.FindFragment;
import com.belvavik.gs.shoppingcart.ShoppingcartFragment;
import com.belvavik.gs.util.FragmentTabs;
import com.interheart.bagenge.R;

/**
 * 首页：发现、购物车两个标签，切换时 hide/show
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new FragmentTabs(this, R.id.fl_content,
                new Fragment[]{FindFragment.newInstance(), new ShoppingcartFragment()},
                new TextView[]{(TextView) findViewById(R.id.tv_tab_find), (TextView) findViewById(R.id.tv_tab_cart)});
    }
}
