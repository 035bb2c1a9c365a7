/*
 * Home list screen: on creation it schedules a daily notification alarm, opens the
 * "mBankCodePrefs" preferences, starts loading an interstitial ad and wires the "lets go" and
 * "rate us" buttons. A static field keeps the latest instance so other code can reach
 * showInterstitialFirstAd through getInstance. A dialog helper writes a "prefsValue" flag to the
 * same preferences file before opening a store page.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatCallback;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.view.ActionMode;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;

public class StartActivity extends ListActivity {

    /**
     * Holds the most recently created instance; it stays null until the first onCreate runs.
     */
    private static StartActivity thisInstance;

    SharedPreferences prefs;

    private InterstitialAd thisInterstitialAd;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        thisInstance = this;
        setContentView(R.layout.activity_start);
        final ListView lv = findViewById(android.R.id.list);
        // Initializes the ads SDK with the app id before the interstitial below is loaded.
        MobileAds.initialize(this, getString(R.string.admob_app_id));

        // Runs on every onCreate; the same intent and request code give the same PendingIntent, so
        // AlarmManager replaces the earlier alarm instead of adding another.
        callForNotification();

        // retrieve preference
        prefs = getSharedPreferences("mBankCodePrefs", MODE_PRIVATE);

        // Create an interstitial ad.
        thisInterstitialAd = new InterstitialAd(this);
        thisInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        thisInterstitialAd.loadAd(adRequest);

        // The delegate is not stored; only its onCreate runs, and the callback methods do nothing
        // and return null.
        AppCompatDelegate.create(this, new AppCompatCallback() {
            @Override
            public void onSupportActionModeStarted(ActionMode mode) {
            }

            @Override
            public void onSupportActionModeFinished(ActionMode mode) {

            }

            @Nullable
            @Override
            public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
                return null;
            }
        }).onCreate(savedInstanceState);

        // initialize rate us button
        Button rateUsButton = findViewById(R.id.rate_us);

        // start activity for MainActivity
        Button letsGoButton = findViewById(R.id.lets_go);
        letsGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity opens on top; StartActivity stays beneath it in the back stack.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store URL built from this app's own package name.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + StartActivity.this.getPackageName());
                Intent rate = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(rate);
            }
        });

    }

    /**
     * Returns null if no StartActivity has been created yet.
     */
    public static StartActivity getInstance(){
        return thisInstance;
    }

    /**
     * Does nothing when the ad has not finished loading.
     */
    public void showInterstitialFirstAd(){
        if (thisInterstitialAd.isLoaded()){
            thisInterstitialAd.show();
        }
    }

    /**
     * Example: launched at 08:00, the first trigger is 19:23 today; seconds and milliseconds are
     * not cleared, so the trigger keeps the current ones, landing within a minute after 19:23.
     */
    public void callForNotification() {
        long when = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 19);
        calendar.set(Calendar.MINUTE, 23);
        // A launch after 19:23 sets the first trigger to 19:23 tomorrow, so it always lies ahead.
        if (when > calendar.getTimeInMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1);
        long setNotificationTime = calendar.getTimeInMillis();
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, ShowNotifications.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        // RTC_WAKEUP wakes the device at wall-clock time, and INTERVAL_DAY repeats every 24 hours
        // from the first trigger.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, setNotificationTime, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * "Later" dismisses the dialog and finishes this activity; "Now" saves true, opens a store
     * page and dismisses the dialog, leaving the activity open.
     */
    private void showBankCodesDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bank_codes_dialog);

        final LinearLayout layoutNow = dialog.findViewById(R.id.layoutNow);
        final LinearLayout layoutLater = dialog.findViewById(R.id.layoutLater);


        layoutLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                StartActivity.this.finish();
            }
        });
        layoutNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved under "prefsValue" in the same "mBankCodePrefs" file that is read into
                // prefs.
                sharePrefsStuffs(true);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.bankcodes"));
                startActivity(i);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // if no network is available networkInfo will be null otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        return false;
    }

    private void sharePrefsStuffs(boolean prefsValue){
        SharedPreferences.Editor setPrefs = getSharedPreferences("mBankCodePrefs", MODE_PRIVATE).edit();
        setPrefs.putBoolean("prefsValue", prefsValue);
        // commit() writes to disk synchronously; its success result is not checked.
        setPrefs.commit();
    }

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
}
