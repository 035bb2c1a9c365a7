/*
 * Calls ShowNotifications the way the alarm would and inspects what it posts. It reads
 * notification 1 from the shadow NotificationManager, checks its title and text against string
 * resources, then fires its content intent to see which activity opens.
 */
package com.teldetra.forwa.a9jacodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm's broadcast posts tip notification 1, which opens StartActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShowNotificationsTest {

    @Test
    public void broadcastPostsTipNotificationThatOpensStartActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // onReceive runs synchronously with no broadcast dispatch, so the notification exists as
        // soon as it returns.
        new ShowNotifications().onReceive(app, new Intent(app, ShowNotifications.class));

        Notification n = shadowOf((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals(app.getString(R.string.app_name),
                n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        List<String> tips = new ArrayList<>();
        // Tips are looked up by name, and getIdentifier gives 0 for an absent camcodes_tipN, which
        // is skipped. Gaps in the numbering are therefore tolerated.
        for (int i = 1; i <= 23; i++) {
            int id = app.getResources().getIdentifier("camcodes_tip" + i, "string", app.getPackageName());
            if (id != 0) tips.add(app.getString(id));
        }
        String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        assertTrue(text, tips.contains(text));

        // Sending the PendingIntent starts its activity, and the application's shadow records that
        // start.
        n.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), opened.getComponent().getClassName());
    }
}
