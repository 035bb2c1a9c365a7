/*
 * Builds the settings screen by inflating the preferences XML resource into this fragment when it
 * is created.
 */
package com.teldetra.forwa.a9jacodes;

import android.os.Bundle;
import android.preference.PreferenceFragment;

/**
 * The settings screen's content, shown by Preference_Activity.
 */
public class Preference_Fragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
