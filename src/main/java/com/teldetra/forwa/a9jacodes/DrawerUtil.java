/*
 * Builds the navigation drawer for whichever activity passes in its toolbar, and routes taps on
 * drawer items to actions by each item's numeric identifier. Items 4 to 7 and 11 open the matching
 * screen activities, 1 and 2 open Preference_Activity, 3 opens the store listing, 8 shares an
 * image with a link, 9 starts an email and 10 opens the privacy page. A screen switch is skipped
 * when the caller is already an instance of the target activity, and the switches for 5, 6 and 7
 * also show an interstitial ad from AdManager.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.AccountHeaderBuilder;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.io.ByteArrayOutputStream;

/**
 * Only the static getDrawer is defined here, so callers use it without creating an instance.
 */
public class DrawerUtil extends MainActivity {

    /**
     * The account header is given only a background drawable, with no profiles added.
     */
    public static void getDrawer(final Activity activity, Toolbar toolbar) {

        // Create the AccountHeader
        AccountHeader headerResult = new AccountHeaderBuilder()
                .withActivity(activity)
                .withHeaderBackground(R.drawable.profile_nav)
                .build();

        PrimaryDrawerItem home = new PrimaryDrawerItem().withIdentifier(0);
        home.withEnabled(false);
        // The identifiers set here are the values the click listener compares against, so changing
        // one needs the same change in onItemClick; the on-screen order comes from addDrawerItems,
        // not from these numbers.
        PrimaryDrawerItem settings = new PrimaryDrawerItem().withIdentifier(1).withName(R.string.settings).withIcon(R.drawable.ic_settings_black_24dp);
        PrimaryDrawerItem moreApps = new PrimaryDrawerItem().withIdentifier(2).withName(R.string.more_apps).withIcon(R.drawable.ic_apps_black_24dp);
        PrimaryDrawerItem rateUs = new PrimaryDrawerItem().withIdentifier(3).withName(R.string.rate_us).withIcon(R.drawable.ic_star_black_24dp);
        // These four items and the Test item use literal names rather than string resources and
        // carry no icon.
        PrimaryDrawerItem mtnDrawerItem = new PrimaryDrawerItem().withIdentifier(4).withName("Mtn Nigeria");
        PrimaryDrawerItem airtelDrawerItem = new PrimaryDrawerItem().withIdentifier(5).withName("Airtel Nigeria");
        PrimaryDrawerItem gloDrawerItem = new PrimaryDrawerItem().withIdentifier(6).withName("Glo Nigeria");
        PrimaryDrawerItem etiDrawerItem = new PrimaryDrawerItem().withIdentifier(7).withName("9Mobile Nigeria");
        PrimaryDrawerItem shareApp = new PrimaryDrawerItem().withIdentifier(8).withName("Share").withIcon(R.drawable.ic_share_black_24dp);
        PrimaryDrawerItem feedback = new PrimaryDrawerItem().withIdentifier(9).withName("Feedback").withIcon(R.drawable.ic_feedback_black_24dp);
        PrimaryDrawerItem privacyPolicy = new PrimaryDrawerItem().withIdentifier(10).withName("Privacy Policy").withIcon(R.drawable.ic_security_black_24dp);
        PrimaryDrawerItem testItem = new PrimaryDrawerItem().withIdentifier(11).withName("Test");


        // create the drawer
        new DrawerBuilder()
                .withActivity(activity)
                .withToolbar(toolbar)
                .withDisplayBelowStatusBar(true)
                .withActionBarDrawerToggle(true)
                .withActionBarDrawerToggleAnimated(true)
                .withCloseOnClick(true)
                .withAccountHeader(headerResult)
                .withSelectedItem(-1)
                .withDrawerWidthDp(260)
                .addDrawerItems(
                        mtnDrawerItem,
                        airtelDrawerItem,
                        gloDrawerItem,
                        etiDrawerItem,
                        testItem,
                        new DividerDrawerItem(),
                        settings,
                        shareApp,
                        rateUs,
                        feedback,
                        privacyPolicy
                )
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // Identifiers 1 and 2 both open Preference_Activity; the instanceof check
                        // stops a second copy from being started when the drawer is used on that
                        // screen itself.
                        if (drawerItem.getIdentifier() == 1 && !(activity instanceof Preference_Activity)) {
                            Intent intent = new Intent(activity, Preference_Activity.class);
                            view.getContext().startActivity(intent);
                        } else if (drawerItem.getIdentifier() == 2 && !(activity instanceof Preference_Activity)) {
                            Intent intent = new Intent(activity, Preference_Activity.class);
                            view.getContext().startActivity(intent);
                        } else if (drawerItem.getIdentifier() == 3) {
                            // The store address is built from the running package name, so it
                            // follows the application id.
                            String url = "https://play.google.com/store/apps/details?id=" + view.getContext().getPackageName();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            view.getContext().startActivity(i);

                        } else if (drawerItem.getIdentifier() == 4 && !(activity instanceof Mtn)) {
                            Intent intent = new Intent(activity, Mtn.class);
                            view.getContext().startActivity(intent);

                        } else if (drawerItem.getIdentifier() == 5 && !(activity instanceof Airtel)) {
                            Intent intent = new Intent(activity, Airtel.class);
                            view.getContext().startActivity(intent);
                            // The ad is fetched after the new activity is started; when
                            // AdManager.getAd returns null, no ad is shown and a toast reports
                            // that instead.
                            InterstitialAd interstitialAd = AdManager.getAd();
                            if (interstitialAd != null) {
                                interstitialAd.show();
                            } else {
                                Toast.makeText(view.getContext(), "New Inter Not Loaded", Toast.LENGTH_LONG).show();
                            }

                        } else if (drawerItem.getIdentifier() == 6 && !(activity instanceof Glo)) {
                            Intent intent = new Intent(activity, Glo.class);
                            view.getContext().startActivity(intent);
                            InterstitialAd interstitialAd = AdManager.getAd();
                            if (interstitialAd != null) {
                                interstitialAd.show();
                            } else {
                                Toast.makeText(view.getContext(), "New Inter Not Loaded", Toast.LENGTH_LONG).show();
                            }

                        } else if (drawerItem.getIdentifier() == 7 && !(activity instanceof Eti)) {
                            Intent intent = new Intent(activity, Eti.class);
                            view.getContext().startActivity(intent);
                            InterstitialAd interstitialAd = AdManager.getAd();
                            if (interstitialAd != null) {
                                interstitialAd.show();
                            } else {
                                Toast.makeText(view.getContext(), "New Inter Not Loaded", Toast.LENGTH_LONG).show();
                            }

                        } else if (drawerItem.getIdentifier() == 8) {
                            // Loads the share image from resources and compresses it at JPEG
                            // quality 100 into an in-memory stream.
                            Bitmap bm = BitmapFactory.decodeResource(view.getContext().getResources(), R.drawable.glo_share);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/jpeg");
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // insertImage writes the bitmap into the device media store and
                            // returns a content URI string, which is parsed and attached as the
                            // shared stream.
                            String path = MediaStore.Images.Media.insertImage(view.getContext().getContentResolver(), bm, "Title", null);
                            Uri imageUri = Uri.parse(path);
                            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                            // The share text is the share_app string followed by the store address
                            // built from the package name.
                            intent.putExtra(Intent.EXTRA_TEXT, view.getContext().getResources().getString(R.string.share_app) + " https://play.google.com/store/apps/details?id=" + view.getContext().getPackageName());
                            // createChooser makes the system show an app picker with the given
                            // title on every share.
                            view.getContext().startActivity(Intent.createChooser(intent, "Share with a friend!"));
                        } else if (drawerItem.getIdentifier() == 9) {
                            // ACTION_SENDTO with a mailto URI limits the chooser to apps that
                            // handle email addresses.
                            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                    "mailto", "feedback@codes.example", null));
                            view.getContext().startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
                            // Returning false here and in the privacy branch tells the drawer the
                            // click was not consumed, so withCloseOnClick closes it.
                            return false;
                        } else if (drawerItem.getIdentifier() == 10) {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            // CATEGORY_BROWSABLE restricts the match to activities that can open
                            // web links.
                            i.addCategory(Intent.CATEGORY_BROWSABLE);
                            i.setData(Uri.parse("http://apps.example/p/privacy-policy.html"));
                            view.getContext().startActivity(i);
                            return false;
                        } else if (drawerItem.getIdentifier() == 11 && !(activity instanceof Test)) {
                            // Test is guarded like the other screens, so tapping it while already
                            // on Test does nothing.
                            Intent intent = new Intent(activity, Test.class);
                            view.getContext().startActivity(intent);
                        }
                        // Every branch other than 9 and 10, including a screen item tapped on its
                        // own activity, ends here and reports the click as consumed, so the
                        // library leaves the drawer open.
                        return true;
                    }
                })
                .build();
    }
}
