/*
 * Reuses AboutActivity's screen with the disclaimer's title and text.
 */
package com.normetra.funnyjokes;

/**
 * Disclaimer screen: the About screen's layout with the disclaimer's title and text.
 */
public class DisclaimerActivity extends AboutActivity {
    /**
     * The fields are set in the constructor because AboutActivity's field initializers have run by
     * then and its onCreate reads them later.
     */
    public DisclaimerActivity() {
        titleRes = R.string.disclaimer;
        textRes = R.string.disclaimer_text;
    }
}
