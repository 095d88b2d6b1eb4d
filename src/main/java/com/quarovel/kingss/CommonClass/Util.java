/*
 * Gathers static helpers that reach a context through Appcontroller.getInstance. Firebase fills
 * the three ad unit ids in Preference, which prepareNativeAd then reads. The failure flags it
 * sets, and isTaskFlag, are public statics left for other code to read. One progress dialog at a
 * time is held in a static field between pdialog and pdialog_dismiss.
 */
package com.quarovel.kingss.CommonClass;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.quarovel.kingss.Appcontroller;

import ads.Ad;

/**
 * Shared helpers: toasts, the connection and date checks, the progress dialog, the app font, the
 * Firebase data and the ads.
 */
public class Util {

    /** The project number of the app's GCM project, which this code does not hold. */
    public static final String GOOGLE_SENDER_ID = "";

    /** Set when the full-screen ad (ADF) failed to load. */
    public static boolean isFailedLiv = false;
    /** Set when the audio full-screen ad (ADB1) failed to load. */
    public static boolean isFailedAdsLiv = false;
    /** Set when a task was reported done, so the task partition fetches its counts again. */
    public static boolean isTaskFlag = false;

    /**
     * Only one dialog is tracked; pdialog replaces the reference, so dismissing acts on the latest
     * one shown.
     */
    private static ProgressDialog progressDialog;

    /** Reads the ad unit ids from the app's Firebase database into Preference. */
    public static void getFireBaseDataList() {
        // Reads the database root once, not continuously; the answer arrives later on a callback,
        // so ads meanwhile use whatever ids were stored before.
        new Firebase(AppConstants.FIREBASE_URL).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing child gives null, and putString with null removes the key, so that id
                // then reads as never stored.
                Preference.setADB(dataSnapshot.child("ADB").getValue(String.class));
                Preference.setADB1(dataSnapshot.child("ADB1").getValue(String.class));
                Preference.setADF(dataSnapshot.child("ADF").getValue(String.class));
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                Log.e("Firebase", firebaseError.getMessage());
            }
        });
    }

    /** Sets the app font on every text view inside the layout. */
    public static void setFontStyles(ViewGroup layout) {
        // The font file is loaded from assets once per call and shared by every view in the tree.
        setFont(layout, Typeface.createFromAsset(layout.getContext().getAssets(), "DDINExp.otf"));
    }

    private static void setFont(ViewGroup layout, Typeface typeface) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            // Containers are searched depth-first; Button and EditText are TextView subclasses, so
            // they get the font too.
            if (child instanceof ViewGroup) {
                setFont((ViewGroup) child, typeface);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(typeface);
            }
        }
    }

    public static void ShowToastMessage(String message) {
        Toast.makeText(Appcontroller.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    /** Tells whether a network is connected; when not and show is set, says so in a toast. */
    public static boolean isInterNetAvailable(Context context, boolean show) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the device has no default network, which counts as offline just as a network
        // that is not yet connected does.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        if (show) {
            ShowToastMessage("No Internet Connection");
        }
        return false;
    }

    public static void pdialog(Context context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void pdialog_dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when nothing was showing, so a second dismiss, as from a late callback,
        // does nothing.
        progressDialog = null;
    }

    /** Task counts follow the date, so a date set by hand is asked to be automatic again. */
    public static void CurrentDateCheck() {
        // The default 1 treats a missing setting as automatic, so only an explicit 0 shows the
        // toast.
        if (Settings.Global.getInt(Appcontroller.getInstance().getContentResolver(), Settings.Global.AUTO_TIME, 1) == 0) {
            ShowToastMessage("Please turn on automatic date and time");
        }
    }

    /** Loads the native ad (ADB), then the full-screen (ADF) and audio full-screen (ADB1) ads. */
    public static void prepareNativeAd(Context context) {
        // The native ad's load result is ignored; only the two full-screen loads set failure
        // flags.
        new Ad(Preference.getADB()).load();
        SpecificFullScreenAdLiv("");
        AudioFullScreenAdLoadLiv();
    }

    public static void SpecificFullScreenAdLiv(String task) {
        if (!new Ad(Preference.getADF()).load()) {
            // The flags are only set to true here, never cleared, so code or tests that reuse them
            // reset them first.
            isFailedLiv = true;
        }
    }

    public static void AudioFullScreenAdLoadLiv() {
        if (!new Ad(Preference.getADB1()).load()) {
            isFailedAdsLiv = true;
        }
    }
}
