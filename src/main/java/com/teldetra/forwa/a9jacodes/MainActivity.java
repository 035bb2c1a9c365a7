/*
 * Shows a five-tab screen in which four tabs each list a fixed set of codes read from string
 * resources, with a banner ad per tab, a details dialog on row tap and a toolbar search that
 * filters the selected tab's list. onCreate sets up ads, analytics, the drawer and a ViewPager
 * whose SectionsPagerAdapter turns pager position p into section number p + 1, and
 * PlaceholderFragment.onCreateView then branches on that number to build one tab. State is shared
 * through static fields: each built tab stores its list, adapter and banner there, the search
 * listener reads the adapters, and the network receiver toggles the banners. Two interstitial ads
 * are requested at start, one shown about a second later and the other on back press, and the
 * write-storage permission is checked before an app image is shared.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The running activity is also published through the static mainInstance field, so other classes
 * can reach it through getInstance. The nested fragment class and the network receiver do not go
 * through this instance; they meet the activity through the static fields below.
 */
public class MainActivity extends AppCompatActivity {

    private DrawerLayout mDrawer;
    /**
     * Source lists for the four built tabs. Each is replaced by a new list every time its tab's
     * view is created, so the field holds the entries of that tab's most recent build and stays
     * null until the tab has been built once.
     */
    private static ArrayList<CodesGlo> gloListCodes;
    private static ArrayList<CodesMtn> mtnCodesList;
    private static ArrayList<CodesEtisalat> codesEtisalatList;
    private static ArrayList<CodesAirtel> codesAirtelList;
    /**
     * The first four adapter fields are static so that onQueryTextChange in the activity can reach
     * adapters created inside the fragments. Each is reassigned whenever its tab's view is
     * rebuilt, so it points at the adapter of the newest view for that tab.
     */
    static GloCodesAdapter gloCodesAdapter;
    /**
     * Set in onCreate and returned by getInstance. It is null until the first onCreate runs and,
     * being static, keeps pointing at the last activity created.
     */
    private static MainActivity mainInstance;
    private static MtnCodeAdapter mtnCodesAdapter;
    private static EtisalatCodesAdapter etisalatCodesAdapter;
    private static AirtelCodesAdapter airtelCodesAdapter;
    private static TestCodesAdapter testCodesAdapter;
    /**
     * The pager adapter and pager are linked to tabLayout in onCreate, so selecting a tab turns
     * the pager and swiping a page selects the matching tab.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * One banner per built tab, written by that tab's onCreateView and read by the network
     * receiver, which shows or hides all four at once. Each is null until its tab's view has been
     * inflated.
     */
    private static AdView gloAdView;
    private static AdView mtnAdView;
    private static AdView etiAdView;
    private static AdView airtelAdView;
    private TabLayout tabLayout;
    /**
     * Both interstitials use the same ad unit id. myInterstitialAd is the one shown on back press
     * and thisInterstitialAd the one shown shortly after start-up; both are requested in onCreate.
     */
    private InterstitialAd myInterstitialAd;
    private InterstitialAd thisInterstitialAd;

    // Network State Changes Listener
    private BroadcastReceiver wifiConnectionListener = new BroadcastReceiver() {
        // Handles network state broadcasts carrying a NetworkInfo extra by setting all four
        // banners to VISIBLE when connected and GONE otherwise, so it relies on every static
        // banner field having been assigned by its tab's onCreateView. The registration it makes
        // uses the application context, so it is not bound to this activity's lifetime.
        @Override
        public void onReceive(Context context, Intent intent) {
            // isConnected is true only when the connection is up and data can pass, so
            // intermediate states such as connecting count as disconnected and hide the banners.
            NetworkInfo networkInfo
                    = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing network info extra is treated the same as a dropped connection.

            if (networkInfo != null && networkInfo.isConnected()){
                gloAdView.setVisibility(View.VISIBLE);
                mtnAdView.setVisibility(View.VISIBLE);
                etiAdView.setVisibility(View.VISIBLE);
                airtelAdView.setVisibility(View.VISIBLE);
            } else {
                gloAdView.setVisibility(View.GONE);
                mtnAdView.setVisibility(View.GONE);
                etiAdView.setVisibility(View.GONE);
                airtelAdView.setVisibility(View.GONE);
            }

            //we need to register the listener again
            getApplicationContext().registerReceiver(wifiConnectionListener, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
    };


    /**
     * Runs its steps in this order: layout, ad SDK start-up, toolbar and drawer, analytics, the
     * static instance, two interstitial requests, the pager and tabs, a delayed interstitial show,
     * and finally the storage permission check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first so the framework can restore saved state, including existing
        // page fragments, before this activity builds its views.
        super.onCreate(savedInstanceState);
        // The content view has to be set before any findViewById below, since the toolbar, pager
        // and tab layout all come from this layout.
        setContentView(R.layout.activity_main);

        // Starts the mobile ads SDK with the app id from resources before any ad request is built,
        // here or in the fragments.
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets onCreateOptionsMenu place the
        // search item on it.
        setSupportActionBar(toolbar);
        getSupportActionBar();
        DrawerUtil.getDrawer(this,toolbar);

        //Facebook Analytics
        try {
            // Analytics activation is wrapped in a catch-all, so an exception there is swallowed
            // and the rest of onCreate still runs.
            AppEventsLogger.activateApp(getApplication());
        }catch (Exception e){
            e.getStackTrace();
        }

        //To Be Reference on the Layout
        mainInstance = MainActivity.this;

        //View Initialization
        myInterstitialAd = new InterstitialAd(this);
        // Each interstitial is created, given the ad unit id from resources and asked to load at
        // once. Loading is asynchronous, so isLoaded turns true only after a response has arrived.
        myInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        myInterstitialAd.loadAd(new AdRequest.Builder().build());

        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        thisInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Create an adapter that knows which fragment should be shown on each page
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        // Setting the adapter makes the pager ask SectionsPagerAdapter for fragments; it builds
        // the current page and, by default, one neighbour on each side, so the first two tabs are
        // built first.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // setupWithViewPager below fills the tab layout from the pager adapter, so it must run
        // after setAdapter; the getTabAt calls that follow rely on it having created getCount() =
        // 5 tabs, indices 0 to 4. getTabAt returns null for an index past the last tab.
        tabLayout = findViewById(R.id.tabs);

        //Setup the viewPager with the tabLayout
        tabLayout.setupWithViewPager(mViewPager);

        //Placing Custom View Tab On Each Tab
        tabLayout.getTabAt(0).setCustomView(R.layout.glo_tab_view);
        // Tab indices match pager positions, so index 1 is section 2 and so on; setCustomView
        // replaces each tab's default look with the given layout.
        tabLayout.getTabAt(1).setCustomView(R.layout.mtn_tab_view);
        tabLayout.getTabAt(2).setCustomView(R.layout.etislat_tab_view);
        tabLayout.getTabAt(3).setCustomView(R.layout.airtel_tab_view);
        // Index 4 is the page whose onCreateView returns null, so this tab gets a custom view but
        // has an empty page behind it.
        tabLayout.getTabAt(4).setCustomView(R.layout.test_tab_view);

        //Show Interstitial after the StartActivity
        new Handler().postDelayed(new Runnable() {
            // Runs on the main thread 1000 ms after onCreate posts it. The start-up interstitial
            // is shown only if its load finished within that second; if not, nothing is shown at
            // this point.
            @Override
            public void run() {
                StartActivity.getInstance();
                if (thisInterstitialAd.isLoaded()){
                    thisInterstitialAd.show();
                }else {
                    myInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        },1000);

        //Asking For Write To SD Read
        isPermissionGrantedSD1dir();

    }

    /**
     * Static accessor for the activity set in onCreate; it returns null if no MainActivity has
     * been created yet in this process.
     */
    public static MainActivity getInstance(){
        return mainInstance;
    }

    //Share Application Through Link + Active Buttons
    public void shareApplicationMethod(View view) {
        // Sharing goes ahead only when the storage permission is already held. If it is not, the
        // check shows the system request and returns false, so this call shares nothing and the
        // user has to trigger sharing again after granting.
        if (isPermissionGrantedSD1dir()){
            // The image to share is decoded from a bundled drawable on every call.
            Bitmap bm = BitmapFactory.decodeResource(getResources(),R.drawable.glo_share);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // The MIME type limits the chooser to apps that accept a JPEG send; the image itself
            // travels as a content URI in EXTRA_STREAM, not as bytes.
            shareIntent.setType("image/jpeg");

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            // insertImage writes the bitmap into the device media store as a new image titled
            // Title and returns its content URI as a string, which is parsed and attached. Each
            // share therefore adds another image entry, and this write is what the storage
            // permission check guards.
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bm,"Title", null)));
            // The text extra joins the share_app string with a store address built from this app's
            // package name, so the address follows the package name if it changes.
            shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_app)
                    + " https://play.google.com/store/apps/details?id=" + getPackageName());
            // Wrapping the intent in a chooser shows the system app picker under the given title
            // instead of opening a default app directly.
            startActivity(Intent.createChooser(shareIntent, "Share with a friend!"));
        }
    }

    //Runtime Permission
    public boolean isPermissionGrantedSD1dir(){
        // Runtime permissions exist from API 23 (VERSION_CODES.M) on; on older releases the
        // permission is granted at install, so the method falls through to true. From 23 on it
        // returns true if WRITE_EXTERNAL_STORAGE is granted; otherwise it requests it with request
        // code 1 and returns false at once, since the user's answer arrives later through the
        // activity's permission result callback, not through this return value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(MainActivity.this,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                return true;
            }else{
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                return false;
            }
        }
        return true;
    }


    /**
     * Inflates the menu and wires its search item: the SearchView gets the searchable
     * configuration registered for this activity plus a text listener that filters the selected
     * tab as the user types. Returning true makes the menu display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // findItem looks the item up by id in the menu just inflated, so menu_main must contain
        // search_code, and that item must use a SearchView as its action view for the cast below
        // to succeed.
        MenuItem item = menu.findItem(R.id.search_code);
        SearchView searchView = (SearchView) item.getActionView();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // getSearchableInfo returns the searchable configuration declared for this activity's
        // component, which the SearchView uses for its hint and its submit behaviour.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false on submit leaves the SearchView to its default handling of a
                // submitted query, driven by the searchable info set above.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // The query goes only to the adapter of the selected tab. Tab indices here must
                // match the pager positions and section numbers: index 0 is section 1, and so on.
                // The adapters are static fields set when each tab's view is built. The fifth tab
                // builds no list, so testCodesAdapter stays null and that tab filters nothing.
                if (tabLayout.getTabAt(0).isSelected()){
                    // Filter.filter queues the work and returns at once; the adapter's own Filter
                    // decides how the query matches rows and publishes the result on the main
                    // thread.
                    gloCodesAdapter.getFilter().filter(query);
                }
                else if (tabLayout.getTabAt(1).isSelected()){
                    // Only the selected tab's adapter receives the query; the other tabs keep
                    // whatever filter they last received and are not updated when the user
                    // switches tabs.
                    mtnCodesAdapter.getFilter().filter(query);
                }
                else if (tabLayout.getTabAt(2).isSelected()){
                    etisalatCodesAdapter.getFilter().filter(query);
                }
                else if (tabLayout.getTabAt(3).isSelected()){
                    airtelCodesAdapter.getFilter().filter(query);
                }
                else if (tabLayout.getTabAt(4).isSelected() && testCodesAdapter != null){
                    testCodesAdapter.getFilter().filter(query);
                }
                // Returning false tells the SearchView the change was not fully handled here; it
                // does not undo the filtering just started.
                return false;
            }
        });

        return true;
    }

    /**
     * No menu action is handled here; returning false lets normal menu processing continue for
     * every item, including the search item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number travels in the arguments bundle rather than a constructor because
            // the framework re-creates fragments through the no-argument constructor and restores
            // only their arguments, which is also why this nested class is static.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            // setArguments must be called before the fragment is attached, which holds here
            // because the fragment has just been created.
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Builds one page by section number: sections 1 to 4 each inflate their layout, load a
         * banner, build a fixed code list, bind it to a ListView through a static adapter and open
         * a details dialog on row tap; any other number gets no view. getArguments must be
         * non-null, which holds for fragments made through newInstance.
         */
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            //Glo Layout and View is displayed if the section number == 1
            if (getArguments().getInt(ARG_SECTION_NUMBER) == 1) {

                // attachToRoot is false because the pager adds the returned view to its container
                // itself; attaching it here as well would give the view two parents.
                View gloRootView = inflater.inflate(R.layout.fragment_glo, container, false);

                //Initalizing adView and load it's
                gloAdView = gloRootView.findViewById(R.id.glo_fragment_addView);
                // The banner is stored in a static field so the activity's network receiver can
                // reach it; each new build of this tab replaces that reference.
                AdRequest gloAdRequest = new AdRequest.Builder().build();
                gloAdView.loadAd(gloAdRequest);

                gloAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        // GONE removes the failed banner from layout so it takes no space, unlike
                        // INVISIBLE, which would keep the empty area.
                        gloAdView.setVisibility(View.GONE);
                    }

                    //Once it's done loading, display the publisher banner
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // A loaded ad brings the banner back, even after an earlier failure or
                        // after the network receiver hid it, so visibility reflects whichever of
                        // these events came last.
                        gloAdView.setVisibility(View.VISIBLE);
                    }
                });

                //Creating an array of Glo codes list
                gloListCodes = new ArrayList<>();
                // Each entry is built as (details, label, code, icon) from string resources, all
                // with the same phone icon. The order of the add calls is the row order, so row 0
                // is the first entry here.
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_check_credit_code_details),getResources().getString(R.string.glo_check_credit),
                        getResources().getString(R.string.glo_check_credit_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_borrow_airtime_code_details),getResources().getString(R.string.glo_borrow_airtime),
                        getResources().getString(R.string.glo_borrow_airtime_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_call_customer_care_code_details),getResources().getString(R.string.glo_call_customer_care),
                        getResources().getString(R.string.glo_call_customer_care_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_data_balance_code_details),getResources().getString(R.string.glo_data_balance),
                        getResources().getString(R.string.glo_data_balance_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_Know_my_number_code_details),getResources().getString(R.string.glo_Know_my_number),
                        getResources().getString(R.string.glo_Know_my_number_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_month_code_details),getResources().getString(R.string.glo_bb_complete_month),
                        getResources().getString(R.string.glo_bb_complete_month_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_week_code_details),getResources().getString(R.string.glo_bb_complete_week),
                        getResources().getString(R.string.glo_bb_complete_week_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_please_call_back_code_details),getResources().getString(R.string.glo_please_call_back),
                        getResources().getString(R.string.glo_please_call_back_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_share_data_code_details),getResources().getString(R.string.glo_share_data),
                        getResources().getString(R.string.glo_share_data_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_facebook_code_details),getResources().getString(R.string.glo_facebook),
                        getResources().getString(R.string.glo_facebook_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_alldata_plan_code_details),getResources().getString(R.string.glo_alldata_plan),
                        getResources().getString(R.string.glo_alldata_plan_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_50nira_code_details),getResources().getString(R.string.glo_50nira),
                        getResources().getString(R.string.glo_50nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_100nira_code_details),getResources().getString(R.string.glo_100nira),
                        getResources().getString(R.string.glo_100nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_200nira_code_details),getResources().getString(R.string.glo_200nira),
                        getResources().getString(R.string.glo_200nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_500nira_code_details),getResources().getString(R.string.glo_500nira),
                        getResources().getString(R.string.glo_500nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_1000nira_code_details),getResources().getString(R.string.glo_1000nira),
                        getResources().getString(R.string.glo_1000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2000nira_code_details),getResources().getString(R.string.glo_2000nira),
                        getResources().getString(R.string.glo_2000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2500nira_code_details),getResources().getString(R.string.glo_2500nira),
                        getResources().getString(R.string.glo_2500nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_3000nira_code_details),getResources().getString(R.string.glo_3000nira),
                        getResources().getString(R.string.glo_3000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_4000nira_code_details),getResources().getString(R.string.glo_4000nira),
                        getResources().getString(R.string.glo_4000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_5000nira_code_details),getResources().getString(R.string.glo_5000nira),
                        getResources().getString(R.string.glo_5000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_8000nira_code_details),getResources().getString(R.string.glo_8000nira),
                        getResources().getString(R.string.glo_8000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_10000nira_code_details),getResources().getString(R.string.glo_10000nira),
                        getResources().getString(R.string.glo_10000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_15000nira_code_details),getResources().getString(R.string.glo_15000nira),
                        getResources().getString(R.string.glo_15000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_18000nira_code_details),getResources().getString(R.string.glo_18000nira),
                        getResources().getString(R.string.glo_18000nira_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n500nira_weekend_code_details),getResources().getString(R.string.glo_n500nira_weekend),
                        getResources().getString(R.string.glo_n500nira_weekend_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n200nira_night_plan_code_details),getResources().getString(R.string.glo_n200nira_night_plan),
                        getResources().getString(R.string.glo_n200nira_night_plan_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g100_code_details),getResources().getString(R.string.glo_g100),
                        getResources().getString(R.string.glo_g100_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g300_code_details),getResources().getString(R.string.glo_g300),
                        getResources().getString(R.string.glo_g300_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gleisure_code_details),getResources().getString(R.string.glo_gleisure),
                        getResources().getString(R.string.glo_gleisure_code),R.drawable.if_phone));
                gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gwork_code_details),getResources().getString(R.string.glo_gwork),
                        getResources().getString(R.string.glo_gwork_code),R.drawable.if_phone));

                //Referencing each The ListView of Glo
                ListView gloListView = gloRootView.findViewById(R.id.glo_list);
                // Reassigning the static adapter here means both the search listener and the click
                // handler below act on the adapter of this newest view.
                gloCodesAdapter = new GloCodesAdapter(getActivity(),R.layout.glo_list_item,gloListCodes);
                gloListView.setAdapter(gloCodesAdapter);

                //Adding ItemClickListener to the ListView Of Glo Codes
                gloListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The tapped row is read back through the adapter rather than from
                        // gloListCodes by index, so position refers to the row as the adapter
                        // currently presents it.
                        CodesGlo gloDetails = gloCodesAdapter.getItem(position);
                        // getCodeValue supplies the dialog's code line and getCodeDetials its body
                        // text.
                        String codeValue = gloDetails.getCodeValue();
                        String codeDetails = gloDetails.getCodeDetials();
                        showGloDialog(codeValue, codeDetails);
                    }

                    // A new Dialog is made on each tap. requestWindowFeature has to run before
                    // setContentView, because window features cannot be requested once content has
                    // been added; the transparent background drops the default window frame so
                    // only the layout's own drawing shows.
                    private void showGloDialog(String code, String details) {
                        final Dialog gloDialog = new Dialog(getContext());
                        gloDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        gloDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        gloDialog.setContentView(R.layout.glo_code_details_layout);

                        //To Set Text To The Codes Details Of Each Items Clicks
                        TextView codesDetailsDialog = gloDialog.findViewById(R.id.glo_codes_details_id);

                        //To Set Text To The Code Value Of Each Items Clicks
                        TextView codesValueDialog = gloDialog.findViewById(R.id.glo_code);
                        // findViewById on a Dialog finds these views only after setContentView has
                        // inflated the layout.
                        codesValueDialog.setText(code);

                        //Setting The Codes On the Dialog
                        codesDetailsDialog.setText(details);

                        // Tapping this image closes the dialog; the dialog reference is final so
                        // the click listener can use it, and the back key also closes it since a
                        // Dialog is cancelable by default.
                        final ImageView gloImageView = gloDialog.findViewById(R.id.glo_codes_details_image_id);
                        gloImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                gloDialog.dismiss();
                            }
                        });
                        gloDialog.show();
                    }
                });

                //Return the glo layout root View to be attached to The Tab Layout
                return gloRootView;

                // Mtn Layout and View is displayed if the section number == 2
            }else if (getArguments().getInt(ARG_SECTION_NUMBER) == 2){

                // Section 2 repeats the section 1 steps with its own layout, banner id, list and
                // dialog; its adapter is the one the search listener uses when tab index 1 is
                // selected.
                View mtnRootView = inflater.inflate(R.layout.fragment_mtn, container, false);

                //Initalizing adView and load it's
                mtnAdView = mtnRootView.findViewById(R.id.mtn_fragment_addView);
                AdRequest mtnAdRequest = new AdRequest.Builder().build();
                mtnAdView.loadAd(mtnAdRequest);

                //Adding the adListener To the onAdFailedToLoad Or onAdLoaded
                mtnAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        mtnAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mtnAdView.setVisibility(View.VISIBLE);
                    }
                });


                // Rows appear in add order, and each entry is (details, label, code, icon) taken
                // from string resources.
                mtnCodesList = new ArrayList<>();
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_borrow_credit_code_details),getResources().getString(R.string.mtn_borrow_credit),
                        getResources().getString(R.string.mtn_borrow_credit_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_customer_care_code_details),getResources().getString(R.string.mtn_customer_care),
                        getResources().getString(R.string.mtn_customer_care_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_credit_code_details),getResources().getString(R.string.mtn_check_credit),
                        getResources().getString(R.string.mtn_check_credit_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_data_balance_code_details),getResources().getString(R.string.mtn_data_balance),
                        getResources().getString(R.string.mtn_data_balance_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_account_code_details),getResources().getString(R.string.mtn_check_account),
                        getResources().getString(R.string.mtn_check_account_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_detailed_credit_code_details),getResources().getString(R.string.mtn_check_detailed_credit),
                        getResources().getString(R.string.mtn_check_detailed_credit_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_call_bonus_balance_code_details),getResources().getString(R.string.mtn_call_bonus_balance),
                        getResources().getString(R.string.mtn_call_bonus_balance_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_sms_bonus_balance_code_details),getResources().getString(R.string.mtn_sms_bonus_balance),
                        getResources().getString(R.string.mtn_sms_bonus_balance_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_know_your_number_code_details),getResources().getString(R.string.mtn_know_your_number),
                        getResources().getString(R.string.mtn_know_your_number_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_transfer_airtime_code_details),getResources().getString(R.string.mtn_transfer_airtime),
                        getResources().getString(R.string.mtn_transfer_airtime_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_change_transfer_pin_code_details),getResources().getString(R.string.mtn_change_transfer_pin),
                        getResources().getString(R.string.mtn_change_transfer_pin_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_call_back_code_details),getResources().getString(R.string.mtn_please_call_back),
                        getResources().getString(R.string.mtn_please_call_back_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_send_credit_code_details),getResources().getString(R.string.mtn_please_send_credit),
                        getResources().getString(R.string.mtn_please_send_credit_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n100_data_plan_code_details),getResources().getString(R.string.mtn_n100_data_plan),
                        getResources().getString(R.string.mtn_n100_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n200_data_plan_code_details),getResources().getString(R.string.mtn_n200_data_plan),
                        getResources().getString(R.string.mtn_n200_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n300_data_plan_code_details),getResources().getString(R.string.mtn_n300_data_plan),
                        getResources().getString(R.string.mtn_n300_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n500_data_plan_code_details),getResources().getString(R.string.mtn_n500_data_plan),
                        getResources().getString(R.string.mtn_n500_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n1000_data_plan_code_details),getResources().getString(R.string.mtn_n1000_data_plan),
                        getResources().getString(R.string.mtn_n1000_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n2000_data_plan_code_details),getResources().getString(R.string.mtn_n2000_data_plan),
                        getResources().getString(R.string.mtn_n2000_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n3500_data_plan_code_details),getResources().getString(R.string.mtn_n3500_data_plan),
                        getResources().getString(R.string.mtn_n3500_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n5000_data_plan_code_details),getResources().getString(R.string.mtn_n5000_data_plan),
                        getResources().getString(R.string.mtn_n5000_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n10000_data_plan_code_details),getResources().getString(R.string.mtn_n10000_data_plan),
                        getResources().getString(R.string.mtn_n10000_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n20000_data_plan_code_details),getResources().getString(R.string.mtn_n20000_data_plan),
                        getResources().getString(R.string.mtn_n20000_data_plan_code),R.drawable.if_phone));
                mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n50000_data_plan_code_details),getResources().getString(R.string.mtn_n50000_data_plan),
                        getResources().getString(R.string.mtn_n50000_data_plan_code),R.drawable.if_phone));


                //Creating a ListView containing all The MTN Codes
                ListView mtnListView = mtnRootView.findViewById(R.id.mtn_list);
                // Reassigning the static adapter makes the search filter for tab index 1 act on
                // this view's list.
                mtnCodesAdapter = new MtnCodeAdapter(getActivity(),R.layout.mtn_list_item,mtnCodesList);
                mtnListView.setAdapter(mtnCodesAdapter);

                //Setting ItemClickListener To each items On The ListView
                mtnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The row is taken from the adapter by position; getMtnCodesDetails gives
                        // the dialog body and getCodeValue the code line.
                        CodesMtn mtnCodes = mtnCodesAdapter.getItem(position);

                        //Referencing each Items To their Fields
                        String mtnValue = mtnCodes.getCodeValue();
                        String mtnDetails = mtnCodes.getMtnCodesDetails();

                        //Pass Value To the ShowMtnDialog Methods, to Display To The Dialog
                        showMTNDialog(mtnValue, mtnDetails);
                    }

                    // Built like the section 1 dialog, including requestWindowFeature ahead of
                    // setContentView, which must keep that order.
                    private void showMTNDialog(String value, String details) {
                        final Dialog mtnDialog = new Dialog(getContext());
                        mtnDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        mtnDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        mtnDialog.setContentView(R.layout.mtn_codes_details_layout);


                        //To Set Text To The Codes Details Of Each Items Clicks
                        TextView codesDetailsDialog = mtnDialog.findViewById(R.id.mtn_codes_details_id);

                        //To Set Text To The Code Value Of Each Items Clicks
                        TextView codesValueDialog = mtnDialog.findViewById(R.id.mtn_code);
                        codesValueDialog.setText(value);

                        //Setting The Codes On the Dialog
                        codesDetailsDialog.setText(details);

                        // Tapping the image is the explicit way to close this dialog; the final
                        // local lets the listener reach it.
                        final ImageView mtnImageView = mtnDialog.findViewById(R.id.mtn_codes_details_image_id);
                        mtnImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mtnDialog.dismiss();
                            }
                        });
                        mtnDialog.show();
                    }
                });

                //Returning the mtnRootView to attached to The ViewPager
                return mtnRootView;
                // Etisalat Layout and View is Displayed if the section number == 3
            }else if(getArguments().getInt(ARG_SECTION_NUMBER) == 3){
                // Section 3 repeats the same pattern with its own layout and ids, and its adapter
                // serves the search when tab index 2 is selected.
                View etisalatRootView = inflater.inflate(R.layout.fragment_etisalat,container,false);

                //Initalizing adView and load it's
                etiAdView = etisalatRootView.findViewById(R.id.eti_fragment_addView);
                AdRequest etiAdRequest = new AdRequest.Builder().build();
                // The listener below hides this banner on a failed load and shows it once an ad
                // arrives, as in the other sections.
                etiAdView.loadAd(etiAdRequest);

                etiAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        etiAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        etiAdView.setVisibility(View.VISIBLE);
                    }
                });

                //Creating An Array Of Etisalat Codes
                codesEtisalatList = new ArrayList<>();
                // The list order here is the row order shown to the user, with each entry built as
                // (details, label, code, icon).
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_eligable_code_details),getResources().getString(R.string.eti_borrow_credit_eligable),
                        getResources().getString(R.string.eti_borrow_credit_eligable_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_code_details),getResources().getString(R.string.eti_borrow_credit),
                        getResources().getString(R.string.eti_borrow_credit_code),R.drawable.if_phone));
                // Fragment.getString is a shortcut for getResources().getString, so this entry is
                // built the same way as the others.
                codesEtisalatList.add(new CodesEtisalat(getString(R.string.eti_customer_care_code_details),getResources().getString(R.string.eti_customer_care),
                        getResources().getString(R.string.eti_customer_care_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_check_credit_code_details),getResources().getString(R.string.eti_check_credit),
                        getResources().getString(R.string.eti_check_credit_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_data_balance_code_details),getResources().getString(R.string.eti_data_balance),
                        getResources().getString(R.string.eti_data_balance_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_you_and_me_code_details),getResources().getString(R.string.eti_you_and_me),
                        getResources().getString(R.string.eti_you_and_me_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_register_youandme_num_code_details),getResources().getString(R.string.eti_register_youandme_num),
                        getResources().getString(R.string.eti_register_youandme_num_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_250real_bonus_code_details),getResources().getString(R.string.eti_250real_bonus),
                        getResources().getString(R.string.eti_250real_bonus_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_data_plan_code_details),getResources().getString(R.string.eti_n50_data_plan),
                        getResources().getString(R.string.eti_n50_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_data_plan_code_details),getResources().getString(R.string.eti_n100_data_plan),
                        getResources().getString(R.string.eti_n100_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_data_plan_code_details),getResources().getString(R.string.eti_n150_data_plan),
                        getResources().getString(R.string.eti_n150_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_1gb_night_code_details),getResources().getString(R.string.eti_1gb_night),
                        getResources().getString(R.string.eti_1gb_night_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n500_data_plan_code_details),getResources().getString(R.string.eti_n500_data_plan),
                        getResources().getString(R.string.eti_n500_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n27500_data_plan_code_details),getResources().getString(R.string.eti_n27500_data_plan),
                        getResources().getString(R.string.eti_n27500_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n55000_data_plan_code_details),getResources().getString(R.string.eti_n55000_data_plan),
                        getResources().getString(R.string.eti_n55000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n84992_data_plan_code_details),getResources().getString(R.string.eti_n84992_data_plan),
                        getResources().getString(R.string.eti_n84992_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n11000_data_plan_code_details),getResources().getString(R.string.eti_n11000_data_plan),
                        getResources().getString(R.string.eti_n11000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_data_plan_code_details),getResources().getString(R.string.eti_n1000_data_plan),
                        getResources().getString(R.string.eti_n1000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_evening_code_details),getResources().getString(R.string.eti_n2000_data_plan_evening),
                        getResources().getString(R.string.eti_n2000_data_plan_evening_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_1gb_data_plan_code_details),getResources().getString(R.string.eti_n1000_1gb_data_plan),
                        getResources().getString(R.string.eti_n1000_1gb_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1200_data_plan_code_details),getResources().getString(R.string.eti_n1200_data_plan),
                        getResources().getString(R.string.eti_n1200_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_code_details),getResources().getString(R.string.eti_n2000_data_plan),
                        getResources().getString(R.string.eti_n2000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n3000_data_plan_code_details),getResources().getString(R.string.eti_n3000_data_plan),
                        getResources().getString(R.string.eti_n3000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n4000_data_plan_code_details),getResources().getString(R.string.eti_n4000_data_plan),
                        getResources().getString(R.string.eti_n4000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n8000_data_plan_code_details),getResources().getString(R.string.eti_n8000_data_plan),
                        getResources().getString(R.string.eti_n8000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n10000_data_plan_code_details),getResources().getString(R.string.eti_n10000_data_plan),
                        getResources().getString(R.string.eti_n10000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n18000_data_plan_code_details),getResources().getString(R.string.eti_n18000_data_plan),
                        getResources().getString(R.string.eti_n18000_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_whatsapp_data_plan_code_details),getResources().getString(R.string.eti_n50_whatsapp_data_plan),
                        getResources().getString(R.string.eti_n50_whatsapp_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_whatsapp_data_plan_code_details),getResources().getString(R.string.eti_n150_whatsapp_data_plan),
                        getResources().getString(R.string.eti_n150_whatsapp_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n400_whatsapp_data_plan_code_details),getResources().getString(R.string.eti_n400_whatsapp_data_plan),
                        getResources().getString(R.string.eti_n400_whatsapp_data_plan_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_facebook_code_details),getResources().getString(R.string.eti_n100_facebook),
                        getResources().getString(R.string.eti_n100_facebook_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n300_facebook_code_details),getResources().getString(R.string.eti_n300_facebook),
                        getResources().getString(R.string.eti_n300_facebook_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n700_facebook_code_details),getResources().getString(R.string.eti_n700_facebook),
                        getResources().getString(R.string.eti_n700_facebook_code),R.drawable.if_phone));
                codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_video_data_plan_code_details),getResources().getString(R.string.eti_video_data_plan),
                        getResources().getString(R.string.eti_video_data_plan_code),R.drawable.if_phone));


                //Referencing ListView To Contain All Etislat Codes
                ListView etisalatListView = etisalatRootView.findViewById(R.id.etisalat_list);
                // getContext() is used here where sections 1 and 2 use getActivity(); while the
                // fragment is attached both return the hosting activity.
                etisalatCodesAdapter = new EtisalatCodesAdapter(getContext(),R.layout.etisalat_list_item,codesEtisalatList);
                etisalatListView.setAdapter(etisalatCodesAdapter);

                //Adding ItemClickListener To Each Items In The ListView
                etisalatListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Reads the tapped entry through the static adapter; getEtiCodeDetails
                        // gives the dialog body and getCodeValue its code line.
                        CodesEtisalat etisalatDetails = etisalatCodesAdapter.getItem(position);

                        //Referencing
                        String etisalatCodeValue = etisalatDetails.getCodeValue();
                        String etisalatCodeDetails = etisalatDetails.getEtiCodeDetails();

                        //Passing Data/Value Of Codes Values and Details To The Method To Be Display On The dialog
                        showEtisalatDialog(etisalatCodeValue,etisalatCodeDetails);
                    }

                    // Same dialog steps as the other sections, with requestWindowFeature kept
                    // before setContentView.
                    private void showEtisalatDialog(String code, String details) {
                        final Dialog etisalatDialog = new Dialog(getContext());
                        etisalatDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        etisalatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        etisalatDialog.setContentView(R.layout.etisalat_codes_details_layout);

                        //To Set Text To The Codes Details Of Each Items Clicks
                        TextView codesDetailsDialog = etisalatDialog.findViewById(R.id.etisalat_codes_details_id);
                        //To Set Text To The Code Value Of Each Items Clicks
                        TextView codesValueDialog = etisalatDialog.findViewById(R.id.etisalat_code);
                        codesValueDialog.setText(code);

                        //Setting The Codes On the Dialog
                        codesDetailsDialog.setText(details);

                        // Tapping this image dismisses the dialog, which is final so the listener
                        // can use it.
                        final ImageView etisalatImageView = etisalatDialog.findViewById(R.id.etisalat_codes_details_image_id);
                        etisalatImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                etisalatDialog.dismiss();
                            }
                        });
                        etisalatDialog.show();
                    }
                });

                //Returning the etisalat root View to the viewPager
                return etisalatRootView;
            }else if (getArguments().getInt(ARG_SECTION_NUMBER) == 4){
                // Section 4 repeats the pattern once more; its adapter is the one the search
                // listener uses when tab index 3 is selected.
                final View airtelRootView = inflater.inflate(R.layout.fragment_airtel,container,false);

                //Initalizing adView and load it's
                airtelAdView = airtelRootView.findViewById(R.id.airtel_fragment_addView);
                AdRequest airtelRequest = new AdRequest.Builder().build();
                // As elsewhere, the banner is hidden on a failed load and shown once an ad
                // arrives, and the network receiver can override both.
                airtelAdView.loadAd(airtelRequest);

                airtelAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                        airtelAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        airtelAdView.setVisibility(View.VISIBLE);
                    }
                });

                //Creating An Array of List For The Airtel Codes
                codesAirtelList = new ArrayList<>();
                // Entries follow the same (details, label, code, icon) order, and the add order is
                // the row order.
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_borrow_credit_code_details),getResources().getString(R.string.airtel_borrow_credit),
                        getResources().getString(R.string.airtel_borrow_credit_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_customer_care_code_details),getResources().getString(R.string.airtel_call_customer_care),
                        getResources().getString(R.string.airtel_call_customer_care_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_check_credit_code_details),getResources().getString(R.string.airtel_check_credit),
                        getResources().getString(R.string.airtel_check_credit_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_data_balance_code_details),getResources().getString(R.string.airtel_data_balance),
                        getResources().getString(R.string.airtel_data_balance_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_6x_bonus_code_details),getResources().getString(R.string.airtel_6x_bonus),
                        getResources().getString(R.string.airtel_6x_bonus_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_8x_bonus_code_details),getResources().getString(R.string.airtel_8x_bonus),
                        getResources().getString(R.string.airtel_8x_bonus_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_know_your_number_code_details),getResources().getString(R.string.airtel_know_your_number),
                        getResources().getString(R.string.airtel_know_your_number_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n25sms_pack_code_details),getResources().getString(R.string.airtel_n25sms_pack),
                        getResources().getString(R.string.airtel_n25sms_pack_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n50sms_pack_code_details),getResources().getString(R.string.airtel_n50sms_pack),
                        getResources().getString(R.string.airtel_n50sms_pack_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200sms_pack_code_details),getResources().getString(R.string.airtel_n200sms_pack),
                        getResources().getString(R.string.airtel_n200sms_pack_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000sms_pack_code_details),getResources().getString(R.string.airtel_n1000sms_pack),
                        getResources().getString(R.string.airtel_n1000sms_pack_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500sms_pack_code_details),getResources().getString(R.string.airtel_n1500sms_pack),
                        getResources().getString(R.string.airtel_n1500sms_pack_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_change_transfer_pin_code_details),getResources().getString(R.string.airtel_change_transfer_pin),
                        getResources().getString(R.string.airtel_change_transfer_pin_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_credit_transfer_code_details),getResources().getString(R.string.airtel_credit_transfer),
                        getResources().getString(R.string.airtel_credit_transfer_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_please_for_credit_code_details),getResources().getString(R.string.airtel_please_for_credit),
                        getResources().getString(R.string.airtel_please_for_credit_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_me_back_code_details),getResources().getString(R.string.airtel_call_me_back),
                        getResources().getString(R.string.airtel_call_me_back_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n100_data_plan_code_details),getResources().getString(R.string.airtel_n100_data_plan),
                        getResources().getString(R.string.airtel_n100_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200_data_plan_code_details),getResources().getString(R.string.airtel_n200_data_plan),
                        getResources().getString(R.string.airtel_n200_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_25n100_data_plan_code_details),getResources().getString(R.string.airtel_25n100_data_plan),
                        getResources().getString(R.string.airtel_25n100_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n500_data_plan_code_details),getResources().getString(R.string.airtel_n500_data_plan),
                        getResources().getString(R.string.airtel_n500_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000_data_plan_code_details),getResources().getString(R.string.airtel_n1000_data_plan),
                        getResources().getString(R.string.airtel_n1000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500_data_plan_code_details),getResources().getString(R.string.airtel_n1500_data_plan),
                        getResources().getString(R.string.airtel_n1500_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2000_data_plan_code_details),getResources().getString(R.string.airtel_n2000_data_plan),
                        getResources().getString(R.string.airtel_n2000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2500_data_plan_code_details),getResources().getString(R.string.airtel_n2500_data_plan),
                        getResources().getString(R.string.airtel_n2500_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n3500_data_plan_code_details),getResources().getString(R.string.airtel_n3500_data_plan),
                        getResources().getString(R.string.airtel_n3500_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n4000_data_plan_code_details),getResources().getString(R.string.airtel_n4000_data_plan),
                        getResources().getString(R.string.airtel_n4000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n5000_data_plan_code_details),getResources().getString(R.string.airtel_n5000_data_plan),
                        getResources().getString(R.string.airtel_n5000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n8000_data_plan_code_details),getResources().getString(R.string.airtel_n8000_data_plan),
                        getResources().getString(R.string.airtel_n8000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n36000_data_plan_code_details),getResources().getString(R.string.airtel_n36000_data_plan),
                        getResources().getString(R.string.airtel_n36000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n70000_data_plan_code_details),getResources().getString(R.string.airtel_n70000_data_plan),
                        getResources().getString(R.string.airtel_n70000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n136000_data_plan_code_details),getResources().getString(R.string.airtel_n136000_data_plan),
                        getResources().getString(R.string.airtel_n136000_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited10_data_plan_code_details),getResources().getString(R.string.airtel_unlimited10_data_plan),
                        getResources().getString(R.string.airtel_unlimited10_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited15_data_plan_code_details),getResources().getString(R.string.airtel_unlimited15_data_plan),
                        getResources().getString(R.string.airtel_unlimited15_data_plan_code),R.drawable.if_phone));
                codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited20_data_plan_code_details),getResources().getString(R.string.airtel_unlimited20_data_plan),
                        getResources().getString(R.string.airtel_unlimited20_data_plan_code),R.drawable.if_phone));

                //Selecting The ListView And Binding the ListView with the List Of Airtel Codes
                ListView airtelListView = airtelRootView.findViewById(R.id.airtel_list);
                // Reassigning the static adapter links tab index 3's search to this view's list.
                airtelCodesAdapter = new AirtelCodesAdapter(getContext(),R.layout.airtel_list_item,codesAirtelList);
                airtelListView.setAdapter(airtelCodesAdapter);

                //Adding ItemClickLister To Each Items in ListView Of Airtel and Pass the CodeValue And details To Be Displayed On The Dialog
                airtelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The entry comes from the adapter by position; getAirtelCodeDetails
                        // supplies the body text and getCodeValue the code line.
                        CodesAirtel airtelCodes = airtelCodesAdapter.getItem(position);
                        String code = airtelCodes.getCodeValue();
                        String details = airtelCodes.getAirtelCodeDetails();
                        showAirtelDialog(code,details);
                    }

                    // Built like the other dialogs: a transparent window, no title requested
                    // before the content is set, and an image that dismisses it.
                    private void showAirtelDialog(String codevalue, String details) {
                        final Dialog airtelDialog = new Dialog(getContext());
                        airtelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                        airtelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        airtelDialog.setContentView(R.layout.airtel_codes_details_layout);

                        //To Set Text To The Codes Details Of Each Items Clicks
                        TextView codesDetailsDialog = airtelDialog.findViewById(R.id.airtel_codes_details_id);
                        //To Set Text To The Code Value Of Each Items Clicks
                        TextView codesValueDialog = airtelDialog.findViewById(R.id.airtel_code);
                        codesValueDialog.setText(codevalue);

                        //Setting The Codes On the Dialog
                        codesDetailsDialog.setText(details);

                        final ImageView airtelImageView = airtelDialog.findViewById(R.id.airtel_codes_details_image_id);
                        airtelImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                airtelDialog.dismiss();
                            }
                        });
                        airtelDialog.show();
                    }
                });

                // The returned view is what the pager shows for section 4.
                return airtelRootView;
            }
            // Reached for section 5 (pager position 4) and for any number outside 1 to 4; a null
            // view means the fragment shows nothing on that page.
            return null;
        }
    }

    /**
     * An inner, non-static class, so each instance holds a reference to the activity.
     * FragmentPagerAdapter keeps page fragments in the fragment manager and calls getItem only
     * when none exists yet for a position; pages moved far from the current one are detached,
     * which destroys their views, and returning to them calls onCreateView again, rebuilding that
     * tab's static list, adapter and banner.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * onCreate passes the activity's support fragment manager, so the page fragments are
         * top-level fragments of this activity.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //Return the fragment associated with a specified position
        @Override
        public Fragment getItem(int position) {

            // Position p maps to section p + 1; for example, position 2 gives section 3, which
            // onCreateView builds as the third tab, and which the search listener pairs with
            // etisalatCodesAdapter through tab index 2.
            return PlaceholderFragment.newInstance(position + 1);
        }

        //To Know the number Of pages
        @Override
        public int getCount() {
            // Five pages: four built lists and one empty page. This count must stay in step with
            // the five getTabAt calls in onCreate and the section branches in onCreateView.
            return 5;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Fixed labels for positions 0 to 4, which setupWithViewPager uses as the tab texts;
            // any other position has no label and gets null.
            switch (position){
                case 0:
                    return "Glo";
                case 1:
                    return "MTN";
                case 2:
                    return "9MOBILE";
                case 3:
                    return "Airtel";
                case 4:
                    return "Test";
            }
            return null;
        }
    }

    //Show the interstitial ad when leaving with the back button
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, so the default back handling, which normally finishes
        // this activity, has already happened when the interstitial is shown. The ad appears only
        // if myInterstitialAd has finished loading, and no new request is made here.
        super.onBackPressed();
        if (myInterstitialAd.isLoaded()){
            myInterstitialAd.show();
        }
    }
}
