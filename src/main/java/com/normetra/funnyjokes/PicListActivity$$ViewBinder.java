/*
 * Fills the four view fields of a PicListActivity from its layout and clears them again. bind
 * looks up each id with findRequiredView, which throws when the view is absent, then casts the
 * view to the field's type and assigns it. unbind sets the same four fields to null, so the
 * activity stops holding its views.
 */
package com.normetra.funnyjokes;

import android.view.View;

import butterknife.ButterKnife;

public class PicListActivity$$ViewBinder<T extends PicListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerViewPics, "field 'recyclerViewPics'");
    target.recyclerViewPics = finder.castView(view, R.id.recyclerViewPics, "field 'recyclerViewPics'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'mSwipyRefreshLayout'");
    target.mSwipyRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'mSwipyRefreshLayout'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerViewPics = null;
    target.mSwipyRefreshLayout = null;
    target.mAdView = null;
  }
}
