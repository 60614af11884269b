/*
 * Holds one promoted app: a drawable id for the card, and the package name used both to check
 * whether the app is installed and to build its store link.
 */
package com.normetra.funnyjokes.model;

/**
 * An app shown on the home screen's promo card: its image and its package name in the store.
 */
public class AppPromo {
    private int resource;
    private String packageName;

    public AppPromo(int resource, String packageName) {
        this.resource = resource;
        this.packageName = packageName;
    }

    public int getResource() {
        return resource;
    }

    public String getPackageName() {
        return packageName;
    }
}
