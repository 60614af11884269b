/*
 * Stand-in for Crashlytics (com.crashlytics.android), which is not served here: a kit that reports
 * nothing.
 */
package com.crashlytics.android;

public class Crashlytics {
}
