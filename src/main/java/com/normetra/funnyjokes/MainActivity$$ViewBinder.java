/*
 * Connects MainActivity's drawer, navigation view, toolbar and ad view fields to its layout. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target; each lookup is required, so a missing id fails binding with the quoted field text.
 */
package com.normetra.funnyjokes;

import android.view.View;

import butterknife.ButterKnife;

public class MainActivity$$ViewBinder<T extends com.normetra.funnyjokes.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawerLayout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.navigationView, "field 'mNavigationView'");
    target.mNavigationView = finder.castView(view, R.id.navigationView, "field 'mNavigationView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  /**
   * Clears the same four fields that bind set, dropping the target's references to them.
   */
  @Override public void unbind(T target) {
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.mToolbar = null;
    target.mAdView = null;
  }
}
