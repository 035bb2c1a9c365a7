/*
 * Shows a toolbar activity with a navigation drawer and a one-tab pager whose only page lists code
 * entries built from string resources, each with its code value and details. Tapping a row opens a
 * dialog with that entry's code and details, and typing in the toolbar search view passes the text
 * to the list adapter's filter. The fragment and the activity share the list, its adapter and the
 * banner view through static fields, and only the fragment's onCreateView assigns them. So the
 * search listener relies on the page's view having been created before the first query change.
 * onCreate also starts the ad setup and asks for external storage write permission on API 23 and
 * above.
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

/**
 * Activity hosting the toolbar, drawer and pager; it owns the options menu, while the list of
 * codes lives in the nested fragment's view.
 */
public class Airtel extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private InterstitialAd myInterstitialAd;
    /**
     * Static so the fragment can fill it and it stays reachable from the activity side; replaced
     * with a new list each time the fragment builds its view.
     */
    private static ArrayList<CodesAirtel> codesAirtelList;
    /**
     * Set only in PlaceholderFragment.onCreateView and read by the search listener in
     * onCreateOptionsMenu, which is what ties the two together.
     */
    private static AirtelCodesAdapter airtelCodesAdapter;
    /**
     * Static banner reference used inside the ad listener callbacks to switch its visibility once
     * the load result is known.
     */
    private static AdView airtelAdView;
    /**
     * Holds the activity instance most recently created, assigned in onCreate.
     */
    private static Airtel mainInstance;
    /**
     * Replaced by a new interstitial on every showInter call, so the listener always refers to the
     * ad from the latest call.
     */
    private InterstitialAd thisInterstitialAd;


    /**
     * The View parameter gives this method the signature a layout onClick attribute needs; the
     * view itself is not read, and the method only opens AirtelNewUserCode.
     */
    public void startAirtelActivity(View view){
        Intent intent = new Intent(Airtel.this, AirtelNewUserCode.class);
        startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.airtel);

        // Initializes the Mobile Ads SDK with the app id from resources before the interstitial
        // setup below and the fragment's banner make their requests.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        Toolbar toolbar = findViewById(R.id.toolbarairtel);

        // The toolbar must be installed as the action bar before the menu is inflated in
        // onCreateOptionsMenu, which puts the search and add items on it.
        setSupportActionBar(toolbar);
        getSupportActionBar();
        // Called after setSupportActionBar so the drawer helper gets the toolbar that is already
        // acting as the action bar.
        DrawerUtil.getDrawer(this, toolbar);

        mainInstance = this;



        //Initialize ad
        AdManager adManager = new AdManager(Airtel.this,getString(R.string.admob_interstitial));
        adManager.createAd();



        // Create the adapter that will return a fragment for each section
        // of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.containerairtel);
        // The adapter must be set before setupWithViewPager, since the tabs are built from its
        // getCount and getPageTitle.
        mViewPager.setAdapter(mSectionsPagerAdapter);

        tabLayout = findViewById(R.id.tabsairtel);
        // Creates one tab per adapter page; with getCount returning 1 this yields a single tab
        // whose title comes from getPageTitle(0).
        tabLayout.setupWithViewPager(mViewPager);

        // Must follow setupWithViewPager, which clears and rebuilds the tabs and would drop a
        // custom view set earlier; getTabAt(0) exists because the adapter reports one page.
        tabLayout.getTabAt(0).setCustomView(R.layout.airtel_tab_view);

        // Check to see whether permission is granted.
        isPermissionGrantedSD1dir();

    }


    /**
     * Builds, requests and listens to a fresh interstitial; because loading is asynchronous, the
     * ad normally appears from onAdLoaded rather than from the check right after loadAd.
     */
    public void showInter(){

        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId("");
        thisInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Runs immediately after the request is issued, when the ad may not have finished loading,
        // so this branch can be skipped and display left to the listener.
        if (thisInterstitialAd.isLoaded()) {
            if (thisInterstitialAd.isLoaded()) {
               thisInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

        thisInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows the interstitial as soon as the asynchronous load completes, which is the
                // path that normally displays it.
                thisInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }


    /**
     * Inflates menu_main and wires its search item so each change to the query text is forwarded
     * to the list adapter's filter.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        //Associate searchable configuration with the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // The search_code item's action view is cast to the support SearchView, so the menu item
        // must declare that class as its action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.search_code).getActionView();
        // Attaches the searchable configuration registered for this activity's component, which
        // the SearchView uses when a query is submitted.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submission to the SearchView's default action instead of
                // handling it here.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke through the adapter's own Filter; the adapter is
                // assigned only when the fragment view is created, so this depends on that having
                // happened first.
                airtelCodesAdapter.getFilter().filter(newText);
                return false;
            }
        });

        // Returning true makes the inflated menu visible.
        return true;
    }


    /**
     * Handles only the add-code item by opening UserAirtelCodes; every other item falls through
     * unchanged.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_add_code){
            Intent intent = new Intent(Airtel.this, UserAirtelCodes.class);
            startActivity(intent);
        }

        // Returns false in every case, including after starting UserAirtelCodes, so the framework
        // keeps handling the selected item normally.
        return false;
    }




    /**
     * Returns true when write access to external storage is already available, otherwise starts a
     * request and returns false.
     */
    public boolean isPermissionGrantedSD1dir(){
        // Runtime permission checks apply only from API 23; on older versions the permission is
        // granted at install time, so the method goes straight to returning true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 identifies this request; the user's answer arrives later through
                // the activity's permission-result callback, and the false returned here only
                // means the permission is not granted yet.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;

            }
        }
        return true;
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
         * The framework recreates fragments through this no-argument constructor, so state has to
         * travel through the arguments bundle set in newInstance.
         */
        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // The section number goes into the arguments bundle rather than a field so it survives
            // when the framework recreates the fragment; for example, page position 0 becomes
            // section 1.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the ViewPager adds the returned view to its container
            // itself.
            final View rootView = inflater.inflate(R.layout.fragment_airtel, container, false);

            //Load the banner ad on the airtel fragment
            airtelAdView = rootView.findViewById(R.id.airtel_fragment_addView);
            // The request is issued before the listener is attached; the listener then decides
            // whether the banner takes up space.
            airtelAdView.loadAd(new AdRequest.Builder().build());
            airtelAdView.setAdListener(new AdListener(){
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // Hides the banner on a failed load, using GONE so the layout does not keep an
                    // empty gap for it.
                    airtelAdView.setVisibility(View.GONE);
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Makes the banner visible again once an ad arrives, undoing an earlier
                    // failure that may have hidden it.
                    airtelAdView.setVisibility(View.VISIBLE);
                }
            });



            // Builds a new list on every onCreateView, so the static list and adapter always
            // belong to the most recently created page view.
            codesAirtelList = new ArrayList<>();

            //Codes
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_check_credit_code_details),getResources().getString(R.string.airtel_check_credit),getResources().getString(R.string.airtel_check_credit_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_me_back_code_details),getResources().getString(R.string.airtel_call_me_back),getResources().getString(R.string.airtel_call_me_back_code),R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_data_balance_code_details),getResources().getString(R.string.airtel_data_balance),getResources().getString(R.string.airtel_data_balance_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_data_balance2_code_details),getResources().getString(R.string.airtel_data_balance2),getResources().getString(R.string.airtel_data_balance2_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_know_your_number_code_details),getResources().getString(R.string.airtel_know_your_number),getResources().getString(R.string.airtel_know_your_number_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_self_service_code_details),getResources().getString(R.string.airtel_self_service),getResources().getString(R.string.airtel_self_service_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_borrow_credit_code_details),getResources().getString(R.string.airtel_borrow_credit),getResources().getString(R.string.airtel_borrow_credit_code), R.drawable.airtelphone));

            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_call_customer_care_code_details),getResources().getString(R.string.airtel_call_customer_care),getResources().getString(R.string.airtel_call_customer_care_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_6x_bonus_code_details),getResources().getString(R.string.airtel_6x_bonus),getResources().getString(R.string.airtel_6x_bonus_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_8x_bonus_code_details),getResources().getString(R.string.airtel_8x_bonus),getResources().getString(R.string.airtel_8x_bonus_code), R.drawable.airtelphone));

            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n25sms_pack_code_details),getResources().getString(R.string.airtel_n25sms_pack),getResources().getString(R.string.airtel_n25sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n50sms_pack_code_details),getResources().getString(R.string.airtel_n50sms_pack),getResources().getString(R.string.airtel_n50sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200sms_pack_code_details),getResources().getString(R.string.airtel_n200sms_pack),getResources().getString(R.string.airtel_n200sms_pack_code),R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000sms_pack_code_details),getResources().getString(R.string.airtel_n1000sms_pack),getResources().getString(R.string.airtel_n1000sms_pack_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500sms_pack_code_details),getResources().getString(R.string.airtel_n1500sms_pack),getResources().getString(R.string.airtel_n1500sms_pack_code), R.drawable.airtelphone));

            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_change_transfer_pin_code_details),getResources().getString(R.string.airtel_change_transfer_pin),getResources().getString(R.string.airtel_change_transfer_pin_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_credit_transfer_code_details),getResources().getString(R.string.airtel_credit_transfer),getResources().getString(R.string.airtel_credit_transfer_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_please_for_credit_code_details),getResources().getString(R.string.airtel_please_for_credit),getResources().getString(R.string.airtel_please_for_credit_code),R.drawable.airtelphone));

            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n100_data_plan_code_details),getResources().getString(R.string.airtel_n100_data_plan),getResources().getString(R.string.airtel_n100_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n200_data_plan_code_details),getResources().getString(R.string.airtel_n200_data_plan),getResources().getString(R.string.airtel_n200_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_25n100_data_plan_code_details),getResources().getString(R.string.airtel_25n100_data_plan),getResources().getString(R.string.airtel_25n100_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n500_data_plan_code_details),getResources().getString(R.string.airtel_n500_data_plan),getResources().getString(R.string.airtel_n500_data_plan_code), R.drawable.airtelphone));

            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1000_data_plan_code_details),getResources().getString(R.string.airtel_n1000_data_plan),getResources().getString(R.string.airtel_n1000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n1500_data_plan_code_details),getResources().getString(R.string.airtel_n1500_data_plan),getResources().getString(R.string.airtel_n1500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2000_data_plan_code_details),getResources().getString(R.string.airtel_n2000_data_plan),getResources().getString(R.string.airtel_n2000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n2500_data_plan_code_details),getResources().getString(R.string.airtel_n2500_data_plan),getResources().getString(R.string.airtel_n2500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n3500_data_plan_code_details),getResources().getString(R.string.airtel_n3500_data_plan),getResources().getString(R.string.airtel_n3500_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n4000_data_plan_code_details),getResources().getString(R.string.airtel_n4000_data_plan),getResources().getString(R.string.airtel_n4000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n5000_data_plan_code_details),getResources().getString(R.string.airtel_n5000_data_plan),getResources().getString(R.string.airtel_n5000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n8000_data_plan_code_details),getResources().getString(R.string.airtel_n8000_data_plan),getResources().getString(R.string.airtel_n8000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n36000_data_plan_code_details),getResources().getString(R.string.airtel_n36000_data_plan),getResources().getString(R.string.airtel_n36000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n70000_data_plan_code_details),getResources().getString(R.string.airtel_n70000_data_plan),getResources().getString(R.string.airtel_n70000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_n136000_data_plan_code_details),getResources().getString(R.string.airtel_n136000_data_plan),getResources().getString(R.string.airtel_n136000_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited10_data_plan_code_details),getResources().getString(R.string.airtel_unlimited10_data_plan),getResources().getString(R.string.airtel_unlimited10_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited15_data_plan_code_details),getResources().getString(R.string.airtel_unlimited15_data_plan),getResources().getString(R.string.airtel_unlimited15_data_plan_code), R.drawable.airtelphone));
            codesAirtelList.add(new CodesAirtel(getResources().getString(R.string.airtel_unlimited20_data_plan_code_details),getResources().getString(R.string.airtel_unlimited20_data_plan),getResources().getString(R.string.airtel_unlimited20_data_plan_code), R.drawable.airtelphone));

            ListView listView = rootView.findViewById(R.id.airtel_list);
            // The adapter is stored in the static field here, which is what lets the activity's
            // search listener reach and filter this list.
            airtelCodesAdapter = new AirtelCodesAdapter(getContext(),R.layout.airtel_list_item ,codesAirtelList);
            listView.setAdapter(airtelCodesAdapter);


            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Looks the row up through the adapter rather than codesAirtelList, so the
                    // adapter resolves the position, and it is also the object that holds the
                    // search filter.
                    final CodesAirtel selectedCode = airtelCodesAdapter.getItem(i);
                    showAirtelDialog(selectedCode.getCodeValue(), selectedCode.getAirtelCodeDetails());
                }


                // Builds a fresh dialog on each tap showing the given code and details, closed by
                // tapping the image in its layout.
                private void showAirtelDialog(String code,String details){
                    final Dialog airtelDialog = new Dialog(getContext());
                    // A transparent window background lets the dialog layout's own shape and
                    // colours show instead of the default dialog frame.
                    airtelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Must come before setContentView, because the framework rejects window
                    // feature requests once content has been added.
                    airtelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    airtelDialog.setContentView(R.layout.airtel_codes_details_layout);

                    // These lookups work only after setContentView, since they search the dialog's
                    // inflated layout.
                    TextView detailsText = airtelDialog.findViewById(R.id.airtel_codes_details_id);
                    TextView codeText = airtelDialog.findViewById(R.id.airtel_code);

                    codeText.setText(code);
                    detailsText.setText(details);

                    ImageView closeDialog = airtelDialog.findViewById(R.id.airtel_codes_details_image_id);
                    closeDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dismisses the dialog through the image tap, which is the close
                            // control this layout provides.
                            airtelDialog.dismiss();
                        }
                    });

                    airtelDialog.show();

                }
            });

            // Returned unattached; the pager adds it to its container.
            return rootView;
        }
    }


    /**
     * Supplies the pager's fragments and tab titles; declared as an inner (non-static) class of
     * the activity.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //Fragments
        @Override
        public Fragment getItem(int position) {
            // Position 0 and every other position both return newInstance(position + 1), so page 0
            // gets section number 1.
            switch (position){
                case 0:
                    return PlaceholderFragment.newInstance(position + 1);
            }
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // One page only, so the pager and its tab layout show a single tab.
            return 1;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Gives the tab title for position 0; setupWithViewPager reads this when it builds the
            // tab.
            switch (position) {
                case 0:
                    return "Glo";
            }
            // Any other position has no title, and with a count of 1 no other position is
            // requested.
            return null;
        }
    }

}
