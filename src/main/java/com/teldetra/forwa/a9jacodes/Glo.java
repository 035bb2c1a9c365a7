/*
 * Shows a one-tab pager whose single fragment lists fixed codes built from string resources, with
 * a banner ad above the list. Tapping a row opens a dialog with that code and its details. The
 * fragment fills the static gloListCodes and gloCodesAdapter, and the action-bar search box
 * filters that adapter, so the fragment's view has to exist before any search text arrives.
 * onCreate also sets up the toolbar, the drawer and an interstitial through AdManager, and asks
 * for external-storage write permission. Toolbar and button actions open the UserGloCodes and
 * GloNewUserCode screens.
 */
package com.teldetra.forwa.a9jacodes;

import android.Manifest;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Glo extends AppCompatActivity {
    /**
     * Static so the static nested PlaceholderFragment can fill it. It is replaced by a fresh list
     * each time the fragment's view is created.
     */
    private static ArrayList<CodesGlo> gloListCodes;
    /**
     * Shared between the fragment, which creates it, and the search listener in
     * onCreateOptionsMenu, which filters it. It stays null until the fragment's onCreateView has
     * run.
     */
    private static GloCodesAdapter gloCodesAdapter;
    private static Glo mainInstance;
    /**
     * Static because the static fragment and its anonymous ad listener both reach it, and the
     * listener reloads it after a failed load.
     */
    private static AdView gloAdView;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private TabLayout tabLayout;
    private InterstitialAd myInterstitialAd;
    /**
     * Holds the ad made by showInter so the listener's onAdLoaded can show that same instance.
     */
    private InterstitialAd thisInterstitialAd;
    private ViewPager mViewPager;

    /**
     * Has the public void (View) form that an android:onClick handler in a layout needs, and opens
     * GloNewUserCode on each call.
     */
    public void startGloNewUserCode(View view){
        Intent gloNewUser = new Intent(Glo.this,GloNewUserCode.class );
        startActivity(gloNewUser);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glo);
        // Sets up Mobile Ads with the app id from resources before the banner and interstitial
        // below request ads.
        MobileAds.initialize(this,
                getString(R.string.admob_app_id));
        Toolbar toolbar = findViewById(R.id.toolbarglo);
        this.setSupportActionBar(toolbar);
        this.getSupportActionBar();
        // Attaches the navigation drawer to this activity and toolbar, so the toolbar must already
        // be the support action bar.
        DrawerUtil.getDrawer(this, toolbar);
        // Ad
        AdManager adManager = new AdManager(this, getString(R.string.admob_interstitial));
        adManager.createAd();
        mainInstance = this;
        // getCount returns 1, so the pager holds exactly one PlaceholderFragment.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.containerglo);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout =findViewById(R.id.tabsglo);
        // Builds the tabs from the adapter's page titles, so there is one tab, titled "Glo".
        tabLayout.setupWithViewPager(mViewPager);
        // getTabAt(0) is non-null only because setupWithViewPager has just made the single tab;
        // the custom layout replaces its default title view.
        tabLayout.getTabAt(0).setCustomView(R.layout.glo_tab_view);
        // The result is ignored here. On API 23+ without the grant, this opens the system prompt
        // with request code 1.
        isPermissionGrantedSD1dir();

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.search_code);
        SearchView searchView = (SearchView) item.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search view to the searchable configuration of this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change in the text, including clearing it, is passed to the adapter's
                // filter, which runs asynchronously and then updates the list. This needs
                // gloCodesAdapter to have been set by the fragment.
                gloCodesAdapter.getFilter().filter(newText);
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        // Only the add-code item is handled here. Any other item falls through, and false lets the
        // default handling run.
        if(id == R.id.action_add_code){
            Intent addCode = new Intent(this, UserGloCodes.class);
            startActivity(addCode);
        }
        return false;
    }
    /**
     * Each call makes a new InterstitialAd and starts a load. loadAd is asynchronous, so the ad is
     * normally shown from onAdLoaded rather than from the check just after the request.
     */
    public void showInter() {
        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        thisInterstitialAd.loadAd(new AdRequest.Builder().build());
        if (thisInterstitialAd.isLoaded()) {
            if (thisInterstitialAd.isLoaded() ) {
                thisInterstitialAd.show();
            }
            else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
        // Once the ad arrives, onAdLoaded shows it. A failure or a close only calls super, so
        // nothing is retried or reloaded here.
        thisInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int errorCode){
                super.onAdFailedToLoad(errorCode);
            }
            @Override
            public void onAdLoaded(){
                super.onAdLoaded();
                thisInterstitialAd.show();
            }
            @Override
            public void onAdClosed(){
                super.onAdClosed();
            }
        });
    }
    //Permission to write external storage
    public boolean isPermissionGrantedSD1dir() {
        // Runtime permission checks apply only from API 23. Below that, the grant comes with
        // install, so the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Returns false straight away. The user's answer comes back later through the
                // permission-result callback, with request code 1.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Supplies the pager's pages and titles. With a count of 1, only position 0 is ever requested.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    // Title of the single tab; every other position gets null.
                    return "Glo";
                case 1:
                    return null;
                case 2:
                    return null;

            }
            return null;
        }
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
         * The section number is stored in the arguments bundle rather than in a field, so it
         * survives when the framework recreates the fragment with its no-argument constructor.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the pager adds the returned view to its container
            // itself.
            View rootView = inflater.inflate(R.layout.fragment_glo, container, false);
            //For admob ad
            gloAdView = rootView.findViewById(R.id.glo_fragment_addView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Starts an asynchronous banner load. The listener below reacts when it finishes.
            gloAdView.loadAd(adRequest);
            gloAdView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int errorCode){
                    super.onAdFailedToLoad(errorCode);
                    // Each failed load immediately requests another banner.
                    gloAdView.loadAd(new AdRequest.Builder().build());
                }
                @Override
                public void onAdLoaded(){
                    super.onAdLoaded();
                    // The banner is made visible only once an ad has actually loaded.
                    gloAdView.setVisibility(View.VISIBLE);
                }
            });
            // Rebuilt on every onCreateView, so recreating the view never adds duplicate rows.
            // Each of the 32 entries takes its details text, title and code from string resources,
            // in that argument order, with the same drawable. The rows appear in the order they
            // are added.
            gloListCodes = new ArrayList<>();
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_check_credit_code_details),getResources().getString(R.string.glo_check_credit),getResources().getString(R.string.glo_check_credit_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_data_balance_code_details),getResources().getString(R.string.glo_data_balance),getResources().getString(R.string.glo_data_balance_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_please_call_back_code_details),getResources().getString(R.string.glo_please_call_back),getResources().getString(R.string.glo_please_call_back_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_Know_my_number_code_details),getResources().getString(R.string.glo_Know_my_number),getResources().getString(R.string.glo_Know_my_number_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_call_customer_care_code_details),getResources().getString(R.string.glo_call_customer_care),getResources().getString(R.string.glo_call_customer_care_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_borrow_airtime_code_details),getResources().getString(R.string.glo_borrow_airtime),getResources().getString(R.string.glo_borrow_airtime_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_month_code_details),getResources().getString(R.string.glo_bb_complete_month),getResources().getString(R.string.glo_bb_complete_month_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_bb_complete_week_code_details),getResources().getString(R.string.glo_bb_complete_week),getResources().getString(R.string.glo_bb_complete_week_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_share_data_code_details),getResources().getString(R.string.glo_share_data),getResources().getString(R.string.glo_share_data_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_facebook_code_details),getResources().getString(R.string.glo_facebook),getResources().getString(R.string.glo_facebook_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_alldata_plan_code_details),getResources().getString(R.string.glo_alldata_plan),getResources().getString(R.string.glo_alldata_plan_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_10nira_code_details),getResources().getString(R.string.glo_10nira),getResources().getString(R.string.glo_10nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_50nira_code_details),getResources().getString(R.string.glo_50nira),getResources().getString(R.string.glo_50nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_100nira_code_details),getResources().getString(R.string.glo_100nira),getResources().getString(R.string.glo_100nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_200nira_code_details),getResources().getString(R.string.glo_200nira),getResources().getString(R.string.glo_200nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_500nira_code_details),getResources().getString(R.string.glo_500nira),getResources().getString(R.string.glo_500nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_1000nira_code_details),getResources().getString(R.string.glo_1000nira),getResources().getString(R.string.glo_1000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2000nira_code_details),getResources().getString(R.string.glo_2000nira),getResources().getString(R.string.glo_2000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_2500nira_code_details),getResources().getString(R.string.glo_2500nira),getResources().getString(R.string.glo_2500nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_3000nira_code_details),getResources().getString(R.string.glo_3000nira),getResources().getString(R.string.glo_3000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_4000nira_code_details),getResources().getString(R.string.glo_4000nira),getResources().getString(R.string.glo_4000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_5000nira_code_details),getResources().getString(R.string.glo_5000nira),getResources().getString(R.string.glo_5000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_8000nira_code_details),getResources().getString(R.string.glo_8000nira),getResources().getString(R.string.glo_8000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_10000nira_code_details),getResources().getString(R.string.glo_10000nira),getResources().getString(R.string.glo_10000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_15000nira_code_details),getResources().getString(R.string.glo_15000nira),getResources().getString(R.string.glo_15000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_18000nira_code_details),getResources().getString(R.string.glo_18000nira),getResources().getString(R.string.glo_18000nira_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n500nira_weekend_code_details),getResources().getString(R.string.glo_n500nira_weekend),getResources().getString(R.string.glo_n500nira_weekend_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_n200nira_night_plan_code_details),getResources().getString(R.string.glo_n200nira_night_plan),getResources().getString(R.string.glo_n200nira_night_plan_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g100_code_details),getResources().getString(R.string.glo_g100),getResources().getString(R.string.glo_g100_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_g300_code_details),getResources().getString(R.string.glo_g300),getResources().getString(R.string.glo_g300_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gleisure_code_details),getResources().getString(R.string.glo_gleisure),getResources().getString(R.string.glo_gleisure_code),R.drawable.glophone));
            gloListCodes.add(new CodesGlo(getResources().getString(R.string.glo_gwork_code_details),getResources().getString(R.string.glo_gwork),getResources().getString(R.string.glo_gwork_code),R.drawable.glophone));

            final ListView listView = rootView.findViewById(R.id.glo_list);
            // Replaces the static adapter, so search filters the list created most recently.
            gloCodesAdapter = new GloCodesAdapter(getActivity(),R.layout.glo_list_item,gloListCodes);
            listView.setAdapter(gloCodesAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row is read from the adapter at the clicked position rather than from
                    // gloListCodes.
                    final CodesGlo clickedItem = gloCodesAdapter.getItem(position);
                    showGloDialog(clickedItem.getCodeValue(), clickedItem.getCodeDetials());
                }
                private void showGloDialog(String code, String details) {
                    // The dialog is final so the close icon's listener can dismiss this same
                    // instance.
                    final Dialog dialog = new Dialog(getContext());

                    // A transparent window background leaves only the content layout's own drawing
                    // visible.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // requestWindowFeature must run before setContentView; calling it afterwards
                    // throws an AndroidRuntimeException.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.glo_code_details_layout);

                    TextView dialogText = dialog.findViewById(R.id.glo_codes_details_id);
                    TextView gloCode = dialog.findViewById(R.id.glo_code);
                    gloCode.setText(code);
                    dialogText.setText(details);
                    ImageView dialogImageIcon = dialog.findViewById(R.id.glo_codes_details_image_id);
                    // The image in the dialog acts as its close button.
                    dialogImageIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });


                    dialog.show();
                }
            });
            return rootView;
        }

    }

}
