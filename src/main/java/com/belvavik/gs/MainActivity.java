package com.belvavik.gs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.belvavik.gs.find.FindFragment;
import com.belvavik.gs.shoppingcart.ShoppingcartFragment;
import com.interheart.bagenge.R;

/**
 * 首页：发现、购物车两个标签，切换时 hide/show
 */
public class MainActivity extends FragmentActivity {
    private Fragment[] fragments;
    private TextView[] tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        fragments = new Fragment[]{FindFragment.newInstance(), new ShoppingcartFragment()};
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_tab_find), (TextView) findViewById(R.id.tv_tab_cart)};
        // Added hidden, so the first show runs each fragment's onHiddenChanged(false).
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_content, fragments[i]).hide(fragments[i]);
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        transaction.commitNow();
        showTab(0);
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.theme_red : R.color.text_gray));
        }
        transaction.commit();
    }
}
