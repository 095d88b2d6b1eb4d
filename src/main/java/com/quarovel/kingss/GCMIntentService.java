/*
 * Receives GCM push events for the sender id in Util and turns them into system notifications.
 * onMessage passes the "message" and "code" extras to generateNotification, and a deleted-messages
 * event posts the app name with code "1". The registration and error callbacks only log.
 * generateNotification picks the screen a tap opens from the stored UID and the code, wraps it in
 * a PendingIntent, and posts it with sound and vibration under a random id.
 */
package com.quarovel.kingss;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.quarovel.kingss.Activity.ActivityFragment;
import com.quarovel.kingss.Activity.ActivityLogin;
import com.quarovel.kingss.Activity.ActivityMain;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {

    private static final String TAG = "GCMIntentService";

    public GCMIntentService() {
        // Passing the sender id to the base class ties this service to that sender.
        super(Util.GOOGLE_SENDER_ID);
    }

    /**
     * Method called on device registered
     **/
    @Override
    protected void onRegistered(Context context, String registrationId) {
        Log.e(TAG, "Device registered: regId = " + registrationId);
    }

    /**
     * Method called on device un-registred
     */
    @Override
    protected void onUnregistered(Context context, String arg1) {
        Log.e(TAG, "Device unregistered");
    }

    /**
     * Method called on Receiving a new message
     */
    @Override
    protected void onMessage(Context context, Intent intent) {
        Log.e(TAG, "Received message");
        // A message missing either extra is dropped with no notification.
        if(intent.getExtras().containsKey("message") && intent.getExtras().containsKey("code"))
        {
            generateNotification(context, intent.getExtras().getString("message"),intent.getExtras().getString("code"));
        }
    }

    /**
     * Method called on receiving a deleted message
     */
    @Override
    protected void onDeletedMessages(Context context, int total) {
        Log.e(TAG, "Received deleted messages notification");
        // Treats lost pending messages as a code "1" event, so a logged-in user's tap opens the
        // notification list.
        generateNotification(context, context.getString(R.string.app_name),"1");
    }

    /**
     * Method called on Error
     */
    @Override
    public void onError(Context context, String errorId) {
        Log.e(TAG, "Received error: " + errorId);
    }

    @Override
    protected boolean onRecoverableError(Context context, String errorId) {
        Log.e(TAG, "Received Recoverable Error: " + errorId);
        return super.onRecoverableError(context, errorId);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void generateNotification(Context context, String message,String code) {
        // nextInt(8999) returns 0 to 8998, so ID falls in 1000 to 9998. The ids are random, so two
        // notifications can draw the same one, and the later then replaces the earlier.
        int ID=(new Random().nextInt(8999) + 1000);
        Intent intent=new Intent(getApplicationContext(), ActivityMain.class);
        try
        {
            // Without a stored UID the tap leads to login, whatever the code.
            if(Preference.getUID().isEmpty())
            {
                intent = new Intent(getApplicationContext(), ActivityLogin.class);
            }
            else
            {
                // Code "1" opens the notification list and code "3" opens the withdrawal history;
                // any other code opens the main screen.
                // ActivityFragment picks the fragment by comparing FName with these same string
                // resources.
                if(code.equals("1"))
                {
                    intent = new Intent(getApplicationContext(), ActivityFragment.class);
                    intent.putExtra("FName", getString(R.string.Notification));
                }
                if(code.equals("3"))
                {
                    intent = new Intent(getApplicationContext(), ActivityFragment.class);
                    intent.putExtra("FName", getString(R.string.WithdrawalH));
                }
            }
            // CLEAR_TOP clears the activities above the target if it is already in the task,
            // instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Each notification uses its own id as the request code, so FLAG_CANCEL_CURRENT leaves the
        // pending intents held by earlier ones in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, ID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Resources res = context.getResources();
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.mipmap.ic_launcher))
                .setTicker(getString(R.string.app_name))
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message);
        Notification notification = builder.build();
        // Adds the default sound and vibration to what the builder set.
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificationManager.notify(ID, notification);
    }

}
