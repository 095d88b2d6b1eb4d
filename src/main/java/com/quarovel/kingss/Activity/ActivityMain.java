/*
 * Home screen of the app: it shows the stored mobile number and referral code and turns taps on
 * its menu items into actions. onCreate loads the layout, starts the remote data fetch in Util and
 * binds views in findView. It then fills the two text views from the login JSON held by
 * Preference, reading its "data" object. Most menu items call PassIntent, which opens
 * ActivityFragment with a string resource as "FName", the same strings that class compares
 * against. Back and Logout both go through ShowDialog, whose OK handler tells them apart by the
 * title text.
 */
package com.quarovel.kingss.Activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarovel.kingss.CommonClass.AppConstants;
import com.quarovel.kingss.CommonClass.HWatcher;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;
import com.quarovel.kingss.R;
import com.firebase.client.Firebase;
import com.google.firebase.auth.FirebaseAuth;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityMain extends AppCompatActivity implements View.OnClickListener {

    TextView mobileNoView,referralCodeView;
    ImageView copyReferralIcon;
    /**
     * Static, so the clipboard manager set in findView and the last copied clip are held by the
     * class, not by one activity instance.
     */
    public static ClipData clipData;
    public static ClipboardManager clipboardManager;
    private TextView iv_TTask;
    private TextView iv_Notification;
    private TextView iv_Wallet;
    private TextView iv_Group;
    private TextView iv_Withdraval;
    private TextView iv_WithdravalHistory;
    private TextView iv_Help;
    private TextView iv_HelpHistory;
    private TextView iv_Share;
    private TextView iv_Logout;
    private LinearLayout ll_MainLayout;
    /**
     * Replaced on every ShowDialog call; the button handlers dismiss whichever dialog is current.
     */
    public Dialog dialog;

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it asks for confirmation, and only the dialog's
        // OK button calls finish.
        ShowDialog("Closing Application","Are you sure want to close this Application? ");
        return;
    }

    /**
     * Builds a plain-text share message with the referral code and a Play Store link for this
     * package name, then offers it through the system chooser. If the login JSON can't be read,
     * refercode stays empty and the message goes out without a code.
     */
    private void AppShare() {
        String refercode="";
        try {
            JSONObject jsonObject = new JSONObject(Preference.getDataLogin());
            refercode=jsonObject.getJSONObject("data").getString(AppConstants.refrell_code)+"\n";
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        String shareBodyText = "Hii Friends..\nYour friend come to new app "+getString(R.string.app_name)+"\nGet lots of paytm money.";
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareBodyText +"\nRefer Code :-"+refercode+ "\nLink :- https://play.google.com/store/apps/details?id=" + getPackageName());
        startActivity(Intent.createChooser(intent, "Share App Link"));
    }

    /**
     * Sends the menu choice as the FName extra. ActivityFragment shows nothing if the string
     * matches none of its checks.
     */
    private void PassIntent(String name) {
        Intent intent=new Intent(this,ActivityFragment.class);
        intent.putExtra("FName",name);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Whenever this callback reports portrait or landscape, the activity asks for sensor
        // portrait. The screen can then flip between the two portrait directions but not turn
        // sideways.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Firebase client needs an Android context before use, so it is set ahead of
        // Util.getFireBaseDataList.
        Firebase.setAndroidContext(this);
        Util.getFireBaseDataList();
        findView();
        CheckIfAlreadyhavePermission();
        try {
            // The login JSON is read as an object with a "data" member holding the referral-code
            // key and "mobile_no". Any parse or read error is printed, and the views keep their
            // layout text.
            JSONObject jsonObject = new JSONObject(Preference.getDataLogin());
            referralCodeView.setText(jsonObject.getJSONObject("data").getString(AppConstants.refrell_code));
            mobileNoView.setText(jsonObject.getJSONObject("data").getString("mobile_no"));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        HManage();
    }

    /**
     * Registers a home-key listener whose two callbacks are empty, then starts watching; nothing
     * in this class reacts to a home press.
     */
    private void HManage() {
        HWatcher mHomeWatcher = new HWatcher(getApplicationContext());
        mHomeWatcher.setOnHomePressedListener(new HWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeWatcher.startWatch();
    }

    /**
     * Binds the views and makes this activity the click listener for the copy icon and all ten
     * menu items. It then applies Util's font styles to the main layout.
     */
    private void findView() {
        clipboardManager = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        mobileNoView=(TextView)findViewById(R.id.tv_MNo);
        referralCodeView=(TextView)findViewById(R.id.tv_RCode);

        ll_MainLayout=(LinearLayout)findViewById(R.id.ll_MainLayout);
        copyReferralIcon=(ImageView)findViewById(R.id.iv_CopyReferral);

        iv_TTask=(TextView)findViewById(R.id.iv_TTask);
        iv_Notification=(TextView)findViewById(R.id.iv_Notification);
        iv_Wallet=(TextView)findViewById(R.id.iv_Wallet);
        iv_Group=(TextView)findViewById(R.id.iv_Group);
        iv_Withdraval=(TextView)findViewById(R.id.iv_Withdraval);
        iv_WithdravalHistory=(TextView)findViewById(R.id.iv_WithdravalHistory);
        iv_Help=(TextView)findViewById(R.id.iv_Help);
        iv_HelpHistory=(TextView)findViewById(R.id.iv_HelpHistory);
        iv_Share=(TextView)findViewById(R.id.iv_Share);
        iv_Logout=(TextView)findViewById(R.id.iv_Logout);

        copyReferralIcon.setOnClickListener(this);

        iv_TTask.setOnClickListener(this);
        iv_Notification.setOnClickListener(this);
        iv_Wallet.setOnClickListener(this);
        iv_Group.setOnClickListener(this);
        iv_Withdraval.setOnClickListener(this);
        iv_WithdravalHistory.setOnClickListener(this);
        iv_Help.setOnClickListener(this);
        iv_HelpHistory.setOnClickListener(this);
        iv_Share.setOnClickListener(this);
        iv_Logout.setOnClickListener(this);
        Util.setFontStyles(ll_MainLayout);
    }

    public void onClick(View v)
    {
        // Dispatches by identity against the fields set in findView; a view not listed here has no
        // effect.
        if(v==copyReferralIcon) {
            try {
                // Rereads the code from the stored login data rather than from the text view,
                // refreshes the view with it, then copies it to the clipboard as plain text.
                JSONObject jsonObject = new JSONObject(Preference.getDataLogin());
                referralCodeView.setText(jsonObject.getJSONObject("data").getString(AppConstants.refrell_code));
                clipData = ClipData.newPlainText("text", jsonObject.getJSONObject("data").getString(AppConstants.refrell_code));
                clipboardManager.setPrimaryClip(clipData);
                Util.ShowToastMessage("Referral Code Copied");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else if (v == iv_TTask) {
            PassIntent(getString(R.string.TTask));
        }
        else if (v == iv_Notification) {
            PassIntent(getString(R.string.Notification));
        }
        else if (v == iv_Wallet) {
            PassIntent(getString(R.string.Wallet));
        }
        else if (v == iv_Group) {
            PassIntent(getString(R.string.Group));
        }
        else if (v == iv_Withdraval) {
            PassIntent(getString(R.string.Withdrawal));
        }
        else if (v == iv_WithdravalHistory) {
            PassIntent(getString(R.string.WithdrawalH));
        }
        else if (v == iv_Help) {
            PassIntent(getString(R.string.Help));
        }
        else if (v == iv_HelpHistory) {
            PassIntent(getString(R.string.HelpH));
        }
        else if (v == iv_Share) {
            AppShare();
        }
        else if (v == iv_Logout) {
            ShowDialog("Logging out..","Are you sure want to Logout ?");
        }
    }

    /**
     * Builds a non-cancelable custom dialog with a transparent window background, so only Cancel
     * or OK close it. OK with the title "Closing Application" finishes this activity. Any other
     * title signs out of FirebaseAuth, clears the stored login data and UID, and starts
     * ActivityLogin in a fresh task.
     */
    private void ShowDialog(final String title, String msg) {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.display_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView m=(TextView)dialog.findViewById(R.id.tv_Msg);
        TextView ok=(TextView)dialog.findViewById(R.id.tv_ok);
        TextView t=(TextView)dialog.findViewById(R.id.tv_title);
        TextView c=(TextView)dialog.findViewById(R.id.tv_cancel);
        m.setText(msg);
        t.setText(title);
        c.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // The title must match onBackPressed's string exactly; any other title, including
                // a reworded back title, leads to logout.
                if(title.equals("Closing Application"))
                {
                    finish();
                }
                else
                {
                    try {
                        FirebaseAuth.getInstance().signOut();
                        // With the UID cleared, ActivitySplash and GCMIntentService route the user
                        // to ActivityLogin on the next launch or notification tap.
                        Preference.setDataLogin("");
                        Preference.setUID("");
                        Intent intent1 = new Intent(ActivityMain.this, ActivityLogin.class);
                        // NEW_TASK with CLEAR_TASK removes every activity in the task, so Back
                        // from the login screen can't return here.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent1);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }


    /**
     * Asks for PACKAGE_USAGE_STATS under request code 101, the code onRequestPermissionsResult
     * matches.
     */
    private void requestForSpecificPermission() {
        ActivityCompat.requestPermissions(ActivityMain.this,
                new String[]{android.Manifest.permission.PACKAGE_USAGE_STATS},
                101);
    }

    private boolean CheckIfAlreadyhavePermission() {
        int result = ContextCompat.checkSelfPermission(this, android.Manifest.permission.PACKAGE_USAGE_STATS);
        // True only when PACKAGE_USAGE_STATS is already granted.
        return result == PackageManager.PERMISSION_GRANTED;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // A denial triggers a new request for the same permission, so the request repeats
                // until it is granted.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    requestForSpecificPermission();
                }
                return;
            }
        }
    }

    @Override
    protected void onResume() {
        // Refetches only while any of the three stored values is still empty; once all are filled,
        // resume skips the fetch.
        if(Preference.getADB().isEmpty() || Preference.getADB1().isEmpty() || Preference.getADF().isEmpty()) {
            Firebase.setAndroidContext(this);
            Util.getFireBaseDataList();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
