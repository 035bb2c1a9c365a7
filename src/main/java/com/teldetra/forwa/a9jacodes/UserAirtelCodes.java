/*
 * Lists the user's saved dial codes from DataBaseHandler, one row per code. It also shows a banner
 * ad and a toolbar, attached through an AppCompatDelegate because the activity extends
 * ListActivity rather than an AppCompat activity. onCreate reads every stored row once, and when
 * there are none it installs no adapter and no item listener. Each row holds its record id in the
 * codeId view, and both row taps and the per-row popup menu read that id back to look up, edit,
 * delete or share the record. The id reaches the edit screen under the extra "airtelcodeId".
 * Deletion rewrites the same list object the adapter was built on, so the rows refresh without a
 * new adapter.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.ListActivity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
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
import android.view.MenuInflater;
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

public class UserAirtelCodes extends ListActivity {

    ListView listView;
    TextView airtelcodeId, airtelCodeValue,
            airtelcodeId2, airtelcodeId3, airtelcodeId4;
    LinearLayout contactsView;
    /**
     * Created as a field with this activity as context; the list load and the dial, delete and
     * share actions all go through this one handler.
     */
    DataBaseHandler airteldbTools = new DataBaseHandler(this);

    private AdView airtelAdView2;

    private String harsh = Uri.encode("#");

    private String star = Uri.encode("*");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_airtel_codes);

        // The Mobile Ads SDK is initialised with the app id from resources before the first banner
        // request below.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        listView = findViewById(android.R.id.list);

        airtelAdView2 = findViewById(R.id.airtel_user_addView);
        AdRequest adRequestAirtelUserView = new AdRequest.Builder().build();
        airtelAdView2.loadAd(adRequestAirtelUserView);

        // On each failed load a fresh request is built and loaded again straight away.
        airtelAdView2.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                AdRequest adRequestAirtelUserView = new AdRequest.Builder().build();
                airtelAdView2.loadAd(adRequestAirtelUserView);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        // Returning null from onWindowStartingSupportActionMode lets the delegate start its own
        // action mode; the other two callbacks do nothing.
        AppCompatCallback appCompatCallback = new AppCompatCallback() {
            @Nullable
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }

            @Override
            public void onSupportActionModeStarted(ActionMode mode) {

            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }
        };

        // The delegate's onCreate runs before setSupportActionBar so the toolbar is attached to an
        // initialised delegate.
        AppCompatDelegate appCompatDelegate = AppCompatDelegate.create(this,appCompatCallback);
        appCompatDelegate.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        appCompatDelegate.setSupportActionBar(toolbar);

        // Each map is one stored code; the adapter below reads its "airtelcodeId",
        // "airtelcodeName" and "airtelcodeValue" entries.
        ArrayList<HashMap<String,String>> airtel_added_code_map = airteldbTools.getAllTestCodes();
        listView.setTextFilterEnabled(false);
        // With zero codes nothing more happens here, and the list is left without an adapter.
        if(airtel_added_code_map.size() !=0) {
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The id shown in the tapped row, not the list position, selects the record to
                    // edit.
                    airtelcodeId = view.findViewById(R.id.codeId);
                    String codeId = airtelcodeId.getText().toString();
                    Intent intent = new Intent(UserAirtelCodes.this.getApplication(), AirtelEditUserCodes.class);
                    intent.putExtra("airtelcodeId", codeId);
                    startActivity(intent);
                }
            });
            // Keys and view ids pair by index: "airtelcodeId" fills codeId, "airtelcodeName" the
            // name view and "airtelcodeValue" the code view.
            ListAdapter listAdapter = new SimpleAdapter(
                    UserAirtelCodes.this,
                    airtel_added_code_map,
                    R.layout.airtel_added_code_entry,
                    new String[] {"airtelcodeId","airtelcodeName", "airtelcodeValue"},
                    new int[] {R.id.codeId, R.id.airtel_added_code_name, R.id.airtel_added_code}){

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // Without a recycled row, the entry layout is inflated into a new
                    // LinearLayout; a recycled row is reused through a cast, so it must be a
                    // LinearLayout built here. Passing a non-null view to super.getView makes
                    // SimpleAdapter bind into it instead of inflating again.
                    if(convertView == null){
                        contactsView = new LinearLayout(getApplication());
                        String service = Context.LAYOUT_INFLATER_SERVICE;
                        LayoutInflater layoutInflater= (LayoutInflater)getApplication().getSystemService(service);
                        layoutInflater.inflate(R.layout.airtel_added_code_entry, contactsView, true);

                    }else {
                        contactsView = (LinearLayout)convertView;
                    }
                    airtelCodeValue = contactsView.findViewById(R.id.airtel_added_code);


                    // The popup menu acts on the row it was opened from
                    final LinearLayout rowView = contactsView;
                    // The click listener is replaced on every bind, so a recycled button always
                    // opens the menu for the row's current contents.
                    final ImageView imageView = contactsView.findViewById(R.id.airtel_added_code_dial_button);
                    imageView.setTag(position);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu = new PopupMenu(UserAirtelCodes.this, imageView);
                            popupMenu.getMenuInflater().inflate(R.menu.airtel_popup_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    // The code is re-read from the database by id rather than
                                    // taken from the displayed text. Uri.encode turns "#" into
                                    // "%23" and leaves "*" as is, so "*123#" becomes
                                    // "tel:*123%23"; an unencoded "#" would start a URI fragment
                                    // and be cut from the number.
                                    if(item.getItemId() == R.id.airtel_popup_dial){
                                        airtelcodeId2 = rowView.findViewById(R.id.codeId);
                                        String storedCode = airteldbTools.getAirtelCode(airtelcodeId2.getText().toString());
                                        try {
                                            // ACTION_DIAL only fills the number into a dialer; if
                                            // no app handles it, the exception is caught and
                                            // nothing happens.
                                            Intent callintent = new Intent(Intent.ACTION_DIAL);
                                            callintent.setData(Uri.parse("tel:" + Uri.encode(storedCode)));

                                            ContextCompat.checkSelfPermission(
                                                    getApplication(),
                                                    android.Manifest.permission.CALL_PHONE
                                            );

                                            startActivity(callintent);

                                        }catch (ActivityNotFoundException ex){

                                        }

                                    }else if(item.getItemId() == R.id.airtel_pop_edit){
                                        // Uses the same extra key as a row tap, so both paths open
                                        // the edit screen on the same record.
                                        airtelcodeId3 = rowView.findViewById(R.id.codeId);
                                        String harsh = airtelcodeId3.getText().toString();
                                        Intent intent = new Intent(getApplication(), AirtelEditUserCodes.class);
                                        intent.putExtra("airtelcodeId", harsh);
                                        startActivity(intent);

                                    } else if(item.getItemId() == R.id.airtel_pop_delete){
                                        // The adapter keeps a reference to airtel_added_code_map,
                                        // so clearing and refilling that list from the database
                                        // and then calling notifyDataSetChanged redraws the rows.
                                        // Deleting the last code leaves an empty list under the
                                        // existing adapter.
                                        airtelcodeId4 = rowView.findViewById(R.id.codeId);
                                        String codeId = airtelcodeId4.getText().toString();
                                        airteldbTools.deleteAirtelCode(codeId);
                                        airtel_added_code_map.clear();
                                        airtel_added_code_map.addAll(airteldbTools.getAllTestCodes());
                                        notifyDataSetChanged();

                                    }else if (item.getItemId() == R.id.airtel_pop_share){
                                        // Name and value are both fetched by id and joined into
                                        // one plain-text message for any app that accepts
                                        // ACTION_SEND.
                                        TextView textView = rowView.findViewById(R.id.codeId);
                                        String codeValue = airteldbTools.getAirtelCode(textView.getText().toString());
                                        String codeName = airteldbTools.getAirtelName(textView.getText().toString());
                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        shareIntent.putExtra(Intent.EXTRA_TEXT,"Hello I am using this code:" +codeValue+ " for "+ codeName
                                        + ". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.dialcodes");

                                        shareIntent.setType("text/plain");
                                        startActivity(shareIntent);
                                    }
                                    // False is returned for every item, including the ones handled
                                    // above.
                                    return false;
                                }
                            });
                            popupMenu.show();
                        }
                    });
                    return super.getView(position,contactsView,parent);
                }
            };
            setListAdapter(listAdapter);
        }


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.plus_airtel_code, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Both menu ids open the same new-code screen, and the superclass then supplies the return
     * value.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.airtel_user_add_code:
                Intent intent = new Intent(this, AirtelNewUserCode.class);
                startActivity(intent);
                break;
            case R.id.airtel_user_add_code2:
                Intent intent1 = new Intent(this, AirtelNewUserCode.class);
                startActivity(intent1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the banner when a network state broadcast reports a connected network; otherwise it
     * hides the banner, freeing its layout space.
     */
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing extra counts as disconnected.
            if(networkInfo != null && networkInfo.isConnected()){
                airtelAdView2.setVisibility(View.VISIBLE);
            }else {
                airtelAdView2.setVisibility(View.GONE);
            }

            // Each delivery registers this same receiver on the application context for Wi-Fi
            // network state changes.
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    };

}
