/*
 * Pairs each TextView in tabs with the fragment at the same index in one container, and keeps
 * exactly one fragment visible; tabs needs at least as many entries as fragments, since both loops
 * index it by the fragment count.
 */
package com.belvavik.gs.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.interheart.bagenge.R;

/**
 * 标签切换：每个标签一个 fragment，先隐藏加入，点标签时 show 它、hide 其余，
 * 所以 fragment 每次被选中都会收到 onHiddenChanged(false)。
 */
public class FragmentTabs {
    private final FragmentActivity activity;
    private final Fragment[] fragments;
    private final TextView[] tabs;

    public FragmentTabs(FragmentActivity activity, int containerId, Fragment[] fragments, TextView[] tabs) {
        this.activity = activity;
        this.fragments = fragments;
        this.tabs = tabs;
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(containerId, fragments[i]).hide(fragments[i]);
            // A final copy per iteration lets each listener show its own tab.
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show(index);
                }
            });
        }
        // commitNow runs the adds immediately, then show(0) selects the first tab.
        transaction.commitNow();
        show(0);
    }

    public void show(int index) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            // The selected tab takes the theme_red colour and every other tab text_gray.
            tabs[i].setTextColor(activity.getResources().getColor(i == index ? R.color.theme_red : R.color.text_gray));
        }
        // Plain commit is queued on the main thread, so the switch happens after this returns.
        transaction.commit();
    }
}
