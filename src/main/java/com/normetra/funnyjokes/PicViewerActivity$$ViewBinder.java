/*
 * Fills the toolbar and image view fields of a PicViewerActivity from their layout ids, throwing
 * if either is absent. unbind sets both fields back to null, so the activity stops holding them.
 */
package com.normetra.funnyjokes;

import android.view.View;

import butterknife.ButterKnife;

public class PicViewerActivity$$ViewBinder<T extends PicViewerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.imageView, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mImageView = null;
  }
}
