/*
 * Lists the user's saved codes read through DataBaseHandler, with a banner ad and a toolbar
 * attached through an AppCompatDelegate. onCreate fetches the codes once into a single list, which
 * both the adapter and the popup callbacks use. Tapping a row opens MtnEditUserCodes with the
 * row's id under "mtncodeId". The button on each row opens a popup to dial, edit, delete or share
 * the code, each action looking the code up by that id. The options menu opens MtnNewUserCodes.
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

public class UserMTNCodes extends ListActivity {

    /**
     * Holds whichever row view getView built last; it changes on every call, so the popup code
     * works from a final local copy instead.
     */
    LinearLayout contactsView;
    TextView mtnCodeValue;
    /**
     * Each of these TextView fields keeps the id view a click path last looked up; its text is
     * read immediately after.
     */
    TextView mtncodeId;
    TextView mtncodeId2;
    TextView mtncodeId3;
    TextView mtncodeId4;
    ListView listView;
    /**
     * Banner ad whose visibility is driven by the ad listener in onCreate.
     */
    private AdView mtnAdView2;

    private String harsh = Uri.encode("#");
    /**
     * Built when the activity is constructed, with the activity as context; every query and delete
     * in this class uses it.
     */
    DataBaseHandler mtndbTools = new DataBaseHandler(this);
    private String star = Uri.encode("*");

    /**
     * Whenever a network state broadcast arrives, the banner is set visible in both branches,
     * connected or not. The receiver then registers itself with the application context for
     * WifiManager.NETWORK_STATE_CHANGED_ACTION.
     */
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The network info extra can be missing, hence the null check before isConnected.
            final NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (networkInfo != null && networkInfo.isConnected()) {
                mtnAdView2.setVisibility(View.VISIBLE);

            } else {
                mtnAdView2.setVisibility(View.VISIBLE);
            }
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the layout first is what makes the findViewById calls below return views.
        setContentView(R.layout.activity_user_mtncodes);

        // The ad SDK is initialised with the app id string resource before the banner requests an
        // ad.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        listView = findViewById(android.R.id.list);

        mtnAdView2 = findViewById(R.id.mtn_user_addView);

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mtnAdView2.loadAd(adRequest2);
        // On a failed load the banner is set to GONE so the list reclaims its space; a later
        // successful load makes it visible.
        mtnAdView2.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mtnAdView2.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mtnAdView2.setVisibility(View.VISIBLE);
            }
        });

        // ListActivity offers no support action bar, so this delegate supplies one. The action
        // mode callbacks do nothing and the window callback returns null.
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


        // The delegate receives onCreate before setSupportActionBar is called on it.
        delegate.onCreate(savedInstanceState);
        // By using the delegate we can now call the Support Toolbar
        // methods which will be invoked on the underlying implementation.
        delegate.setSupportActionBar(findViewById(R.id.app_tool_bar));

        // The code list is loaded here and again after a delete. If it is empty, neither the adapter
        // nor the row click listener is set, and the list shows nothing.
        ArrayList contacts = mtndbTools.getAllmtnCodes();
        listView.setTextFilterEnabled(false);
        if (contacts.size() != 0) {

            // The tapped row's codeId text, bound from the "mtncodeId" map key, is sent to the
            // edit screen under the same extra name.
            getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    mtncodeId = view.findViewById(R.id.codeId);
                    String codeId = mtncodeId.getText().toString();
                    Intent intent = new Intent(getApplication(), MtnEditUserCodes.class);
                    intent.putExtra("mtncodeId", codeId);
                    startActivity(intent);



                }
            });

            // Each map in contacts becomes one row: "mtncodeId", "mtncodeName" and "mtncodeValue"
            // are bound to the codeId, name and code text views in that order. The adapter wraps
            // this same list object, so the delete path below can refresh it in place.
            SimpleAdapter adapter = new SimpleAdapter(this,
                    contacts, R.layout.mtn_added_code_entry,
                    new String[] {"mtncodeId", "mtncodeName", "mtncodeValue"},
                    new int[] {R.id.codeId, R.id.mtn_added_code_name, R.id.mtn_added_code}) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {

                    // With no view to recycle, the entry layout is inflated into a fresh
                    // LinearLayout wrapper. A recycled view was built here earlier, so casting it
                    // back is valid.
                    if (convertView == null) {
                        contactsView = new LinearLayout(getApplication());
                        String inflater = Context.LAYOUT_INFLATER_SERVICE;
                        LayoutInflater vi;
                        vi = (LayoutInflater)getApplication().getSystemService(inflater);
                        vi.inflate(R.layout.mtn_added_code_entry, contactsView, true);
                    } else {
                        contactsView = (LinearLayout) convertView;
                    }



                    mtnCodeValue= contactsView.findViewById(R.id.mtn_added_code);

                    // The popup menu acts on the row it was opened from
                    final LinearLayout rowView = contactsView;
                    final ImageView imageView = contactsView.findViewById(R.id.mtn_added_code_dial_button);
                    // The tag and the button listener are reset on every call, so once a view is
                    // recycled its button acts on the data now bound to it.
                    imageView.setTag(position);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new popup is created on each tap, anchored to the tapped row's
                            // button.
                            PopupMenu popupMenu = new PopupMenu(UserMTNCodes.this,imageView);
                            popupMenu.getMenuInflater().inflate(R.menu.mtn_popup_menu, popupMenu.getMenu());
                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    if (item.getItemId() == R.id.mtn_popup_dial) {

                                        mtncodeId2 = rowView.findViewById(R.id.codeId);
                                        String mtnCodeId2 = mtncodeId2.getText().toString();
                                        // The code to dial is fetched from the database by id, not
                                        // read from the row's visible text.
                                        String storedCode = mtndbTools.getmtnCode(mtnCodeId2);

                                        try {
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            // The stored code is encoded so its # stays in the
                                            // number. ACTION_DIAL only opens the dialer with the
                                            // number filled in; it places no call.
                                            intent.setData(Uri.parse("tel:" + Uri.encode(storedCode)));
                                            ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.CALL_PHONE);
                                            // startActivity throws if no app handles ACTION_DIAL;
                                            // the empty catch means the tap then does nothing.
                                            startActivity(intent);
                                        } catch (ActivityNotFoundException ex) {

                                        }
                                    } else if (item.getItemId() == R.id.mtn_pop_edit) {
                                        // Gives the same result as tapping the row: the edit
                                        // screen receives the id as "mtncodeId".
                                        mtncodeId3 = rowView.findViewById(R.id.codeId);
                                        String mtnEditId = mtncodeId3.getText().toString();
                                        Intent intent4 = new Intent(getApplication(), MtnEditUserCodes.class);
                                        intent4.putExtra("mtncodeId", mtnEditId);
                                        startActivity(intent4);
                                    } else if (item.getItemId() == R.id.mtn_pop_delete) {
                                        mtncodeId4 = rowView.findViewById(R.id.codeId);
                                        String mtnDeleteId = mtncodeId4.getText().toString();
                                        // After deleting by id, the shared list is cleared and
                                        // reloaded from the database, then the adapter is notified
                                        // so the row vanishes in place. Deleting the final row
                                        // leaves the adapter bound to an empty list.
                                        mtndbTools.deletemtnCode(mtnDeleteId);
                                        contacts.clear();
                                        contacts.addAll(mtndbTools.getAllmtnCodes());
                                        notifyDataSetChanged();
                                    } else if (item.getItemId() == R.id.mtn_pop_share) {
                                        TextView mtncodeId5 = rowView.findViewById(R.id.codeId);
                                        String mtnShareId = mtncodeId5.getText().toString();
                                        // The value and the name are looked up by the same id and
                                        // sent together in one plain-text message. ACTION_SEND is
                                        // started directly, with no chooser.
                                        String mtnValue = mtndbTools.getmtnCode(mtnShareId);
                                        String mtnName = mtndbTools.getmtnName(mtnShareId);

                                        Intent share = new Intent();
                                        share.setAction(Intent.ACTION_SEND);
                                        share.putExtra(Intent.EXTRA_TEXT, "Hello I am using this code:"+ mtnValue + " for "
                                                + mtnName+". You can get more from this App: https://play.google.com/store/apps/details?id=com.example.codesapp");
                                        share.setType("text/plain");
                                        startActivity(share);
                                    }
                                    // Every item, handled or not, returns false.
                                    return false;
                                }
                            });




                            popupMenu.show();

                        }
                    });



                    // Passing contactsView as convertView makes SimpleAdapter bind this position's
                    // map onto it. For position 0, the first map in contacts fills the row.
                    return super.getView(position, contactsView, parent);
                }

            };
            // Reached only when the database returned rows; otherwise no adapter is ever set.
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
        getMenuInflater().inflate(R.menu.plus_mtn_codes, menu);

        // The menu items are added first, then the superclass result is returned.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both add items open MtnNewUserCodes without extras; any other item only falls through to
        // the superclass.
        switch (item.getItemId()) {

            case R.id.mtn_user_add_code:
                Intent mtn_add_code = new Intent(UserMTNCodes.this, MtnNewUserCodes.class);
                startActivity(mtn_add_code);
                break;

            case R.id.mtn_user_add_code2:
                Intent mtn_other_code = new Intent(UserMTNCodes.this, MtnNewUserCodes.class);
                startActivity(mtn_other_code);
                break;

            default:
                break;
        }

        // Even handled items return the superclass result.
        return super.onOptionsItemSelected(item);
    }


}
