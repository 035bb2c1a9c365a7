/*
 * Lists the user's saved codes of this kind from DataBaseHandler in a ListActivity, with a banner
 * ad and a toolbar driven by an AppCompatDelegate. onCreate loads all rows once through
 * getAllEtiCodes, and the adapter and row-tap listener are installed only when at least one row
 * exists. Every row keeps its record id in the codeId view. A tap on the row, or the edit entry of
 * the row's popup menu, sends that id to EtisalatEditUserCode under the extra "eticodeId", while
 * dial, delete and share look the record up again by the same id. The options menu opens the
 * screen for adding a code.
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

public class UserEtisalatCodes extends ListActivity {

    ListView listView;
    TextView eticodeId, etiCodeValue,
            eticodeId2, eticodeId3, eticodeId4;
    LinearLayout contactsView;
    /**
     * One handler, bound to this activity, serves the initial load and every popup action.
     */
    DataBaseHandler etidbTools = new DataBaseHandler(this);

    private AdView etiAdView2;

    private String harsh = Uri.encode("#");

    private String star = Uri.encode("*");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_etisalat_codes);

        // Initialises the Mobile Ads SDK with the app id resource before the banner request that
        // follows.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        listView = findViewById(android.R.id.list);

        etiAdView2 = findViewById(R.id.eti_user_addView);
        AdRequest adRequestEtiUserView = new AdRequest.Builder().build();
        etiAdView2.loadAd(adRequestEtiUserView);

        // Both callbacks only defer to AdListener, so a failed load is not requested again by this
        // listener.
        etiAdView2.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });

        // A null action mode from onWindowStartingSupportActionMode leaves the delegate to create
        // its own; the start and finish callbacks are empty.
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

        // The delegate gives this ListActivity a support action bar; its onCreate runs first, then
        // the toolbar from the layout is set as that bar.
        AppCompatDelegate appCompatDelegate = AppCompatDelegate.create(this,appCompatCallback);
        appCompatDelegate.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.app_tool_bar);
        appCompatDelegate.setSupportActionBar(toolbar);

        // Each map describes one code, keyed by "eticodeId", "eticodeName" and "eticodeValue" as
        // the adapter below expects.
        ArrayList<HashMap<String,String>> eti_added_code_map = etidbTools.getAllEtiCodes();
        listView.setTextFilterEnabled(false);
        // An empty result skips the listener and adapter, so the list shows no rows.
        if(eti_added_code_map.size() !=0){
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The record is picked by the id text inside the tapped row rather than by
                    // position.
                    eticodeId = view.findViewById(R.id.codeId);
                    String codeId = eticodeId.getText().toString();
                    Intent intent = new Intent(UserEtisalatCodes.this.getApplication(), EtisalatEditUserCode.class);
                    intent.putExtra("eticodeId", codeId);
                    startActivity(intent);
                }
            });

            // The from and to arrays pair by index: "eticodeId" goes to codeId, "eticodeName" to
            // the name view, "eticodeValue" to the code view.
            ListAdapter listAdapter = new SimpleAdapter(
                    UserEtisalatCodes.this,eti_added_code_map, R.layout.eti_added_code_entry,
                    new String[]{"eticodeId","eticodeName","eticodeValue"},
                    new int[] {R.id.codeId, R.id.eti_added_code_name, R.id.eti_added_code}
            ){

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A missing convertView gets a fresh LinearLayout with the entry layout
                    // inflated into it, while an existing one is cast back to LinearLayout. Either
                    // way super.getView receives a non-null view and only binds the map values
                    // into it.
                    if(convertView == null){
                        contactsView = new LinearLayout(getApplication());
                        String service = Context.LAYOUT_INFLATER_SERVICE;
                        LayoutInflater layoutInflater = (LayoutInflater)getApplication().getSystemService(service);
                        layoutInflater.inflate(R.layout.eti_added_code_entry, contactsView, true);

                    }else {
                        contactsView = (LinearLayout)convertView;
                    }
                    etiCodeValue = contactsView.findViewById(R.id.eti_added_code);

                    // The popup menu acts on the row it was opened from
                    final LinearLayout rowView = contactsView;
                    // Rebinding sets a new listener each time, so a reused row's button always
                    // acts on the row's current record.
                    final ImageView imageView = contactsView.findViewById(R.id.eti_added_code_dial_button);
                    imageView.setTag(position);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PopupMenu popupMenu = new PopupMenu(UserEtisalatCodes.this, imageView);
                            popupMenu.getMenuInflater().inflate(R.menu.etisalat_popup_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if(item.getItemId() == R.id.eti_popup_dial){
                                        eticodeId2 = rowView.findViewById(R.id.codeId);
                                        // The stored code is fetched by id; Uri.encode turns "#"
                                        // into "%23" while "*" stays, so "*555#" becomes
                                        // "tel:*555%23" and the "#" is not read as a fragment.
                                        String storedCode = etidbTools.getEtiCode(eticodeId2.getText().toString());
                                        try {
                                            // ACTION_DIAL puts the number in a dialer without
                                            // calling it; the catch ignores the case where no app
                                            // can handle the intent.
                                            Intent callintent = new Intent(Intent.ACTION_DIAL);
                                            callintent.setData(Uri.parse("tel:" + Uri.encode(storedCode)));

                                            ContextCompat.checkSelfPermission(
                                                    getApplication(),
                                                    android.Manifest.permission.CALL_PHONE
                                            );

                                            startActivity(callintent);

                                        }catch (ActivityNotFoundException ex){
                                        }
                                    }else if(item.getItemId() == R.id.eti_pop_edit){

                                        // Same extra key as the row tap, so both routes reach the
                                        // edit screen identically.
                                        eticodeId3 = rowView.findViewById(R.id.codeId);
                                        String harsh = eticodeId3.getText().toString();
                                        Intent intent = new Intent(getApplication(), EtisalatEditUserCode.class);
                                        intent.putExtra("eticodeId", harsh);
                                        startActivity(intent);

                                    }else if(item.getItemId() == R.id.eti_pop_delete){

                                        // After the database delete, the list object the adapter
                                        // was built on is cleared and refilled, and
                                        // notifyDataSetChanged on this adapter redraws it.
                                        // Removing the final code leaves the adapter in place with
                                        // zero rows.
                                        eticodeId4 = rowView.findViewById(R.id.codeId);
                                        String codeId = eticodeId4.getText().toString();
                                        etidbTools.deleteEtiCode(codeId);
                                        eti_added_code_map.clear();
                                        eti_added_code_map.addAll(etidbTools.getAllEtiCodes());
                                        notifyDataSetChanged();

                                    }else if (item.getItemId() == R.id.eti_pop_share){
                                        // Value and name come from the database by id, then go out
                                        // as a plain-text ACTION_SEND message.
                                        TextView textView = rowView.findViewById(R.id.codeId);
                                        String codeValue = etidbTools.getEtiCode(textView.getText().toString());
                                        String codeName = etidbTools.getEtiName(textView.getText().toString());
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_SEND);
                                        intent.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:" + codeValue+" for "+codeName
                                        + ". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.dialcodes");
                                        intent.setType("text/plain");
                                        startActivity(intent);
                                    }
                                    // Every branch, handled or not, reports false.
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
        menuInflater.inflate(R.menu.plus_etisalat_code, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both ids start EtisalatNewUserCode, then the superclass result is returned.
        switch (item.getItemId()) {
            case R.id.eti_user_add_code:
                Intent intent = new Intent(this, EtisalatNewUserCode.class);
                startActivity(intent);
                break;
            case R.id.eti_user_add_code2:
                Intent intent1 = new Intent(this, EtisalatNewUserCode.class);
                startActivity(intent1);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the banner visible for a connected network in the broadcast and removes it from the
     * layout otherwise.
     */
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // A missing extra counts as disconnected.
            if(networkInfo != null && networkInfo.isConnected()){
                etiAdView2.setVisibility(View.VISIBLE);
            }else {
                etiAdView2.setVisibility(View.GONE);
            }

            // Registers this receiver again on the application context for Wi-Fi network state
            // changes on every delivery.
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    };
}
