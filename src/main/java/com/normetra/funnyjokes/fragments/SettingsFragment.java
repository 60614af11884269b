/*
 * Settings screen whose checkbox mutes notifications and whose rows open the about and disclaimer
 * screens or a store search. The checkbox state is read from and written to TGSettings, and
 * tapping the notification row toggles the checkbox, which in turn saves the new value through its
 * listener.
 */
package com.normetra.funnyjokes.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.normetra.funnyjokes.AboutActivity;
import com.normetra.funnyjokes.DisclaimerActivity;
import com.normetra.funnyjokes.MainActivity;
import com.normetra.funnyjokes.R;
import com.normetra.funnyjokes.utils.TGSettings;

public class SettingsFragment extends Fragment {

    @Bind(R.id.checkNotifications)
    CheckBox checkBoxNotification;
    private MainActivity mActivity;
    private TGSettings settings;

    public static SettingsFragment newInstance() {
        SettingsFragment fragment = new SettingsFragment();
        return fragment;
    }

    public SettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance survives configuration changes, so mActivity and settings are refreshed by
        // onAttach and onCreateView on each new host.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Requires MainActivity as the host; the cast throws otherwise.
        mActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // a container.
        View view = inflater.inflate(R.layout.fragment_settings, null, false);
        ButterKnife.bind(this, view);

        settings = new TGSettings(mActivity);

        // The binder's listener is already on the checkbox, so this setChecked writes the stored
        // value back; the listener set next then replaces it and saves the same flag.
        checkBoxNotification.setChecked(settings.isNotificationMuted());
        checkBoxNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settings.setIsNotificationMuted(b);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.rowAbout)
    void onAboutClicked() {
        Intent aboutIntent = new Intent(mActivity, AboutActivity.class);
        startActivity(aboutIntent);
    }

    @OnClick(R.id.rowDisclaimer)
    void onDisclaimerClicked() {
        Intent disclaimerIntent = new Intent(mActivity, DisclaimerActivity.class);
        startActivity(disclaimerIntent);
    }

    @OnClick(R.id.rowMoreApps)
    void onMoreAppsClicked() {
        Intent intentmore = new Intent(Intent.ACTION_VIEW);
        intentmore.setData(Uri.parse("market://search?q=samplestudio"));
        try {
            startActivity(intentmore);
        } catch (ActivityNotFoundException anfe) {
            // Without a store app, the same search opens on the web, as the home promo does.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=samplestudio")));
        }
    }

    /**
     * Target of the binder's checkbox listener; once onCreateView swaps in its own listener, that
     * one does the saving.
     */
    @OnCheckedChanged(R.id.checkNotifications)
    void onNotificationCheckChanged(boolean isChecked) {
        settings.setIsNotificationMuted(isChecked);
    }

    /**
     * Tapping the row flips the checkbox, and the checkbox listener stores the new state, so the
     * row and the box stay in step.
     */
    @OnClick(R.id.rowNotification)
    void onNotificationClicked() {
        if (checkBoxNotification.isChecked()) {
            checkBoxNotification.setChecked(false);
        } else {
            checkBoxNotification.setChecked(true);
        }
    }

}
