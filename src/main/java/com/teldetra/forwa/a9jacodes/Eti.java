/*
 * Presents a searchable list of codes inside a single-tab pager, where each row's title, code
 * value and details text come from string resources, and shows the code and its details in a
 * dialog when a row is tapped. onCreate sets up the toolbar, drawer, ads and pager, and the
 * pager's only page is a fragment whose onCreateView builds the list and stores it and its adapter
 * in static fields. The options menu's search box filters that same static adapter, so it relies
 * on the fragment's view having been created first. Banner and interstitial ads come from the
 * Google Mobile Ads library, and onCreate asks for the storage-write permission as its last step.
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
 * Hosts the pager, the options menu and the ad logic; the nested fragment and the search listener
 * share data only through the static fields below.
 */
public class Eti extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;
    /**
     * Rebuilt from resources each time the fragment creates its view; both fields are static so
     * the static nested fragment and the activity's search listener reach the same list and
     * adapter.
     */
    private static ArrayList<CodesEtisalat> codesEtisalatList;
    private static EtisalatCodesAdapter etisalatCodesAdapter;
    /**
     * Holds the banner of the most recently created fragment view; the ad listener reads it from
     * here to change its visibility.
     */
    private static AdView etiAdView;
    /**
     * Set to the activity on each onCreate, so it refers to the latest created instance.
     */
    private static Eti mainInstance;
    /**
     * Replaced on every showInter call; that call's listener reads this field when its ad loads,
     * so it shows the ad held here at that moment.
     */
    private InterstitialAd thisInterstitialAd;
    private InterstitialAd myInterstitialAd;


    /**
     * Takes a View so it can serve as an onClick handler named in a layout; it opens the new-user
     * code screen.
     */
    public void startEtisalateActivity(View view) {
        startActivity(new Intent(this, EtisalatNewUserCode.class));
    }



    /**
     * The order matters: the layout must be set before any findViewById, and the toolbar becomes
     * the action bar before it is passed to DrawerUtil and before the options menu is built on it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eti);
        // Initializes the ads library with the app id from resources before this activity or its
        // fragment makes any ad request.
        MobileAds.initialize(this,getString(R.string.admob_app_id));

        Toolbar toolbar = findViewById(R.id.toolbareti);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        DrawerUtil.getDrawer(this, toolbar);

        mainInstance = this;

        // Hands this activity and the interstitial unit id to AdManager and starts it with
        // createAd; the object is not kept in a field, so nothing here refers to it again.
        AdManager adManager = new AdManager(this,getString(R.string.admob_interstitial));
        adManager.createAd();



        // The pager adapter creates the single list fragment on demand through the support
        // fragment manager.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        mViewPager = findViewById(R.id.containereti);
        mViewPager.setAdapter(mSectionsPagerAdapter);


        tabLayout = findViewById(R.id.tabseti);
        // setupWithViewPager makes one tab per page and labels it with getPageTitle; with getCount
        // returning 1 there is exactly one tab, so index 0 is the only one that can get a custom
        // view.
        tabLayout.setupWithViewPager(mViewPager);

        // Replaces the default tab label with a custom layout.
        tabLayout.getTabAt(0).setCustomView(R.layout.etislat_tab_view);





        // Runs last, and its boolean result is ignored here; on API 23 and above, when the
        // permission is missing, it raises the system prompt over this screen.
        isPermissionGrantedSD1dir();

    }

    /**
     * Feeds the pager with a single page and passes position + 1 to the fragment, so the section
     * number is 1-based (position 0 gives 1).
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {

            // Fixed at one page, which also limits getItem and getPageTitle to position 0.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title; any other position would yield null, but none is
            // reached while getCount returns 1.
            switch (position) {
                case 0:
                    return "9 Mobile";

            }

            return null;
        }
    }

    /**
     * Static nested so the framework can recreate it through its public no-argument constructor;
     * its input travels in the arguments bundle, not in constructor parameters.
     */
    public static class PlaceholderFragment extends Fragment {


        private static final String ARG_SECTION_NUMBER = "section_number";

        public PlaceholderFragment() {
        }

        /**
         * Stores the section number under ARG_SECTION_NUMBER in the arguments bundle, which the
         * framework keeps when it recreates the fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }


        /**
         * Each time the view is created it inflates the list layout, starts a banner request, and
         * rebuilds the full code list and its adapter, replacing the static pair that the
         * activity's search box filters.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_etisalat, container, false);

            // Stored in the static field so the listener below can reach the banner of this view.
            etiAdView = rootView.findViewById(R.id.eti_fragment_addView);
            AdRequest adRequestAd = new AdRequest.Builder().build();
            etiAdView.loadAd(adRequestAd);
            // Hides the banner when loading fails and shows it when loading succeeds, so a failed
            // request leaves no empty ad area in the layout.
            etiAdView.setAdListener(new AdListener(){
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

            // A new list on every call, so recreating the view never duplicates entries; each
            // entry gets the _code_details string, the title string, the _code string and the same
            // icon.
            codesEtisalatList = new ArrayList<CodesEtisalat>();

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_check_credit_code_details), getResources().getString(R.string.eti_check_credit), getResources().getString(R.string.eti_check_credit_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_data_balance_code_details), getResources().getString(R.string.eti_data_balance), getResources().getString(R.string.eti_data_balance_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_self_service_code_details), getResources().getString(R.string.eti_self_service), getResources().getString(R.string.eti_self_service_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_data_code_details), getResources().getString(R.string.eti_borrow_data), getResources().getString(R.string.eti_borrow_data_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_register_youandme_num_code_details), getResources().getString(R.string.eti_register_youandme_num), getResources().getString(R.string.eti_register_youandme_num_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_eligable_code_details), getResources().getString(R.string.eti_borrow_credit_eligable), getResources().getString(R.string.eti_borrow_credit_eligable_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_borrow_credit_code_details), getResources().getString(R.string.eti_borrow_credit), getResources().getString(R.string.eti_borrow_credit_code), R.drawable.etiphone));

            // This row reads its first string through getString instead of
            // getResources().getString; both return the same resource text.
            codesEtisalatList.add(new CodesEtisalat(getString(R.string.eti_customer_care_code_details), getResources().getString(R.string.eti_customer_care), getResources().getString(R.string.eti_customer_care_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_you_and_me_code_details), getResources().getString(R.string.eti_you_and_me), getResources().getString(R.string.eti_you_and_me_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_250real_bonus_code_details), getResources().getString(R.string.eti_250real_bonus), getResources().getString(R.string.eti_250real_bonus_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_data_plan_code_details), getResources().getString(R.string.eti_n50_data_plan), getResources().getString(R.string.eti_n50_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_data_plan_code_details), getResources().getString(R.string.eti_n100_data_plan), getResources().getString(R.string.eti_n100_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_data_plan_code_details), getResources().getString(R.string.eti_n150_data_plan), getResources().getString(R.string.eti_n150_data_plan_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_1gb_night_code_details), getResources().getString(R.string.eti_1gb_night), getResources().getString(R.string.eti_1gb_night_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n500_data_plan_code_details), getResources().getString(R.string.eti_n500_data_plan), getResources().getString(R.string.eti_n500_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n27500_data_plan_code_details), getResources().getString(R.string.eti_n27500_data_plan), getResources().getString(R.string.eti_n27500_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n55000_data_plan_code_details), getResources().getString(R.string.eti_n55000_data_plan), getResources().getString(R.string.eti_n55000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n84992_data_plan_code_details), getResources().getString(R.string.eti_n84992_data_plan), getResources().getString(R.string.eti_n84992_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n11000_data_plan_code_details), getResources().getString(R.string.eti_n11000_data_plan), getResources().getString(R.string.eti_n11000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_data_plan_code_details), getResources().getString(R.string.eti_n1000_data_plan), getResources().getString(R.string.eti_n1000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_evening_code_details), getResources().getString(R.string.eti_n2000_data_plan_evening), getResources().getString(R.string.eti_n2000_data_plan_evening_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1000_1gb_data_plan_code_details), getResources().getString(R.string.eti_n1000_1gb_data_plan), getResources().getString(R.string.eti_n1000_1gb_data_plan_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n1200_data_plan_code_details), getResources().getString(R.string.eti_n1200_data_plan), getResources().getString(R.string.eti_n1200_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n2000_data_plan_code_details), getResources().getString(R.string.eti_n2000_data_plan), getResources().getString(R.string.eti_n2000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n3000_data_plan_code_details), getResources().getString(R.string.eti_n3000_data_plan), getResources().getString(R.string.eti_n3000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n4000_data_plan_code_details), getResources().getString(R.string.eti_n4000_data_plan), getResources().getString(R.string.eti_n4000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n8000_data_plan_code_details), getResources().getString(R.string.eti_n8000_data_plan), getResources().getString(R.string.eti_n8000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n10000_data_plan_code_details), getResources().getString(R.string.eti_n10000_data_plan), getResources().getString(R.string.eti_n10000_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n18000_data_plan_code_details), getResources().getString(R.string.eti_n18000_data_plan), getResources().getString(R.string.eti_n18000_data_plan_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n50_whatsapp_data_plan_code_details), getResources().getString(R.string.eti_n50_whatsapp_data_plan), getResources().getString(R.string.eti_n50_whatsapp_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n150_whatsapp_data_plan_code_details), getResources().getString(R.string.eti_n150_whatsapp_data_plan), getResources().getString(R.string.eti_n150_whatsapp_data_plan_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n400_whatsapp_data_plan_code_details), getResources().getString(R.string.eti_n400_whatsapp_data_plan), getResources().getString(R.string.eti_n400_whatsapp_data_plan_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n100_facebook_code_details), getResources().getString(R.string.eti_n100_facebook), getResources().getString(R.string.eti_n100_facebook_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n300_facebook_code_details), getResources().getString(R.string.eti_n300_facebook), getResources().getString(R.string.eti_n300_facebook_code), R.drawable.etiphone));
            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_n700_facebook_code_details), getResources().getString(R.string.eti_n700_facebook), getResources().getString(R.string.eti_n700_facebook_code), R.drawable.etiphone));

            codesEtisalatList.add(new CodesEtisalat(getResources().getString(R.string.eti_video_data_plan_code_details), getResources().getString(R.string.eti_video_data_plan), getResources().getString(R.string.eti_video_data_plan_code), R.drawable.etiphone));


            ListView listView = rootView.findViewById(R.id.etisalat_list);

            // Built with the fragment's context and the row layout, then kept statically so the
            // activity's search listener can call its filter.
            etisalatCodesAdapter = new EtisalatCodesAdapter(getContext(), R.layout.etisalat_list_item, codesEtisalatList);
            listView.setAdapter(etisalatCodesAdapter);

            listView.setOnItemClickListener(new ListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                    // Position i counts rows as the adapter supplies them to the list, so the
                    // tapped row is looked up through the adapter rather than by index into
                    // codesEtisalatList.
                    showEtisalatDialog(etisalatCodesAdapter.getItem(i).getCodeValue(), etisalatCodesAdapter.getItem(i).getEtiCodeDetails());

                }

                // Builds a new dialog on every tap; no reference to it is kept after it is
                // dismissed.
                private void showEtisalatDialog(String etiCode, String etiDetails) {
                    final Dialog dialog = new Dialog(getContext());
                    // A transparent window background lets the layout's own background show
                    // instead of the default dialog frame.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // Must come before setContentView, because the platform rejects window feature
                    // requests once content has been added.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.etisalat_codes_details_layout);
                    TextView etiDetailslayout = dialog.findViewById(R.id.etisalat_codes_details_id);
                    TextView etiCodesLayout = dialog.findViewById(R.id.etisalat_code);
                    etiCodesLayout.setText(etiCode);
                    etiDetailslayout.setText(etiDetails);
                    // The image works as the close control: tapping it dismisses the dialog.
                    ImageView imageView = dialog.findViewById(R.id.etisalat_codes_details_image_id);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }

            });



        return rootView;


    }



    }

    /**
     * Returns true so the menu is displayed, binds the search view to this activity's searchable
     * configuration, and filters the list on every change to the query text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.search_code);

        SearchView searchView = (SearchView) searchItem.getActionView();

        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves the submit to the SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs on each text change, including an empty string when the box is cleared;
                // Filter.filter works asynchronously, so the list updates after this returns.
                etisalatCodesAdapter.getFilter().filter(s);

                return false;
            }
        });

        return true;
    }

    /**
     * Only the add-code item is acted on, and returning false in every case also leaves the event
     * to the default menu processing.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_add_code) {

            startActivity(new Intent(this, UserEtisalatCodes.class));
        }

        return false;
    }


    /**
     * Creates and loads a new interstitial on each call; loadAd completes asynchronously, so the
     * ad is shown from onAdLoaded once the request finishes.
     */
    public void showInter() {

        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));

        AdRequest adRequest = new AdRequest.Builder().build();
        thisInterstitialAd.loadAd(adRequest);

        if (thisInterstitialAd.isLoaded()) {
            if (thisInterstitialAd.isLoaded()) {
                thisInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

        // onAdLoaded shows the ad as soon as it arrives, while the failure and close callbacks
        // only call the base class, so a failed load shows nothing.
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
     * Returns true when writing to external storage is already allowed; on API 23 and above it
     * otherwise requests the permission with request code 1 and returns false at once, before the
     * user answers.
     */
    public boolean isPermissionGrantedSD1dir() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {


                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation

            // Below API 23 the permission is granted at install time, so no runtime check is made.
            return true;
        }
    }

}
