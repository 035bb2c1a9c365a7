/*
 * Checks StartActivity's side effects under Robolectric. Launching it schedules a repeating
 * wake-up alarm whose PendingIntent broadcasts to ShowNotifications, and clicking its buttons
 * starts activities that the shadow records. To make the alarm time predictable, makeLocalTime
 * swaps the JVM default time zone so that the current instant reads as a chosen local hour.
 * restoreZone puts the original zone back after each test.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * StartActivity, opened from its own launcher entry, schedules the daily tip alarm for the
 * next 19:23, and its two buttons open MainActivity and the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * Captured when the test instance is created, before any test changes the default zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /**
     * StartActivity compares System.currentTimeMillis() with a java.util.Calendar in the default
     * zone, so picking a zone fixes the local time of "now" at the given hour.
     */
    private static void makeLocalTime(int hour) {
        // Minutes past midnight in UTC; for example, 21:40 UTC gives 1300.
        long utcMinute = (System.currentTimeMillis() / 60000) % 1440;
        // This is the offset that moves that minute onto hour:00. Java's % keeps the dividend's
        // sign, hence the +1440 and the second %. For hour 10 at 1300: (600-1300)%1440 = -700,
        // then +1440 gives 740, and %1440 leaves 740.
        long offset = ((hour * 60 - utcMinute) % 1440 + 1440) % 1440;
        // Shifts the offset into -12h..+12h: 740 becomes -700 minutes (UTC-11:40). Local time is
        // then 10:00 plus the seconds already gone in this minute.
        if (offset > 720) offset -= 1440;
        TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "Test"));
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ALARM_SERVICE));
    }

    /** Finds the package's launcher entries and returns the intent that opens StartActivity's. */
    private static Intent startActivityLauncherEntry() {
        Context app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<String> entries = new ArrayList<>();
        Intent entry = null;
        for (ResolveInfo info : app.getPackageManager().queryIntentActivities(main, 0)) {
            entries.add(info.activityInfo.name);
            if (info.activityInfo.name.equals(StartActivity.class.getName())) {
                entry = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        // Requires exactly two launcher entries, Splash and then StartActivity, in the order
        // queryIntentActivities reports them.
        assertEquals(Arrays.asList(Splash.class.getName(), StartActivity.class.getName()), entries);
        return entry;
    }

    @Test
    public void dailyAlarmIsScheduledForTheNext1923() {
        Intent entry = startActivityLauncherEntry();
        // At local 22:00 the next 19:23 is tomorrow, about 21h23m away, which the 20 to 22 hour
        // window checks.
        makeLocalTime(22);
        long now = System.currentTimeMillis();
        Robolectric.buildActivity(StartActivity.class, entry).setup();
        long trigger = alarms().getNextScheduledAlarm().getTriggerAtMs();
        assertTrue(trigger - now > 20 * 3600_000L && trigger - now < 22 * 3600_000L);

        // At local 10:00 the next 19:23 is today, about 9h23m ahead, hence the under-10-hour bound
        // below.
        makeLocalTime(10);
        now = System.currentTimeMillis();
        Robolectric.buildActivity(StartActivity.class, entry).setup();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Calendar.getInstance uses the zone set by makeLocalTime, so 19:23 is checked in local
        // time.
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(23, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() - now < 10 * 3600_000L);
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        assertEquals(ShowNotifications.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void letsGoOpensMainActivityAndRateUsOpensStorePage() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.lets_go).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        start.findViewById(R.id.rate_us).performClick();
        Intent rate = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id="
                + "com.teldetra.forwa.a9jacodes"), rate.getData());
        // Each getNextStartedActivity call takes one recorded start, so null here means the two
        // clicks started exactly two activities.
        assertNull(shadowOf(start).getNextStartedActivity());
    }
}
