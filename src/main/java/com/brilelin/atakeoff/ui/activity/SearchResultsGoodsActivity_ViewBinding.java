/*
 * Connects the search results activity to its layout: it looks up 21 views by id, assigns them to
 * the activity's fields, and sends clicks on 16 of them to the activity's single onViewClicked
 * method. One constructor searches the whole window and the other searches a given root view, and
 * both end in the same binding sequence. The binding object keeps the target and every clickable
 * view so that unbind can later null the activity's fields and detach each listener. Calling
 * unbind a second time throws, because the cleared target is what marks the bindings as gone.
 */
package com.brilelin.atakeoff.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brilelin.atakeoff.R;
import com.brilelin.atakeoff.ui.widget.VpSwipeRefreshLayout;

/**
 * Implements ButterKnife's Unbinder, so the activity can release its bound views through this
 * object.
 */
public class SearchResultsGoodsActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value means the bindings were already
     * cleared.
     */
    private SearchResultsGoodsActivity target;

    /**
     * Each of these fields holds a view that got a click listener, so unbind can remove that
     * listener even after the matching activity field is nulled.
     */
    private View tvBackView;
    private View tvSortSynthesiseView;
    private View tvSortNewView;
    private View tvSortSalesVolumeView;
    private View tvSortPriceView;
    private View ivViewView;
    private View llSortSalesVolumeView;
    private View llSortPriceView;
    private View llSortSynthesiseView;
    private View tvPullSynthesiseView;
    private View tvPullNewView;
    private View tvTopView;
    private View tvPullHotView;
    private View llPullViewView;
    private View llParentViewView;
    /**
     * Has no matching activity field, because search_layout is bound only for its click and not
     * assigned to the activity.
     */
    private View searchLayoutView;

    /**
     * Uses the window's decor view as the search root, so every id in the window can be found; the
     * content view must already be set, or the first required lookup fails.
     */
    @UiThread
    public SearchResultsGoodsActivity_ViewBinding(SearchResultsGoodsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchResultsGoodsActivity_ViewBinding(final SearchResultsGoodsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view so the same view can be cast into the field, stored for
        // unbind, and given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
        target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
        tvBackView = view;
        // Clicks pass through ButterKnife's debouncing listener, so rapid repeated clicks are
        // filtered before they reach onViewClicked, which receives the clicked view and must tell
        // the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound only as a field with no listener, so it gets a single find-and-cast call and
        // nothing to undo in unbind besides nulling the field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_sort_synthesise, "field 'tvSortSynthesise' and method 'onViewClicked'");
        target.tvSortSynthesise = Utils.castView(view, R.id.tv_sort_synthesise, "field 'tvSortSynthesise'", TextView.class);
        tvSortSynthesiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sort_new, "field 'tvSortNew' and method 'onViewClicked'");
        target.tvSortNew = Utils.castView(view, R.id.tv_sort_new, "field 'tvSortNew'", TextView.class);
        tvSortNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sort_sales_volume, "field 'tvSortSalesVolume' and method 'onViewClicked'");
        target.tvSortSalesVolume = Utils.castView(view, R.id.tv_sort_sales_volume, "field 'tvSortSalesVolume'", TextView.class);
        tvSortSalesVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sort_price, "field 'tvSortPrice' and method 'onViewClicked'");
        target.tvSortPrice = Utils.castView(view, R.id.tv_sort_price, "field 'tvSortPrice'", TextView.class);
        tvSortPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_view, "field 'ivView' and method 'onViewClicked'");
        target.ivView = Utils.castView(view, R.id.iv_view, "field 'ivView'", ImageView.class);
        ivViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The cast fails if the layout declares this id with a class that is not
        // VpSwipeRefreshLayout.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.layout_refresh_search_results, "field 'refreshLayout'", VpSwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rc_search_results, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_sort_sales_volume, "field 'llSortSalesVolume' and method 'onViewClicked'");
        target.llSortSalesVolume = Utils.castView(view, R.id.ll_sort_sales_volume, "field 'llSortSalesVolume'", LinearLayout.class);
        llSortSalesVolumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_price, "field 'llSortPrice' and method 'onViewClicked'");
        target.llSortPrice = Utils.castView(view, R.id.ll_sort_price, "field 'llSortPrice'", LinearLayout.class);
        llSortPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sort_synthesise, "field 'llSortSynthesise' and method 'onViewClicked'");
        target.llSortSynthesise = Utils.castView(view, R.id.ll_sort_synthesise, "field 'llSortSynthesise'", LinearLayout.class);
        llSortSynthesiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pull_synthesise, "field 'tvPullSynthesise' and method 'onViewClicked'");
        target.tvPullSynthesise = Utils.castView(view, R.id.tv_pull_synthesise, "field 'tvPullSynthesise'", TextView.class);
        tvPullSynthesiseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pull_new, "field 'tvPullNew' and method 'onViewClicked'");
        target.tvPullNew = Utils.castView(view, R.id.tv_pull_new, "field 'tvPullNew'", TextView.class);
        tvPullNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_top, "field 'tvTop' and method 'onViewClicked'");
        target.tvTop = Utils.castView(view, R.id.tv_top, "field 'tvTop'", TextView.class);
        tvTopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_pull_hot, "field 'tvPullHot' and method 'onViewClicked'");
        target.tvPullHot = Utils.castView(view, R.id.tv_pull_hot, "field 'tvPullHot'", TextView.class);
        tvPullHotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pull_view, "field 'llPullView' and method 'onViewClicked'");
        target.llPullView = Utils.castView(view, R.id.ll_pull_view, "field 'llPullView'", LinearLayout.class);
        llPullViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_parent_view, "field 'llParentView' and method 'onViewClicked'");
        target.llParentView = Utils.castView(view, R.id.ll_parent_view, "field 'llParentView'", LinearLayout.class);
        llParentViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are only read or changed by the activity and never clicked through the
        // binding, so none of them is kept for listener removal.
        target.tv_keyword = Utils.findRequiredViewAsType(source, R.id.tv_keyword, "field 'tv_keyword'", TextView.class);
        target.ivSortSales = Utils.findRequiredViewAsType(source, R.id.iv_sort_sales, "field 'ivSortSales'", ImageView.class);
        target.ivSortPrice = Utils.findRequiredViewAsType(source, R.id.iv_sort_price, "field 'ivSortPrice'", ImageView.class);
        // The description mentions only the method because this view is not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.search_layout, "method 'onViewClicked'");
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the target's fields can still be nulled after this.target is
        // cleared.
        SearchResultsGoodsActivity target = this.target;
        // A second unbind call fails here instead of hitting null listener views further down.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the activity's fields drops its references to the views; any later use of them
        // in the activity will see null.
        target.tvBack = null;
        target.toolbar = null;
        target.tvSortSynthesise = null;
        target.tvSortNew = null;
        target.tvSortSalesVolume = null;
        target.tvSortPrice = null;
        target.ivView = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.llSortSalesVolume = null;
        target.llSortPrice = null;
        target.llSortSynthesise = null;
        target.tvPullSynthesise = null;
        target.tvPullNew = null;
        target.tvTop = null;
        target.tvPullHot = null;
        target.llPullView = null;
        target.llParentView = null;
        target.tv_keyword = null;
        target.ivSortSales = null;
        target.ivSortPrice = null;

        // Removing each listener drops the anonymous listener, which captures the activity, from
        // the view before the stored reference is dropped.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
        tvSortSynthesiseView.setOnClickListener(null);
        tvSortSynthesiseView = null;
        tvSortNewView.setOnClickListener(null);
        tvSortNewView = null;
        tvSortSalesVolumeView.setOnClickListener(null);
        tvSortSalesVolumeView = null;
        tvSortPriceView.setOnClickListener(null);
        tvSortPriceView = null;
        ivViewView.setOnClickListener(null);
        ivViewView = null;
        llSortSalesVolumeView.setOnClickListener(null);
        llSortSalesVolumeView = null;
        llSortPriceView.setOnClickListener(null);
        llSortPriceView = null;
        llSortSynthesiseView.setOnClickListener(null);
        llSortSynthesiseView = null;
        tvPullSynthesiseView.setOnClickListener(null);
        tvPullSynthesiseView = null;
        tvPullNewView.setOnClickListener(null);
        tvPullNewView = null;
        tvTopView.setOnClickListener(null);
        tvTopView = null;
        tvPullHotView.setOnClickListener(null);
        tvPullHotView = null;
        llPullViewView.setOnClickListener(null);
        llPullViewView = null;
        llParentViewView.setOnClickListener(null);
        llParentViewView = null;
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;
    }
}
