/*
 * Binds the goods list screen's views to the activity's fields, routes the search icon's click to
 * the activity's handler, and undoes both on unbind. bind creates an unbinder whose constructor
 * looks up each required view in source, so a missing id fails at bind time rather than later.
 * unbind clears the fields and the click listener and can run only once per unbinder.
 */
package com.belvavik.gs.goods;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.interheart.bagenge.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class GoodsListActivity$$ViewBinder<T extends GoodsListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new GoodsListActivityUnbinder<>(target, finder, source);
  }

  protected static class GoodsListActivityUnbinder<T extends GoodsListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the same view after the target's ivRight
     * field has been cleared.
     */
    private View ivRightView;

    protected GoodsListActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.common_title_text = finder.findRequiredViewAsType(source, R.id.common_title_text, "field 'common_title_text'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClick'");
      target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
      ivRightView = view;
      // The debouncing listener collapses rapid repeat clicks before forwarding the click to
      // onViewClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClick(clicked);
        }
      });
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each unbinder is single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.common_title_text = null;
      target.ivRight = null;
      target.mRcyView = null;
      target.rlEmpty = null;

      ivRightView.setOnClickListener(null);
      ivRightView = null;

      this.target = null;
    }
  }
}
