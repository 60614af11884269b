/*
 * Fills the three text fields of a favorite-list row holder with the views found under their ids,
 * and clears them again on unbind. Each lookup is required, so a row layout missing any of the
 * three ids fails at bind time, with the field name in the message.
 */
package com.normetra.funnyjokes.adpaters;

import android.view.View;

import butterknife.ButterKnife;

import com.normetra.funnyjokes.R;

public class FavoriteListAdapter$ProjectViewHolder$$ViewBinder<T extends com.normetra.funnyjokes.adpaters.FavoriteListAdapter.ProjectViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.category, "field 'tvCategory'");
        target.tvCategory = finder.castView(view, R.id.category, "field 'tvCategory'");
        view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.description, "field 'tvDescription'");
        target.tvDescription = finder.castView(view, R.id.description, "field 'tvDescription'");
    }

    /**
     * Nulling the fields drops the holder's references to the row views.
     */
    @Override public void unbind(T target) {
        target.tvCategory = null;
        target.tvTitle = null;
        target.tvDescription = null;
    }
}
