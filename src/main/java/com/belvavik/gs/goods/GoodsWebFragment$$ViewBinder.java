/*
 * Binds the goods web fragment's web view and empty-state layout to its fields and clears them on
 * unbind. Both views are required, so binding fails if either id is missing from source.
 */
package com.belvavik.gs.goods;

import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.interheart.bagenge.R;

public class GoodsWebFragment$$ViewBinder<T extends GoodsWebFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new GoodsWebFragmentUnbinder<>(target, finder, source);
  }

  protected static class GoodsWebFragmentUnbinder<T extends GoodsWebFragment> implements Unbinder {
    protected T target;

    protected GoodsWebFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.webDetail = finder.findRequiredViewAsType(source, R.id.webview, "field 'webDetail'", WebView.class);
      target.rlEmpty = finder.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws because target is already null by then.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webDetail = null;
      target.rlEmpty = null;

      // Dropping the target marks this unbinder as used.
      this.target = null;
    }
  }
}
