/*
 * Shows a text screen: onCreate inflates the shared text layout, makes its toolbar the action bar
 * with an Up arrow, and fills title and body from titleRes and textRes. A subclass changes those
 * two fields in its constructor, which runs before onCreate reads them. The Up item goes through
 * onBackPressed, which finishes the screen.
 */
package com.normetra.funnyjokes;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * About screen: a toolbar whose Up goes back, and the app's description.
 */
public class AboutActivity extends AppCompatActivity {
    /**
     * The title and text this screen shows; DisclaimerActivity sets its own.
     */
    protected int titleRes = R.string.menu_about;
    protected int textRes = R.string.about_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // This must come first, because getSupportActionBar returns the toolbar only after it is
        // installed here.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(titleRes);
        ((TextView) findViewById(R.id.text)).setText(textRes);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        // The home item is still passed on to super after going back, and super's result is what
        // the menu system receives.
        return super.onOptionsItemSelected(item);
    }
}
