/*
 * Receives a broadcast and posts a notification whose text is a randomly picked tip string;
 * tapping it opens StartActivity. onReceive stores its context in a field before building
 * anything, because laodStatusBarMessages reads resources through that field. Every delivery posts
 * under the same notification id, so a newer tip replaces one still showing.
 */
package com.teldetra.forwa.a9jacodes;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import java.util.Random;

public class ShowNotifications extends BroadcastReceiver {
    /**
     * Set at the start of each onReceive; laodStatusBarMessages depends on it being set first.
     */
    Context context;
    @Override
    public void onReceive(Context context, Intent i) {
        this.context = context;
        // The user's default notification sound, played through setSound below.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        long when = System.currentTimeMillis();         // notification time

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(context, StartActivity.class);
        // CLEAR_TOP: if StartActivity is already in the task, the activities above it are finished
        // instead of a second copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // laodStatusBarMessages is called twice, each with its own random draw, so the short text
        // and the expanded big text can show different tips.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.final1)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(laodStatusBarMessages())
                .setWhen(when)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(laodStatusBarMessages()))
                .setSound(uri)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        // Fixed id 1 makes each new notification replace the previous one rather than adding
        // another.
        mNotificationManager.notify(1, builder.build());

    }

   /**
    * Draws an index and maps it to a tip string resource through the switch; the field context
    * must already be set.
    */
   public String laodStatusBarMessages() {
       int MIN = 1;
       int MAX = 20;
       // nextInt(20) yields 0 to 19, and adding MIN shifts this to 1 to 20; for example, a draw of
       // 4 gives index 5, which returns camcodes_tip21.
       final int SELECTION_INDEX = new Random().nextInt((MAX - MIN) + 1) + MIN;

       switch (SELECTION_INDEX) {
           case 1:
               return context.getResources().getString(R.string.camcodes_tip1);
           case 2:
               return context.getResources().getString(R.string.camcodes_tip2);
           case 3:
               return context.getResources().getString(R.string.camcodes_tip3);
           case 4:
               return context.getResources().getString(R.string.camcodes_tip4);
           case 5:
               return context.getResources().getString(R.string.camcodes_tip21);
           case 6:
               return context.getResources().getString(R.string.camcodes_tip6);
           case 7:
               return context.getResources().getString(R.string.camcodes_tip7);
           case 8:
               return context.getResources().getString(R.string.camcodes_tip8);
           case 9:
               return context.getResources().getString(R.string.camcodes_tip9);
           case 10:
               return context.getResources().getString(R.string.camcodes_tip10);
           case 11:
               return context.getResources().getString(R.string.camcodes_tip11);
           case 12:
               return context.getResources().getString(R.string.camcodes_tip12);
           case 13:
               return context.getResources().getString(R.string.camcodes_tip13);
           case 14:
               return context.getResources().getString(R.string.camcodes_tip14);
           case 15:
               return context.getResources().getString(R.string.camcodes_tip15);
           case 16:
               return context.getResources().getString(R.string.camcodes_tip16);
           case 17:
               return context.getResources().getString(R.string.camcodes_tip17);
           case 18:
               return context.getResources().getString(R.string.camcodes_tip18);
           case 19:
               return context.getResources().getString(R.string.camcodes_tip19);
           case 20:
               return context.getResources().getString(R.string.camcodes_tip20);
           case 21:
               return context.getResources().getString(R.string.camcodes_tip22);
           case 22:
               return context.getResources().getString(R.string.camcodes_tip23);
       }
       return null;

   }
}
