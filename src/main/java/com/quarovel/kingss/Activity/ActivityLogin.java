/*
 * Reads the typed number, rejects an empty one locally, and otherwise posts it to the backend's
 * login call behind a progress dialog. Only an answer whose flag is the string "true" is stored
 * and leads to the main screen. A refusal shows the backend's message and a transport error shows
 * its exception text. Both callbacks dismiss the dialog first, and they run on the main thread
 * through the client's executor.
 */
package com.quarovel.kingss.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quarovel.kingss.Appcontroller;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;
import com.quarovel.kingss.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with a mobile number. The backend's whole answer is stored as the login data and its
 * data.user_id as the UID, which the splash screen, main and notifications read.
 */
public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {

    private EditText et_MobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        et_MobileNo = (EditText) findViewById(R.id.et_MobileNo);
        findViewById(R.id.btn_Login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimming makes a number of only spaces count as empty, so it is refused here without any
        // request.
        String mobileNo = et_MobileNo.getText().toString().trim();
        if (mobileNo.isEmpty()) {
            Util.ShowToastMessage("Enter your mobile number");
            return;
        }
        Util.pdialog(this);
        Appcontroller.getInstance().getApi().login(mobileNo).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Util.pdialog_dismiss();
                // Retrofit leaves the body null for a non-2xx status, which is shown as a generic
                // failure.
                JsonObject body = response.body();
                if (body == null) {
                    Util.ShowToastMessage("Login failed");
                } else if (body.get("flag").getAsString().equals("true")) {
                    // Both values are written before main starts, so main can read them as soon as
                    // it is created.
                    Preference.setDataLogin(body.toString());
                    Preference.setUID(body.getAsJsonObject("data").get("user_id").getAsString());
                    startActivity(new Intent(ActivityLogin.this, ActivityMain.class));
                    // Finishing removes login from the back stack, so back from main does not
                    // return here.
                    finish();
                } else {
                    Util.ShowToastMessage(body.get("message").getAsString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable e) {
                Util.pdialog_dismiss();
                Util.ShowToastMessage(e.getMessage());
            }
        });
    }
}
