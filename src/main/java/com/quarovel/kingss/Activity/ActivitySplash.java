/*
 * Splash screen that animates its image, starts remote data and ad loading when online, settles
 * runtime permissions, then forwards to the login or main screen. On API 23 and above,
 * marshmallowPermision either goes on at once or asks for three permissions.
 * onRequestPermissionsResult then decides whether to ask again or go on; older versions go on at
 * once. Going on means calling PassIntent, which waits two nested 100 ms delays and then opens
 * ActivityLogin when no UID is stored, or ActivityMain otherwise, and finishes the splash.
 */
package com.quarovel.kingss.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;
import com.quarovel.kingss.R;
import com.firebase.client.Firebase;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Request code shared by both permission requests and the result switch.
     */
    private static final int marshMallowPermissionInt = 1990;

    ImageView splashImage;
    Animation slideDownAnimation;
    private Boolean isPermission = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        findView();
        slideDownAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        splashImage.startAnimation(slideDownAnimation);
        // Firebase and ad setup run only when Util reports a connection; offline, the splash still
        // moves on without them.
        if (Util.isInterNetAvailable(ActivitySplash.this, true)) {
            Firebase.setAndroidContext(this);
            Util.getFireBaseDataList();
            Util.prepareNativeAd(this);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            marshmallowPermision();
        } else {
            isPermission = true;
            PassIntent();
        }
    }
    private void PassIntent() {
        // Two nested posts of 100 ms each, so the next screen starts after about 200 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    @SuppressLint("NewApi")
                    public void run() {
                        try {
                            Intent intent;
                            // An empty stored UID sends the user to ActivityLogin; any other value
                            // goes to ActivityMain.
                            if(Preference.getUID().isEmpty())
                            {
                                intent = new Intent(getApplicationContext(), ActivityLogin.class);
                            }
                            else
                            {
                                intent = new Intent(getApplicationContext(), ActivityMain.class);
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("isFromNotification", "");
                            startActivity(intent);
                            // Finishing the splash keeps Back on the next screen from returning
                            // here.
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },100);
            }
        },100);
    }

    private void findView() {
        splashImage =(ImageView)findViewById(R.id.iv_image);
    }

    private void marshmallowPermision() {
        // Because && binds tighter than ||, this reads as "all three granted" or "rationale due
        // for all three". Either case skips the request and goes on.
        if ((ContextCompat.checkSelfPermission(this,android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                && (ContextCompat.checkSelfPermission(this,android.Manifest.permission.INSTALL_PACKAGES) == PackageManager.PERMISSION_GRANTED)|| (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) && (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
                &&(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.INSTALL_PACKAGES))) {
            isPermission = true;
            PassIntent();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INSTALL_PACKAGES},
                    marshMallowPermissionInt);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int permsRequestCode, final String[] permissions, final int[] grantResults) {
        switch (permsRequestCode) {
            case marshMallowPermissionInt: {
                // Only the first result, READ_PHONE_STATE, is checked; the other two may be denied
                // and the splash still goes on.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    isPermission = true;
                    PassIntent();
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_PHONE_STATE)) {
                    isPermission = false;
                    // A denial re-requests all three permissions at once. Navigation waits until
                    // READ_PHONE_STATE is granted or denied for good.
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.INSTALL_PACKAGES},
                            marshMallowPermissionInt);
                } else {
                    // Denied for good ("don't ask again"): a new request would be refused at once,
                    // over and over, so the screen goes on without it.
                    PassIntent();
                }
                break;
            }
        }
    }


}
