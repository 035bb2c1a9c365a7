/*
 * Shows a one-tab screen that lists preset dial codes, with a banner ad and a search field that
 * narrows the list as the user types. Tapping a row opens a dialog with that code and its details.
 * onCreate sets up the toolbar and drawer and stores the activity in a static field. It then gives
 * a ViewPager with one page to the tab strip and asks for storage write permission. The page's
 * fragment builds the list and its adapter and keeps both in static fields. The search listener
 * reaches the adapter only through that field, so filtering works only once the fragment has
 * created its view.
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

public class Test extends AppCompatActivity {
    private TabLayout tabLayout;
    /**
     * Filled by PlaceholderFragment.onCreateView. It is static so that fragment, a static nested
     * class with no reference to the activity, can store it, and each new fragment view replaces
     * it.
     */
    private static ArrayList<CodesTest> codesTestList;
    /**
     * Set to the running activity in onCreate; a later onCreate, such as after a rotation,
     * overwrites it with the new instance.
     */
    private static Test mainInstance;
    private InterstitialAd myInterstitialAd;
    /**
     * Holds the interstitial built by the latest showInter call; each call replaces it with a new,
     * unloaded ad object.
     */
    private InterstitialAd thisInterstitialAd;
    /**
     * Set by PlaceholderFragment.onCreateView to the banner in the page layout, and that
     * fragment's listener shows or hides it depending on how the load ends.
     */
    private static AdView testAdView;

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;
    /**
     * Shared between the fragment that creates it, the list's click listener and the search
     * listener in onCreateOptionsMenu, which filters through it. It stays null until the page view
     * exists.
     */
    private static TestCodesAdapter testCodesAdapter;

    /**
     * button click start new TestNewUserCode Activity
     **/

    public void startTestActivity(View view) {
        // Handler bound to a view's click; the View argument is not read and the target activity
        // is opened with no extras.
        Intent intent = new Intent(this, TestNewUserCode.class);
        startActivity(intent);
    }


    /**
     * Call method onCreate and add.. test layout
     **/

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test);
        // Initializes the Mobile Ads SDK with the app id kept in string resources, ahead of any
        // banner or interstitial request made on this screen.
        MobileAds.initialize(this, getString(R.string.admob_app_id));
        /**DrawerLayout Configs from Class DrawerUtil**/
        Toolbar toolbar = findViewById(R.id.toolbartest);
        setSupportActionBar(toolbar);
        getSupportActionBar();
        // Runs after setSupportActionBar, so the drawer is attached while the toolbar is already
        // serving as the action bar.
        DrawerUtil.getDrawer(this, toolbar);
        /**ends**/
        //assigning Test instance to static field
        mainInstance = Test.this;
        // Create the adapter that will return a fragment for each of the
        // sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.

        mViewPager = findViewById(R.id.containertest);
        // The adapter reports one page, so the pager holds a single fragment built by
        // SectionsPagerAdapter.getItem(0).
        mViewPager.setAdapter(mSectionsPagerAdapter);
        tabLayout = findViewById(R.id.tabstest);
        // setupWithViewPager builds the tabs from the adapter's page titles, so this produces one
        // tab labelled Test that stays in step with the pager.
        tabLayout.setupWithViewPager(mViewPager);
        // Asks for storage write access as the screen opens; on API 23 and above the system
        // request dialog appears if access has not been granted yet.
        isPermissionGrantedSD1dir();
    }

    /**
     * Interstitial Ads methods
     *
     */
    public void showInter(){
        // Each call builds a fresh interstitial bound to the ad unit id in resources and starts an
        // asynchronous load.
        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        thisInterstitialAd.loadAd(new AdRequest.Builder().build());

        //Show ads
        if (thisInterstitialAd.isLoaded()) {
            if (thisInterstitialAd.isLoaded()) {
                thisInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

        //set interstitial listener
        thisInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Runs once the load finishes and shows the ad right away, over whatever screen is
                // in front at that moment.
                thisInterstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }
        });
    }


    /**
     * inflate local test menu and execute search adapter
     *
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // The search item's action view is a SearchView. It takes its searchable configuration
        // from this activity's component name, which the system SearchManager looks up.
        MenuItem searchTestMenuItem = menu.findItem(R.id.search_code);
        final SearchView searchCodesView = (SearchView) searchTestMenuItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchCodesView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        searchCodesView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default action, which launches
                // the search intent described by the searchable configuration.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change in the text, including clearing it to an empty string, reruns the
                // shared adapter's filter, so the visible rows follow the query as it is typed.
                // This needs the fragment to have set testCodesAdapter already.
                testCodesAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    /**
     * handle action menu item selected
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the add-code item is acted on; any other id falls through to the same return.
        int id = menuItem.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add_code) {
            Intent intent = new Intent(Test.this, UserAirtelCodes.class);
            startActivity(intent);
        }

        // Returns false for every item, the handled one included, so the selection is not reported
        // as consumed.
        return false;
    }

    public boolean isPermissionGrantedSD1dir() {
        // Returns true only when write access is already held. Otherwise it starts an asynchronous
        // request with request code 1 and returns false at once, so a grant given later never
        // changes this call's result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(Test.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(Test.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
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
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position + 1);
        }

        @Override
        public int getCount() {
            // Show 1 page.
            return 1;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // Only position 0 has a title; with getCount fixed at 1 no other position is asked
            // for, and null would leave a tab untitled.
            switch (position) {
                case 0:
                    return "Test";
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
         * The framework recreates fragments through this public no-argument constructor, so any
         * state has to travel in the argument Bundle that newInstance sets.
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
            // The section number travels in the arguments Bundle, so it is restored along with the
            // fragment when the framework recreates it.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // Passing false for attachToRoot returns the view without adding it to the container,
            // since the ViewPager attaches the returned view itself.
            View rootView = inflater.inflate(R.layout.fragment_airtel, container, false);
            testAdView = rootView.findViewById(R.id.airtel_fragment_addView);
            // Starts the banner request; the listener below is attached after it and decides
            // visibility from the outcome.
            testAdView.loadAd(new AdRequest.Builder().build());

            testAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    // A failed load hides the banner entirely, so it takes up no space in the
                    // layout.
                    testAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // A successful load makes the banner visible again, even if an earlier failure
                    // had hidden it.
                    testAdView.setVisibility(View.VISIBLE);
                }
            });
            /**
             * Routing Initial test list;
             */
            codesTestList = new ArrayList<>();
            // A new list is built each time the view is created. Every one of the 34 entries
            // passes details, name and code strings from resources, in that order, plus the same
            // phone icon.
            codesTestList.add(new CodesTest(getResources().getString(R.string.test_borrow_credit_code_details), getResources().getString(R.string.test_borrow_credit), getResources().getString(R.string.test_borrow_credit_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_call_customer_care_code_details), getResources().getString(R.string.airtel_call_customer_care), getResources().getString(R.string.airtel_call_customer_care_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_check_credit_code_details), getResources().getString(R.string.airtel_check_credit), getResources().getString(R.string.airtel_check_credit_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_data_balance_code_details), getResources().getString(R.string.airtel_data_balance), getResources().getString(R.string.airtel_data_balance_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_6x_bonus_code_details), getResources().getString(R.string.airtel_6x_bonus), getResources().getString(R.string.airtel_6x_bonus_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_8x_bonus_code_details), getResources().getString(R.string.airtel_8x_bonus), getResources().getString(R.string.airtel_8x_bonus_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_know_your_number_code_details), getResources().getString(R.string.airtel_know_your_number), getResources().getString(R.string.airtel_know_your_number_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n25sms_pack_code_details), getResources().getString(R.string.airtel_n25sms_pack), getResources().getString(R.string.airtel_n25sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n50sms_pack_code_details), getResources().getString(R.string.airtel_n50sms_pack), getResources().getString(R.string.airtel_n50sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n200sms_pack_code_details), getResources().getString(R.string.airtel_n200sms_pack), getResources().getString(R.string.airtel_n200sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1000sms_pack_code_details), getResources().getString(R.string.airtel_n1000sms_pack), getResources().getString(R.string.airtel_n1000sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1500sms_pack_code_details), getResources().getString(R.string.airtel_n1500sms_pack), getResources().getString(R.string.airtel_n1500sms_pack_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_change_transfer_pin_code_details), getResources().getString(R.string.airtel_change_transfer_pin), getResources().getString(R.string.airtel_change_transfer_pin_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_credit_transfer_code_details), getResources().getString(R.string.airtel_credit_transfer), getResources().getString(R.string.airtel_credit_transfer_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_please_for_credit_code_details), getResources().getString(R.string.airtel_please_for_credit), getResources().getString(R.string.airtel_please_for_credit_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_call_me_back_code_details), getResources().getString(R.string.airtel_call_me_back), getResources().getString(R.string.airtel_call_me_back_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n100_data_plan_code_details), getResources().getString(R.string.airtel_n100_data_plan), getResources().getString(R.string.airtel_n100_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n200_data_plan_code_details), getResources().getString(R.string.airtel_n200_data_plan), getResources().getString(R.string.airtel_n200_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_25n100_data_plan_code_details), getResources().getString(R.string.airtel_25n100_data_plan), getResources().getString(R.string.airtel_25n100_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n500_data_plan_code_details), getResources().getString(R.string.airtel_n500_data_plan), getResources().getString(R.string.airtel_n500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1000_data_plan_code_details), getResources().getString(R.string.airtel_n1000_data_plan), getResources().getString(R.string.airtel_n1000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n1500_data_plan_code_details), getResources().getString(R.string.airtel_n1500_data_plan), getResources().getString(R.string.airtel_n1500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n2000_data_plan_code_details), getResources().getString(R.string.airtel_n2000_data_plan), getResources().getString(R.string.airtel_n2000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n2500_data_plan_code_details), getResources().getString(R.string.airtel_n2500_data_plan), getResources().getString(R.string.airtel_n2500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n3500_data_plan_code_details), getResources().getString(R.string.airtel_n3500_data_plan), getResources().getString(R.string.airtel_n3500_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n4000_data_plan_code_details), getResources().getString(R.string.airtel_n4000_data_plan), getResources().getString(R.string.airtel_n4000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n5000_data_plan_code_details), getResources().getString(R.string.airtel_n5000_data_plan), getResources().getString(R.string.airtel_n5000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n8000_data_plan_code_details), getResources().getString(R.string.airtel_n8000_data_plan), getResources().getString(R.string.airtel_n8000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n36000_data_plan_code_details), getResources().getString(R.string.airtel_n36000_data_plan), getResources().getString(R.string.airtel_n36000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n70000_data_plan_code_details), getResources().getString(R.string.airtel_n70000_data_plan), getResources().getString(R.string.airtel_n70000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_n136000_data_plan_code_details), getResources().getString(R.string.airtel_n136000_data_plan), getResources().getString(R.string.airtel_n136000_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_unlimited10_data_plan_code_details), getResources().getString(R.string.airtel_unlimited10_data_plan), getResources().getString(R.string.airtel_unlimited10_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_unlimited15_data_plan_code_details), getResources().getString(R.string.airtel_unlimited15_data_plan), getResources().getString(R.string.airtel_unlimited15_data_plan_code), R.drawable.if_phone));
            codesTestList.add(new CodesTest(getResources().getString(R.string.airtel_unlimited20_data_plan_code_details), getResources().getString(R.string.airtel_unlimited20_data_plan), getResources().getString(R.string.airtel_unlimited20_data_plan_code), R.drawable.if_phone));

            ListView listView = rootView.findViewById(R.id.airtel_list);
            // The adapter renders each entry with the row layout. It is kept in the static field
            // so the activity's search listener can filter this same list.
            testCodesAdapter = new TestCodesAdapter(getContext(), R.layout.airtel_list_item, codesTestList);
            listView.setAdapter(testCodesAdapter);

            /**
             * handle clicks on list items
             */
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int itemindex, long id) {
                    // Looks up the tapped row through the adapter rather than codesTestList, then
                    // passes that entry's code and details to the dialog.
                    showAirtelDialog(testCodesAdapter.getItem(itemindex).getCodeValue(), testCodesAdapter.getItem(itemindex).getAirtelCodeDetails());
                }

                //inflate dialog layout
                private void showAirtelDialog(String code, String codeDetails) {
                    final Dialog dialog = new Dialog(getContext());
                    // A transparent window background drops the default dialog frame, so only the
                    // inflated layout is drawn.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // requestWindowFeature has to run before setContentView, or the platform
                    // throws when content has already been set.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.airtel_codes_details_layout);
                    TextView detailsText = dialog.findViewById(R.id.airtel_codes_details_id);
                    TextView codeText = dialog.findViewById(R.id.airtel_code);
                    codeText.setText(code);
                    detailsText.setText(codeDetails);

                    // if button is clicked, close the custom dialog
                    ImageView exitDialog = dialog.findViewById(R.id.airtel_codes_details_image_id);
                    // The image in the dialog layout acts as the close control, dismissing this
                    // one dialog instance held in the final local.
                    exitDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Each tap builds and shows a separate dialog; nothing keeps a reference to it
                    // after it is dismissed.
                    dialog.show();
                }
            });

            return rootView;
        }
    }
}
