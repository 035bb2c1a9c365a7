/*
 * Shows the user's saved codes, read from DataBaseHandler, in a list with a banner ad and a
 * support toolbar. Tapping a row passes its code id to AirtelEditUserCodes. Each row's button
 * opens a popup that dials, edits, deletes or shares the code, and each action reads the id from
 * the row's codeId view. The options menu opens AirtelNewUserCode. The wifi receiver shows the
 * banner while wifi is connected and hides it otherwise.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

public class UserTestCodes extends ListActivity {
    /**
     * Built during construction with the activity as its context; the same handler serves the
     * first list load and every popup action later on.
     */
    DataBaseHandler airteldbTools = new DataBaseHandler(this);
    ListView listView;
    TextView airtelcodeId;
    TextView airtelCodeValue;
    LinearLayout contactsView;
    /**
     * Overwritten by the dial, edit and delete popup branches on each click; each holds only the
     * codeId view of the row clicked most recently.
     */
    TextView airtelcodeId2, airtelcodeId3, airtelcodeId4;
    private AdView airtelAdView2;
    /**
     * Uri.encode turns "#" into "%23" and leaves "*" unchanged. A raw "#" in a URI string starts the
     * fragment.
     */
    private String harsh = Uri.encode("#");
    private String star = Uri.encode("*");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_airtel_codes);
        // The ads SDK is initialised with the app id before the first banner request is made.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        listView = findViewById(android.R.id.list);
        airtelAdView2 = findViewById(R.id.airtel_user_addView);
        AdRequest airtelBanner = new AdRequest.Builder().build();
        airtelAdView2.loadAd(airtelBanner);
        // Each failed load immediately asks for a fresh ad, so requests keep going until one
        // loads.
        airtelAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                airtelAdView2.loadAd(new AdRequest.Builder().build());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
        // ListActivity is not an AppCompatActivity, so this delegate is what lets it use the
        // support Toolbar as its action bar; delegate.onCreate must run before
        // setSupportActionBar.
        AppCompatDelegate delegate = AppCompatDelegate.create(this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {
            }

            @Nullable
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }
        });
        delegate.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        delegate.setSupportActionBar(toolbar);
        // Each map is one saved code, keyed by airtelcodeId, airtelcodeName and airtelcodeValue,
        // the same keys the adapter binds below.
        ArrayList<HashMap<String, String>> airtellocalcode = airteldbTools.getAllTestCodes();
        listView.setTextFilterEnabled(false);
        // With no saved codes, neither the click listener nor the adapter is set, so the list
        // stays empty until the activity is created again.
        if (airtellocalcode.size() != 0) {
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id comes from the codeId TextView that the adapter filled from the
                    // airtelcodeId key, so the row's own text decides which record opens.
                    airtelcodeId = view.findViewById(R.id.codeId);
                    String codeID = airtelcodeId.getText().toString();
                    Intent intent = new Intent(getApplication(), AirtelEditUserCodes.class);
                    intent.putExtra("airtelcodeId", codeID);
                    startActivity(intent);
                }
            });

            // The key array and the view id array pair up by position: airtelcodeId fills codeId,
            // airtelcodeName fills the name view and airtelcodeValue fills the code view.
            ListAdapter adapter = new SimpleAdapter(UserTestCodes.this, airtellocalcode,
                    R.layout.airtel_added_code_entry,
                    new String[]{"airtelcodeId", "airtelcodeName", "airtelcodeValue"},
                    new int[]{R.id.codeId, R.id.airtel_added_code_name, R.id.airtel_added_code}
            ) {
                @Override
                public View getView(final int position, View convertView, final ViewGroup parent) {
                    // A new row is a LinearLayout with the entry layout inflated into it
                    // (attachToRoot true), so every row view is a LinearLayout and casting a
                    // recycled convertView works.
                    if (convertView == null){
                        contactsView = new LinearLayout(getApplication());
                        final LayoutInflater airtelinflater = (LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE);
                        airtelinflater.inflate(R.layout.airtel_added_code_entry, contactsView, true);
                    } else{
                        contactsView = (LinearLayout) convertView;
                    }
                    airtelCodeValue = contactsView.findViewById(R.id.airtel_added_code);

                    // The popup menu acts on the row it was opened from
                    final LinearLayout rowView = contactsView;
                    final ImageView airtelEditPopup = contactsView.findViewById(R.id.airtel_added_code_dial_button);
                    airtelEditPopup.setTag(position);

                    // A fresh listener is attached on every bind, so a recycled row never keeps
                    // the listener of the position it showed before.
                    airtelEditPopup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu = new PopupMenu(UserTestCodes.this, airtelEditPopup);
                            popupMenu.getMenuInflater().inflate(R.menu.airtel_popup_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // Popup item ids choose dial, edit, delete or share, and each
                                    // one reads the code id from the codeId view of rowView.
                                    if (item.getItemId() == R.id.airtel_popup_dial) {
                                        airtelcodeId2 = rowView.findViewById(R.id.codeId);
                                        // The row shows only the id, so the dial string is looked
                                        // up again in the database by that id.
                                        String codeID = airteldbTools.getAirtelCode(airtelcodeId2.getText().toString());
                                        // If no app handles the dial intent, the
                                        // ActivityNotFoundException is caught and the click does
                                        // nothing.
                                        try {
                                            // Encoding keeps a trailing "#" from being read as a
                                            // URI fragment, for example "*123#" becomes
                                            // "tel:*123%23".
                                            String dial = "tel:" + Uri.encode(codeID);
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in; the user still has to place the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            intent.setData(Uri.parse(dial));
                                            ContextCompat.checkSelfPermission(
                                                    getApplication(),
                                                    Manifest.permission.CALL_PHONE);
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                        }
                                    } else if (item.getItemId() == R.id.airtel_pop_edit) {
                                        airtelcodeId3 = rowView.findViewById(R.id.codeId);
                                        String codeID3 = airtelcodeId3.getText().toString();
                                        Intent intent = new Intent(getApplication(), AirtelEditUserCodes.class);
                                        intent.putExtra("airtelcodeId", codeID3);
                                        startActivity(intent);
                                    } else if (item.getItemId() == R.id.airtel_pop_delete) {
                                        airtelcodeId4 = rowView.findViewById(R.id.codeId);
                                        String codeID4 = airtelcodeId4.getText().toString();
                                        // The record is deleted first, then the same list object
                                        // the adapter holds is cleared and refilled in place, so
                                        // notifyDataSetChanged redraws from the new rows;
                                        // replacing the list with another object would leave the
                                        // adapter on the old data.
                                        airteldbTools.deleteAirtelCode(codeID4);
                                        airtellocalcode.clear();
                                        airtellocalcode.addAll(airteldbTools.getAllTestCodes());
                                        notifyDataSetChanged();
                                    } else if (item.getItemId() == R.id.airtel_pop_share) {
                                        TextView airtelcodeId5 = rowView.findViewById(R.id.codeId);
                                        String codeID5 = airtelcodeId5.getText().toString();
                                        // Code and name are both looked up by the row's id so the
                                        // shared text matches what is stored, not the text on
                                        // screen.
                                        String airtelCode = airteldbTools.getAirtelCode(codeID5);
                                        String codeName = airteldbTools.getAirtelName(codeID5);
                                        Intent airtelsharingIntent = new Intent();
                                        airtelsharingIntent.setAction(Intent.ACTION_SEND);
                                        // The message joins the code and name into one plain-text
                                        // string, e.g. code "*556#" and name "Balance" give
                                        // "...this code:*556# for Balance. ...".
                                        airtelsharingIntent.putExtra(Intent.EXTRA_TEXT, "Hello " + "I am using this code:" + airtelCode + " for " + codeName + ". " +
                                                "You can get more from this App: https://play.google.com/store/apps/details?id=YOUR_APP_ID");
                                        airtelsharingIntent.setType("text/plain");
                                        startActivity(airtelsharingIntent);
                                    }
                                    // Returning false reports the click as not consumed; every
                                    // branch has already done its work by this point.
                                    return false;
                                }
                            });
                            popupMenu.show();
                        }
                    });

                    // Passing contactsView as convertView makes SimpleAdapter bind the row's data
                    // into that same view instead of inflating another, so the listener set above
                    // sits on the row that is shown.
                    return super.getView(position, contactsView, parent);
                }
            };
            setListAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.plus_airtel_code, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Both menu ids open the same new-code screen, so either action-bar item adds a code.
        if (id == R.id.airtel_user_add_code) {
            Intent airtelmyIntent = new Intent(UserTestCodes.this, AirtelNewUserCode.class);
            startActivity(airtelmyIntent);
        } else if (id == R.id.airtel_user_add_code2) {
            Intent airtelmyIntent = new Intent(UserTestCodes.this, AirtelNewUserCode.class);
            startActivity(airtelmyIntent);
        }

        // The parent result is returned whether or not one of the ids above matched.
        return super.onOptionsItemSelected(item);
    }

    // Shows the ad banner only while the wifi network is connected
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra holds the NetworkInfo of the wifi network state change that was broadcast.
            NetworkInfo networkInfo = intent.getParcelableExtra(android.net.wifi.WifiManager.EXTRA_NETWORK_INFO);
            if (networkInfo != null && networkInfo.isConnected()) {
                //Setting adView visibilty
                airtelAdView2.setVisibility(View.VISIBLE);
            } else {
                //Removing adview from the screen
                airtelAdView2.setVisibility(View.GONE);
            }
            //Registering the broadcast listener again
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(android.net.wifi.WifiManager.NETWORK_STATE_CHANGED_ACTION));

        }
    };
}
