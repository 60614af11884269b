/*
 * Connects SettingsFragment to its layout: binds the notification checkbox field and forwards its
 * checked changes, and routes taps on the about, disclaimer, more-apps and notification rows to
 * the matching fragment methods.
 */
package com.normetra.funnyjokes.fragments;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.normetra.funnyjokes.R;

public class SettingsFragment$$ViewBinder<T extends com.normetra.funnyjokes.fragments.SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both bound to a field and given a listener, so the error text names the field
    // and the method together.
    view = finder.findRequiredView(source, R.id.checkNotifications, "field 'checkBoxNotification' and method 'onNotificationCheckChanged'");
    target.checkBoxNotification = finder.castView(view, R.id.checkNotifications, "field 'checkBoxNotification'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // Only the new checked state is passed on; the button argument is dropped.
          target.onNotificationCheckChanged(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.rowAbout, "method 'onAboutClicked'");
    // DebouncingOnClickListener ignores clicks that come in before the previous one has been
    // dispatched, so a quick double tap on a row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rowDisclaimer, "method 'onDisclaimerClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisclaimerClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rowMoreApps, "method 'onMoreAppsClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreAppsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rowNotification, "method 'onNotificationClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotificationClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the listeners set in bind remain on the views.
    target.checkBoxNotification = null;
  }
}
