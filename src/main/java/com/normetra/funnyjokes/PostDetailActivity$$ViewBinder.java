/*
 * Fills the seven view fields of a PostDetailActivity from their layout ids and clears them again.
 * Each lookup is required, so a layout without one of these ids makes bind throw, and the string
 * passed with each call names the field in that error. unbind nulls the same seven fields.
 */
package com.normetra.funnyjokes;

import android.view.View;

import butterknife.ButterKnife;

public class PostDetailActivity$$ViewBinder<T extends PostDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvtitle'");
    target.tvtitle = finder.castView(view, R.id.title, "field 'tvtitle'");
    view = finder.findRequiredView(source, R.id.content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.btnBookmark, "field 'btnBookmark'");
    target.btnBookmark = finder.castView(view, R.id.btnBookmark, "field 'btnBookmark'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  /**
   * After this the activity's view fields are null, so a click handler or lifecycle method that
   * touches them would throw a NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.tvtitle = null;
    target.tvContent = null;
    target.tvCategory = null;
    target.btnBookmark = null;
    target.btnShare = null;
    target.mAdView = null;
  }
}
