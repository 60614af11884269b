/*
 * Connects CategoryActivity's four view fields to its layout. bind looks up each view by id in the
 * given source, casts it to the field's type and stores it on the target. Each lookup is required,
 * so a layout lacking one of these ids fails during binding, and the quoted field text names the
 * field in that error.
 */
package com.normetra.funnyjokes;

import android.view.View;

import butterknife.ButterKnife;

public class CategoryActivity$$ViewBinder<T extends com.normetra.funnyjokes.CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  /**
   * Clears the same four fields that bind set, dropping the target's references to the bound
   * views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.mSwipyRefreshLayout = null;
    target.mAdView = null;
  }
}
