/*
 * Shows the preference_tool_bar layout and puts a new Preference_Fragment into its
 * fragment_container; back presses keep the default behaviour.
 */
package com.teldetra.forwa.a9jacodes;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public class Preference_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preference_tool_bar);
        // replace() runs on every onCreate, including recreation, so a fresh fragment takes the
        // place of any restored one.
        getFragmentManager().beginTransaction().replace(R.id.fragment_container, new Preference_Fragment()).commit();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }

}
