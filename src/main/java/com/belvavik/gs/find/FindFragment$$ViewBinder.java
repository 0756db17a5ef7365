/*
 * Looks up a FindFragment's views in a source by resource id, stores them in the fragment's
 * fields, and sends clicks on the city name and search views to the fragment's onViewClicked. bind
 * returns a binding that keeps the target and both clicked views. Its unbind method reverses all
 * of this and may run only once per bind.
 */
package com.belvavik.gs.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.interheart.bagenge.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment$$ViewBinder<T extends FindFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each bind call creates a new binding, and the returned Unbinder is the only handle for
        // undoing it.
        return new FindFragmentBinding<T>(target, finder, source);
    }

    protected static class FindFragmentBinding<T extends FindFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind; null marks the binding as already cleared.
         */
        protected T target;

        /**
         * Both clicked views are kept so unbind can detach their listeners even after the target's
         * fields are nulled.
         */
        private View viewCityname;
        private View viewSearch;

        protected FindFragmentBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails if the id is missing from source or the view has
            // another type; the quoted text names the field in that error.
            target.mFrLoading = finder.findRequiredViewAsType(source, R.id.fr_loading, "field 'mFrLoading'", FrameLayout.class);
            target.mActivityMain = finder.findRequiredViewAsType(source, R.id.activity_main, "field 'mActivityMain'", RelativeLayout.class);
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
            target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
            View view;
            // One lookup serves both the field and the click listener, so the description names
            // both uses.
            view = finder.findRequiredView(source, R.id.tv_cityname, "field 'tvCityname' and method 'onViewClicked'");
            target.tvCityname = finder.castView(view, R.id.tv_cityname, "field 'tvCityname'");
            viewCityname = view;
            // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
            // double tap calls onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // The search button is only wired for clicks and is not stored on the target.
            view = finder.findRequiredView(source, R.id.bt_search, "method 'onViewClicked'");
            viewSearch = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind fails here instead of clearing already-null fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mFrLoading = null;
            target.mActivityMain = null;
            target.recyclerView = null;
            target.refreshLayout = null;
            target.tvCityname = null;

            // Removing the listeners drops the anonymous classes' hold on the target, so views
            // that outlive the fragment no longer reach it.
            viewCityname.setOnClickListener(null);
            viewCityname = null;
            viewSearch.setOnClickListener(null);
            viewSearch = null;

            this.target = null;
        }
    }
}
