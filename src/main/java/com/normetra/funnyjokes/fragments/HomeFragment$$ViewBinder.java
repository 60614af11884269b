/*
 * Wires HomeFragment's seven view fields, namely the promo image, layout and close button, the two
 * lists and the two more buttons, to views in its inflated layout, and releases them on unbind.
 */
package com.normetra.funnyjokes.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.normetra.funnyjokes.R;

public class HomeFragment$$ViewBinder<T extends com.normetra.funnyjokes.fragments.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view by id, failing with the quoted field name if the layout lacks it,
    // then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.myAdImage, "field 'myAdImage'");
    target.myAdImage = finder.castView(view, R.id.myAdImage, "field 'myAdImage'");
    view = finder.findRequiredView(source, R.id.myAdLayout, "field 'myAdLayout'");
    target.myAdLayout = finder.castView(view, R.id.myAdLayout, "field 'myAdLayout'");
    view = finder.findRequiredView(source, R.id.btnCloseAd, "field 'btnCloseAd'");
    target.btnCloseAd = finder.castView(view, R.id.btnCloseAd, "field 'btnCloseAd'");
    view = finder.findRequiredView(source, R.id.recyclerViewPics, "field 'recyclerViewPics'");
    target.recyclerViewPics = finder.castView(view, R.id.recyclerViewPics, "field 'recyclerViewPics'");
    view = finder.findRequiredView(source, R.id.recyclerViewJokes, "field 'recyclerViewJokes'");
    target.recyclerViewJokes = finder.castView(view, R.id.recyclerViewJokes, "field 'recyclerViewJokes'");
    view = finder.findRequiredView(source, R.id.moreJokes, "field 'moreJokes'");
    target.moreJokes = finder.castView(view, R.id.moreJokes, "field 'moreJokes'");
    view = finder.findRequiredView(source, R.id.morePictures, "field 'morePictures'");
    target.morePictures = finder.castView(view, R.id.morePictures, "field 'morePictures'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field releases the fragment's references to the old view hierarchy; no
    // listeners are touched here.
    target.myAdImage = null;
    target.myAdLayout = null;
    target.btnCloseAd = null;
    target.recyclerViewPics = null;
    target.recyclerViewJokes = null;
    target.moreJokes = null;
    target.morePictures = null;
  }
}
