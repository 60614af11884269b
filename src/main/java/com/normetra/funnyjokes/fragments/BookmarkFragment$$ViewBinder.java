/*
 * Connects BookmarkFragment's list and empty-message fields to the views of its inflated layout,
 * and clears them again on unbind.
 */
package com.normetra.funnyjokes.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.normetra.funnyjokes.R;

public class BookmarkFragment$$ViewBinder<T extends com.normetra.funnyjokes.fragments.BookmarkFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing either view breaks at bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerView, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.mEmptyText, "field 'mEmptyText'");
    target.mEmptyText = finder.castView(view, R.id.mEmptyText, "field 'mEmptyText'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyText = null;
  }
}
