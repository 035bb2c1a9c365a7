/*
 * Shows the user's saved codes from DataBaseHandler in a list, with a banner ad above it and a
 * toolbar supplied through an AppCompatDelegate. onCreate loads the rows once into one list, which
 * the adapter and the row callbacks share. Tapping a row opens GloEditUserCodes with that row's
 * id. Each row's button opens a popup menu to dial, edit, delete or share the code, always looking
 * it up by the id shown in the row. The options menu opens GloNewUserCode.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class UserGloCodes extends ListActivity {

    /**
     * Row view most recently built by getView; it is overwritten on every call, so listeners must
     * capture their own final copy rather than read this field later.
     */
    LinearLayout contactsView;
    ListView listView;
    TextView gloCodeValue;
    /**
     * These TextView fields each hold the id view of whichever row a click path last read; the
     * text is taken from them straight away.
     */
    TextView glocodeId;
    TextView glocodeId2;
    TextView glocodeId3;
    TextView glocodeId4;
    /**
     * Banner ad; its visibility follows the ad listener set in onCreate.
     */
    private AdView gloAdView2;
    /**
     * Created at field initialisation with the activity as context; every read, lookup and delete
     * below goes through it.
     */
    DataBaseHandler dbTools = new DataBaseHandler(this);
    private String harsh = Uri.encode("#");
    private String star = Uri.encode("*");


    /**
     * On each network state broadcast the banner is made visible, whether or not the network is
     * connected. The receiver then registers itself on the application context for
     * WifiManager.NETWORK_STATE_CHANGED_ACTION.
     */
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra may be absent, so null is checked before isConnected is called.
            final NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (networkInfo != null && networkInfo.isConnected()) {
                gloAdView2.setVisibility(View.VISIBLE);

            } else {
                gloAdView2.setVisibility(View.VISIBLE);
            }
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION));

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; every findViewById below depends on it.
        setContentView(R.layout.activity_user_glo_codes);

        // The ad SDK is initialised with the app id from resources before the first ad request.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        listView = findViewById(android.R.id.list);


        gloAdView2 = findViewById(R.id.glo_user_addView);
        AdRequest adRequest = new AdRequest.Builder().build();
        gloAdView2.loadAd(adRequest);
        // A failed load hides the banner with GONE so it takes no space; a successful load shows
        // it again.
        gloAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                gloAdView2.setVisibility(View.GONE);

            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                gloAdView2.setVisibility(View.VISIBLE);
            }
        });

        // ListActivity has no support action bar of its own, so this delegate provides one. Its
        // action mode callbacks are empty and the window callback returns null.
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


        // The delegate's onCreate is forwarded before the toolbar is set on it.
        delegate.onCreate(savedInstanceState);
        // By using the delegate we can now call the Support Toolbar
        // methods which will be invoked on the underlying implementation.
        delegate.setSupportActionBar(findViewById(R.id.app_tool_bar));

        // The codes are read here and again after a delete. With an empty result no adapter and no
        // click listener are set, and the list stays empty.
        ArrayList contacts = dbTools.getAllgloCodes();
        listView.setTextFilterEnabled(false);
        if (contacts.size() != 0) {

            // The id comes from the row's codeId text, which the adapter bound from the
            // "glocodeId" map key, and is passed on under the same extra name.
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    glocodeId = view.findViewById(R.id.codeId);
                    String codeId = glocodeId.getText().toString();
                    Intent intent = new Intent(getApplication(), GloEditUserCodes.class);
                    intent.putExtra("glocodeId", codeId);
                    startActivity(intent);

                }
            });

            // Each map in contacts fills one row: "glocodeId", "codeName" and "codeValue" go to
            // the three text views in that order. The adapter is built over this same list object,
            // which is why the delete path can refill it in place.
            SimpleAdapter adapter = new SimpleAdapter(this,
                    contacts, R.layout.glo_added_code_entry,
                    new String[] {"glocodeId", "codeName", "codeValue"},
                    new int[] {R.id.codeId, R.id.glo_added_code_name, R.id.glo_added_code}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                    // With no recycled view, the entry layout is inflated into a new LinearLayout
                    // wrapper. Otherwise the recycled view is one this method built earlier, so
                    // the cast holds.
                    if (convertView == null) {
                        contactsView = new LinearLayout(getApplication());
                        String inflater = Context.LAYOUT_INFLATER_SERVICE;
                        LayoutInflater vi;
                        vi = (LayoutInflater)getApplication().getSystemService(inflater);
                        vi.inflate(R.layout.glo_added_code_entry, contactsView, true);
                    } else {
                        contactsView = (LinearLayout) convertView;
                    }
                    gloCodeValue = contactsView.findViewById(R.id.glo_added_code);

                    // The popup menu acts on the row it was opened from
                    final LinearLayout rowView = contactsView;
                    // The tag and the click listener are set again on every call, so a recycled
                    // row's button acts on the data now bound to it.
                    final ImageView imageView = contactsView.findViewById(R.id.glo_added_code_dial_button);
                    imageView.setTag(position);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                    // A new popup, anchored to this row's button, is built on each tap.
                    PopupMenu popupMenu = new PopupMenu(UserGloCodes.this,imageView);
                    popupMenu.getMenuInflater().inflate(R.menu.glopop_up_menu, popupMenu.getMenu());

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (item.getItemId() == R.id.glo_popup_dial){

                                glocodeId2 = rowView.findViewById(R.id.codeId);
                                String gloCodeId2 = glocodeId2.getText().toString();
                                // The code to dial is looked up by id rather than taken from the
                                // visible text.
                                String storedCode = dbTools.getgloCode(gloCodeId2);
                                try {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // The stored code is encoded so its # stays in the number.
                                    // ACTION_DIAL only fills in the dialer and places no call.
                                    intent.setData(Uri.parse("tel:"+ Uri.encode(storedCode)));
                                    ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                                    // If no app handles ACTION_DIAL, startActivity throws; the
                                    // empty catch leaves the screen unchanged.
                                    startActivity(intent);
                                } catch (ActivityNotFoundException ex) {

                                }

                            } else if (item.getItemId() == R.id.glo_pop_edit){
                                // Same result as tapping the row itself: the edit screen gets the
                                // id under "glocodeId".
                                glocodeId3 = rowView.findViewById(R.id.codeId);
                                String gloEditId = glocodeId3.getText().toString();
                                Intent intent3 = new Intent(getApplication(), GloEditUserCodes.class);
                                intent3.putExtra("glocodeId", gloEditId);
                                startActivity(intent3);
                            } else if ( item.getItemId() == R.id.glo_pop_delete){
                                glocodeId4 = ( TextView) rowView.findViewById(R.id.codeId);
                                String gloDeleteId = glocodeId4.getText().toString();
                                // After the delete, the shared list is emptied and refilled from
                                // the database, and the adapter is told to redraw. The row
                                // disappears without restarting the activity. If the last row is
                                // removed, the adapter stays in place over an empty list.
                                dbTools.deletegloCode(gloDeleteId);
                                contacts.clear();
                                contacts.addAll(dbTools.getAllgloCodes());
                                notifyDataSetChanged();
                            } else if (item.getItemId() == R.id.glo_pop_share){
                                TextView glocodeId5 = ( TextView) rowView.findViewById(R.id.codeId);
                                String gloShareId = glocodeId5.getText().toString();
                                // Code and name are both fetched by the row's id and joined into
                                // one plain-text message. ACTION_SEND is started directly, without
                                // a chooser.
                                String gloValue = dbTools.getgloCode(gloShareId);
                                String gloName = dbTools.getgloName(gloShareId);

                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:"+ gloValue + " for "
                                        + gloName+". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.codesapp");
                                share.setType("text/plain");
                                startActivity(share);
                            }
                            // false is returned for every item, handled or not.
                            return false;
                        }
                    });


                    popupMenu.show();
                        }
                    });



                    // contactsView is passed as convertView, so SimpleAdapter binds this
                    // position's map onto it. For position 2, the map at index 2 of contacts fills
                    // the three text views.
                    return super.getView(position, contactsView, parent);
                }

                };
            // Only set when rows exist; an empty list leaves the activity with no adapter.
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
        getMenuInflater().inflate(R.menu.plus_glo_code, menu);

        // The inflated items are added before the superclass result is returned.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both add items start GloNewUserCode with no extras.
        switch (item.getItemId()) {

            case R.id.glo_user_add_code:
                Intent add_code = new Intent(UserGloCodes.this, GloNewUserCode.class);
                startActivity(add_code);
                break;

            case R.id.glo_user_add_code2:
                Intent add_other_code = new Intent(UserGloCodes.this, GloNewUserCode.class);
                startActivity(add_other_code);
                break;

            default:
                break;
        }

        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }


}
