/*
 * Template for fragments. onCreateView inflates the subclass's layout, then calls initView with
 * the new view and initData with the saved state, in that order, before returning the view.
 * Subclasses therefore have their widgets before any data load starts, and initData runs again
 * each time the view is recreated. setScreamColor tints the hosting window's status bar.
 */
package com.belvavik.gs.util;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData(Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        initData(savedInstanceState);
        return view;
    }

    /**
     * 状态栏颜色
     */
    public void setScreamColor(String color) {
        // setStatusBarColor exists from API 21, so older devices and a fragment with no activity
        // skip it. Color.parseColor throws IllegalArgumentException for a colour string it cannot
        // parse, such as "red1".
        if (getActivity() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().setStatusBarColor(Color.parseColor(color));
        }
    }
}
