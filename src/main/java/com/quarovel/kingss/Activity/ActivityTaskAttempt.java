/*
 * Shows the counts of one pending task type handed over by intent extras and, on Done, reports one
 * completed unit to the backend's task_done call with the stored user id. A success raises
 * Util.isTaskFlag and closes the screen. A refusal or error leaves the screen open with a toast,
 * so the user can press Done again.
 */
package com.quarovel.kingss.Activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarovel.kingss.Appcontroller;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.Util;
import com.quarovel.kingss.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One unit of the pending task type that the task partition passes in ("task", "type_task",
 * "pending_bg", "total"). Done reports it to the backend and returns to the partition, which then
 * fetches its counts again.
 */
public class ActivityTaskAttempt extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_attempt);
        ((TextView) findViewById(R.id.tv_Type)).setText(getIntent().getStringExtra("type_task"));
        ((TextView) findViewById(R.id.tv_Pending)).setText("Pending : " + getIntent().getStringExtra("pending_bg"));
        ((TextView) findViewById(R.id.tv_Total)).setText("Total : " + getIntent().getStringExtra("total"));
        findViewById(R.id.btn_Done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Util.pdialog(this);
        // The same task and type_task extras that filled the screen are sent back, so the backend
        // counts the unit against the approval id and type shown.
        Appcontroller.getInstance().getApi().taskDone(Preference.getUID(), getIntent().getStringExtra("task"),
                getIntent().getStringExtra("type_task")).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                Util.pdialog_dismiss();
                JsonObject body = response.body();
                if (body != null && body.get("flag").getAsString().equals("true")) {
                    // Raised before finishing, so the flag is already set when the partition
                    // screen resumes and decides to fetch its counts again.
                    Util.isTaskFlag = true;
                    finish();
                } else {
                    // A null body (non-2xx status) gets a fixed text; otherwise the backend's own
                    // message is shown.
                    Util.ShowToastMessage(body == null ? "Task not saved" : body.get("message").getAsString());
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
