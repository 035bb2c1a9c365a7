/*
 * Builds and starts Preference_Activity under Robolectric and checks its view tree and fragments.
 * The layout placed in the content frame must begin with a Toolbar, and fragment_container must
 * hold a Preference_Fragment whose preference screen has been created.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings screen shows its toolbar and the preference fragment. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void preferenceActivityShowsToolbarAndPreferenceFragment() {
        Preference_Activity settings = Robolectric.buildActivity(Preference_Activity.class).setup().get();

        ViewGroup root = (ViewGroup) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.getChildAt(0) instanceof Toolbar);
        // The framework FragmentManager is queried, not the support one, so the fragment must be
        // added through getFragmentManager().
        android.app.Fragment shown = settings.getFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof Preference_Fragment);
        assertNotNull(((Preference_Fragment) shown).getPreferenceScreen());
    }
}
