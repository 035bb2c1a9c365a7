/*
 * Shows a single tab holding a searchable list of 30 fixed codes, and opens a dialog with the code
 * and its details when a row is tapped. The static PlaceholderFragment builds the list and its
 * MtnCodeAdapter when its view is created and stores both in static fields. The activity's search
 * box then filters through that same adapter, so the fragment's view must exist before a query is
 * typed. onCreate also sets up the toolbar, drawer and ads, and asks for the write-storage
 * permission. The menu's add item opens UserMTNCodes.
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

public class Mtn extends AppCompatActivity {

    /**
     * Static so that the static nested fragment can assign it and the activity's search listener
     * can read it. Each fragment view creation replaces it.
     */
    private static MtnCodeAdapter mtnCodesAdapter;
    private static ArrayList<CodesMtn> mtnCodesList;
    private static Mtn mainInstance;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Static because the static fragment class assigns it and its ad listener reloads and shows
     * it.
     */
    private static AdView mtnAdView;
    private InterstitialAd myInterstitialAd;
    private InterstitialAd thisInterstitialAd;

    /**
     * Takes a View so that it matches the signature of an onClick handler declared in layout XML.
     */
    public void startMTNNewUserCodes(View view){
        Intent startMTNNewUserCodes = new Intent(this, MtnNewUserCodes.class);
        startActivity(startMTNNewUserCodes);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mtn);
        // Initializes the ads library before any banner or interstitial in this screen requests an
        // ad.
        MobileAds.initialize(this,getString(R.string.admob_app_id));
        Toolbar toolbar = findViewById(R.id.toolbarmtn);
        // The toolbar becomes the action bar, so the items inflated in onCreateOptionsMenu appear
        // on it.
        setSupportActionBar(toolbar);
        getSupportActionBar();
        DrawerUtil.getDrawer(this,toolbar);
        mainInstance = this;

        AdManager interstitalMtnAdManager = new AdManager(this,getString(R.string.admob_interstitial));
        interstitalMtnAdManager.createAd();

            // The SectionsPagerAdapter is a FragmentPagerAdapter, which will
            // keep every loaded fragment in memory.

            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            // Set up the ViewPager with the sections adapter.
            mViewPager = findViewById(R.id.containermtn);
            // The adapter must be set before setupWithViewPager, because the tabs are created from
            // its pages and titled by getPageTitle.
            mViewPager.setAdapter(mSectionsPagerAdapter);

            tabLayout = findViewById(R.id.tabsmtn);
            // getCount returns 1, so tab 0 is the only tab and getTabAt(0) below is non-null.
            tabLayout.setupWithViewPager(mViewPager);

            //Use a custom view for the first tab
            tabLayout.getTabAt(0).setCustomView(R.layout.mtn_tab_view);

            // The boolean result is ignored here. The call only matters for raising the permission
            // prompt when access is missing.
            isPermissionGrantedSD1dir();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mtn_menu, menu);
        MenuItem searchMenuItem = menu.findItem(R.id.search_code_mtn);
        // The cast requires the menu item to declare the support SearchView as its action view.
        SearchView searchView = (SearchView) searchMenuItem.getActionView();

        searchView.getVisibility();

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Links the search box to this activity's searchable configuration, which the default
        // submit handling uses.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submission to the SearchView's default behaviour.
                // Filtering already happens as the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Each keystroke refilters the list through the static adapter. This adapter
                // exists only once PlaceholderFragment.onCreateView has run.
                mtnCodesAdapter.getFilter().filter(query);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.action_add_code_mtn){
            Intent startNewActivity = new Intent(this,UserMTNCodes.class);
            startActivity(startNewActivity);
        }
        // Returns false even after starting UserMTNCodes, so the item is also passed on to the
        // default menu handling.
        return false;
    }

    /**
     * Builds a new interstitial on every call and starts loading it. Display is driven by the
     * listener below.
     */
    public void showInter(){
        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        thisInterstitialAd.loadAd(new AdRequest.Builder().build());

        if (thisInterstitialAd.isLoaded()){

            if (thisInterstitialAd.isLoaded()){
                thisInterstitialAd.show();
            }else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }

        }

        // onAdLoaded shows the ad as soon as loading finishes. The failure and close callbacks
        // only call the base methods.
        thisInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                thisInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });

    }

    /**
     * Runtime permissions exist only from API 23, so on older versions the permission counts as
     * granted. On API 23 and above, a missing permission triggers a request with code 1 and
     * returns false at once, without waiting for the user's answer.
     */
    public boolean isPermissionGrantedSD1dir(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED){

                //permission is not granted, so request permission
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
            else {
                return true;
            }
        }
        else{
            //permission is granted already
            return true;
        }
    }
    /**
     * A placeholder fragment containing a ListView of Mtn Codes.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * The framework needs a public no-argument constructor to re-create the fragment, for
         * example after a configuration change.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            // Keeping the section number in the arguments lets it survive re-creation, where
            // constructor state would be lost.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            // attachToRoot is false because the ViewPager adds the returned view to its container
            // itself.
            View mtnView = inflater.inflate(R.layout.fragment_mtn, container, false);

            // This overwrites the shared static banner with the one in this newly inflated view.
            mtnAdView = mtnView.findViewById(R.id.mtn_fragment_addView);
            AdRequest mtnAdRequest = new AdRequest.Builder().build();
            mtnAdView.loadAd(mtnAdRequest);

            mtnAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Every failed load immediately requests a new ad, so the banner keeps
                    // retrying for as long as loads fail.
                    mtnAdView.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The banner is set visible only after an ad has actually loaded.
                    mtnAdView.setVisibility(View.VISIBLE);
                }
            });

            //create and populate a list of MTN Codes
            mtnCodesList = new ArrayList<>();
            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_change_tarrif_code_details),
                    getResources().getString(R.string.mtn_change_tarrif),
                    getResources().getString(R.string.mtn_change_tarrif_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_borrow_credit_code_details),
                    getResources().getString(R.string.mtn_borrow_credit),
                    getResources().getString(R.string.mtn_borrow_credit_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_customer_care_code_details),
                    getResources().getString(R.string.mtn_customer_care),
                    getResources().getString(R.string.mtn_customer_care_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_credit_code_details),
                    getResources().getString(R.string.mtn_check_credit),
                    getResources().getString(R.string.mtn_check_credit_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_buy_callertunes_code_details),
                    getResources().getString(R.string.mtn_buy_callertunes),
                    getResources().getString(R.string.mtn_buy_callertunes_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_data_balance_code_details),
                    getResources().getString(R.string.mtn_data_balance),
                    getResources().getString(R.string.mtn_data_balance_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_account_code_details),
                    getResources().getString(R.string.mtn_check_account),
                    getResources().getString(R.string.mtn_check_account_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_detailed_credit_code_details),
                    getResources().getString(R.string.mtn_check_detailed_credit),
                    getResources().getString(R.string.mtn_check_detailed_credit_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_call_bonus_balance_code_details),
                    getResources().getString(R.string.mtn_call_bonus_balance),
                    getResources().getString(R.string.mtn_call_bonus_balance_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_buy_data_code_details),
                    getResources().getString(R.string.mtn_buy_data),
                    getResources().getString(R.string.mtn_buy_data_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_cancel_data_auto_code_details),
                    getResources().getString(R.string.mtn_cancel_data_auto),
                    getResources().getString(R.string.mtn_cancel_data_auto_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_sms_bonus_balance_code_details),
                    getResources().getString(R.string.mtn_sms_bonus_balance),
                    getResources().getString(R.string.mtn_sms_bonus_balance_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_know_your_number_code_details),
                    getResources().getString(R.string.mtn_know_your_number),
                    getResources().getString(R.string.mtn_know_your_number_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_transfer_airtime_code_details),
                    getResources().getString(R.string.mtn_transfer_airtime),
                    getResources().getString(R.string.mtn_transfer_airtime_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_change_transfer_pin_code_details),
                    getResources().getString(R.string.mtn_change_transfer_pin),
                    getResources().getString(R.string.mtn_change_transfer_pin_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_call_back_code_details),
                    getResources().getString(R.string.mtn_please_call_back),
                    getResources().getString(R.string.mtn_please_call_back_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_please_send_credit_code_details),
                    getResources().getString(R.string.mtn_please_send_credit),
                    getResources().getString(R.string.mtn_please_send_credit_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n100_data_plan_code_details),
                    getResources().getString(R.string.mtn_n100_data_plan),
                    getResources().getString(R.string.mtn_n100_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n200_data_plan_code_details),
                    getResources().getString(R.string.mtn_n200_data_plan),
                    getResources().getString(R.string.mtn_n200_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n300_data_plan_code_details),
                    getResources().getString(R.string.mtn_n300_data_plan),
                    getResources().getString(R.string.mtn_n300_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n500_data_plan_code_details),
                    getResources().getString(R.string.mtn_n500_data_plan),
                    getResources().getString(R.string.mtn_n500_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n1000_data_plan_code_details),
                    getResources().getString(R.string.mtn_n1000_data_plan),
                    getResources().getString(R.string.mtn_n1000_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n2000_data_plan_code_details),
                    getResources().getString(R.string.mtn_n2000_data_plan),
                    getResources().getString(R.string.mtn_n2000_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n3500_data_plan_code_details),
                    getResources().getString(R.string.mtn_n3500_data_plan),
                    getResources().getString(R.string.mtn_n3500_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n5000_data_plan_code_details),
                    getResources().getString(R.string.mtn_n5000_data_plan),
                    getResources().getString(R.string.mtn_n5000_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n10000_data_plan_code_details),
                    getResources().getString(R.string.mtn_n10000_data_plan),
                    getResources().getString(R.string.mtn_n10000_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n20000_data_plan_code_details),
                    getResources().getString(R.string.mtn_n20000_data_plan),
                    getResources().getString(R.string.mtn_n20000_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_n50000_data_plan_code_details),
                    getResources().getString(R.string.mtn_n50000_data_plan),
                    getResources().getString(R.string.mtn_n50000_data_plan_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_purchase_inter_bundle_code_details),
                    getResources().getString(R.string.mtn_purchase_inter_bundle),
                    getResources().getString(R.string.mtn_purchase_inter_bundle_code),R.drawable.mtnphone));

            mtnCodesList.add(new CodesMtn(getResources().getString(R.string.mtn_check_inter_bundle_code_details),
                    getResources().getString(R.string.mtn_check_inter_bundle),
                    getResources().getString(R.string.mtn_check_inter_bundle_code),R.drawable.mtnphone));

            ListView mtnListView = mtnView.findViewById(R.id.mtn_list);
            //create object from MtnCodeAdapter Class
            mtnCodesAdapter = new MtnCodeAdapter(getActivity(), R.layout.mtn_list_item, mtnCodesList);
            //now assign our custom adapter to the listView
            mtnListView.setAdapter(mtnCodesAdapter);

            mtnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The row is resolved through the adapter, the same object the search box
                    // filters, rather than through mtnCodesList by index.
                    CodesMtn selectedCode = mtnCodesAdapter.getItem(position);
                    showMTNDialog(selectedCode.getCodeValue(), selectedCode.getMtnCodesDetails());
                }
                private void showMTNDialog(String code, String description){
                    // The dialog uses the fragment's context, so it belongs to the hosting
                    // activity's window.
                    final Dialog dialog = new Dialog(getContext());
                    // A transparent window background lets the custom layout's own shape show
                    // without the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Must come before setContentView, because window features can only be
                    // requested before content is added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.mtn_codes_details_layout);
                    TextView mtnDescriptionTV = dialog.findViewById(R.id.mtn_codes_details_id);
                    TextView mtnCodeTV = dialog.findViewById(R.id.mtn_code);

                    mtnCodeTV.setText(code);
                    mtnDescriptionTV.setText(description);

                    ImageView mtnDialogImage = dialog.findViewById(R.id.mtn_codes_details_image_id);
                    // The image inside the dialog acts as its close control.
                    mtnDialogImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });
            return mtnView;
        }
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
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
            // Show 1 total pages.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Mtn";
            }
            // Any position other than 0 gets no title. With a count of 1, only position 0 occurs.
            return null;
        }
    }
}
