/*
 * Binds the goods-list fragment's views for ButterKnife: bind builds a ViewBinding, which looks up
 * each required view in the source and stores it in the fragment's package-visible fields. On the
 * four sort buttons it also attaches a debounced click listener that forwards the tap to
 * onViewClicked, and it gathers those same buttons into sortTypeList. unbind must follow bind
 * once: it nulls every fragment field, detaches the listeners through the views it kept, and drops
 * the target, so a second call throws IllegalStateException.
 */
package com.belvavik.gs.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.interheart.bagenge.R;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

public class StoreGoodListFragment$$ViewBinder<T extends StoreGoodListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends StoreGoodListFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can clear this button's click listener; the other three view fields do
     * the same for their buttons.
     */
    private View viewComprehensive;

    private View viewPrice;

    private View viewSellCount;

    private View viewChoose;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws, quoting the description, when the id is absent, so the layout
      // must hold every id used here.
      view = finder.findRequiredView(source, R.id.tv_comprehensive, "field 'tvComprehensive' and method 'onViewClicked'");
      target.tvComprehensive = finder.castView(view, R.id.tv_comprehensive, "field 'tvComprehensive'");
      viewComprehensive = view;
      // Repeat taps are ignored until the debouncing listener re-enables itself, so a quick double
      // tap does not run onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price' and method 'onViewClicked'");
      target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
      viewPrice = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_sell_count, "field 'tvSellCount' and method 'onViewClicked'");
      target.tvSellCount = finder.castView(view, R.id.tv_sell_count, "field 'tvSellCount'");
      viewSellCount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onViewClicked'");
      target.tvChoose = finder.castView(view, R.id.tv_choose, "field 'tvChoose'");
      viewChoose = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
      // line is stored as a plain View; the later lookups cast to the field's type and fail if the
      // view is of another class.
      target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
      target.mRcyView = finder.findRequiredViewAsType(source, R.id.rcy_view, "field 'mRcyView'", SuperRecyclerView.class);
      target.tipPic = finder.findRequiredViewAsType(source, R.id.tip_pic, "field 'tipPic'", ImageView.class);
      target.tvTip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
      // The list holds the same four button instances as the single fields, in comprehensive,
      // price, sell-count, choose order; updateSortHighlight walks it to set colours.
      target.sortTypeList = Utils.listOf(new TextView[]{
          (TextView) finder.findRequiredView(source, R.id.tv_comprehensive, "field 'sortTypeList'"),
          (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'sortTypeList'"),
          (TextView) finder.findRequiredView(source, R.id.tv_sell_count, "field 'sortTypeList'"),
          (TextView) finder.findRequiredView(source, R.id.tv_choose, "field 'sortTypeList'")});
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag: it is nulled at the end, so a second unbind fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvComprehensive = null;
      target.tv_price = null;
      target.tvSellCount = null;
      target.tvChoose = null;
      target.line = null;
      target.mRcyView = null;
      target.tipPic = null;
      target.tvTip = null;
      target.rlEmpty = null;
      target.sortTypeList = null;

      // Listeners come off the views as well, since each one captures the fragment and would
      // otherwise keep it reachable.
      viewComprehensive.setOnClickListener(null);
      viewComprehensive = null;
      viewPrice.setOnClickListener(null);
      viewPrice = null;
      viewSellCount.setOnClickListener(null);
      viewSellCount = null;
      viewChoose.setOnClickListener(null);
      viewChoose = null;

      this.target = null;
    }
  }
}
