/*
 * Goods search screen: each button click hides the keyboard and swaps in a fresh
 * StoreGoodListFragment, carrying the trimmed keyword, at goods_fl_result.
 */
package com.belvavik.gs;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvavik.gs.store.StoreGoodListFragment;
import com.belvavik.gs.util.TranSlucentActivity;
import com.belvavik.gs.util.Util;
import com.interheart.bagenge.R;

/**
 * 商品搜索：名称含关键词的商品，各店铺的都算，由 StoreGoodListFragment 列出并排序
 */
public class SearchActivity extends TranSlucentActivity {
    private EditText etKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        etKeyword = (EditText) findViewById(R.id.goods_et_keyword);
        findViewById(R.id.goods_bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * The fragment's arguments lack agentId, so it asks for shopId 0: all stores.
     */
    private void search() {
        Util.closeInput(this);
        Bundle args = new Bundle();
        // Trimmed; a blank field is not rejected here.
        args.putString("keyword", etKeyword.getText().toString().trim());
        StoreGoodListFragment fragment = new StoreGoodListFragment();
        fragment.setArguments(args);
        // replace without addToBackStack drops the previous result fragment, so Back leaves the
        // screen instead of returning to older results.
        getSupportFragmentManager().beginTransaction().replace(R.id.goods_fl_result, fragment).commit();
    }
}
