/*
 * Lists four approval-id tiles and shows the pending and total view, click and install counts for
 * the selected one, as fetched from the server. Tapping a tile stores its number in Task, redraws
 * the strip with that tile enlarged and requests that task's counts. The response fills the shared
 * string fields and the six count labels. The start button reads those same fields: it shows a
 * completion dialog when nothing is pending, and otherwise opens ActivityTaskAttempt for the first
 * category with a positive pending count.
 */
package com.quarovel.kingss.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarovel.kingss.Appcontroller;
import com.quarovel.kingss.CommonClass.Preference;
import com.quarovel.kingss.CommonClass.TypefaceSpan;
import com.quarovel.kingss.CommonClass.Util;
import com.quarovel.kingss.Model.PendingWorkTaskResponse;
import com.quarovel.kingss.R;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityTaskPartition extends AppCompatActivity implements View.OnClickListener {

    HorizontalScrollView horizontalScrollView;
    private LinearLayout linear, ll_MainLayout;
    private TextView textView, tv_VTotal, tv_VCount, tv_CTotal, tv_CCount, tv_INTotal, tv_INCount;
    private Button btn_TStart;
    /**
     * Step count for the current task. Each successful response rebuilds it from the total views,
     * plus one for a click step and one for an install step.
     */
    private int Total_View = 0;

    /**
     * Pending counts start at "0", so pressing start before any response arrives shows the
     * completion dialog. Every count is kept as the server's string and parsed with
     * Integer.valueOf wherever it is compared numerically.
     */
    private String Task = "", Views = "0", Clicks = "0", Installs = "0",
            TotalViews = "", TotalClicks = "", TotalInstalls = "";

    /**
     * Shows the progress dialog and asynchronously requests the pending work for the stored user
     * id and the current Task. The dialog is dismissed on a success, a non-success status and a
     * network failure alike.
     */
    private void AttemptGetTask() {
        Util.pdialog(ActivityTaskPartition.this);
        Appcontroller.getInstance().getApi().getDataPendingWorkTask(Preference.getUID(), Task).
                enqueue(new Callback<PendingWorkTaskResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PendingWorkTaskResponse> call, @NonNull Response<PendingWorkTaskResponse> response) {
                        Log.e("response", "data: " + new Gson().toJson(response.body()));
                        if (response.isSuccessful()) {
                            Util.pdialog_dismiss();
                            // Fields and labels change only when the flag is "true". Otherwise the
                            // previous task's counts stay on screen and are still used by the
                            // start button.
                            if (response.body().getFlag().equals("true")) {
                                Views = response.body().getImpression();
                                Clicks = response.body().getClick();
                                Installs = response.body().getDownload();
                                TotalViews = response.body().getTotal_impression();
                                // The server's count strings must be decimal integers, because
                                // they are parsed here and in the checks below.
                                Total_View = Integer.valueOf(TotalViews);
                                TotalClicks = response.body().getTotal_click();
                                TotalInstalls = response.body().getTotal_download();
                                tv_CCount.setText(Clicks);
                                tv_VCount.setText(Views);
                                tv_INCount.setText(Installs);
                                tv_VTotal.setText(TotalViews);
                                tv_CTotal.setText(TotalClicks);
                                tv_INTotal.setText(TotalInstalls);
                                // Adds a click step only when both the pending and the total
                                // clicks are positive. For example, Clicks "2" with TotalClicks
                                // "5" adds one, while Clicks "0" adds nothing.
                                if ((!Clicks.equals("0") || !TotalClicks.equals("0")) && Integer.valueOf(Clicks) > 0 && Integer.valueOf(TotalClicks) > 0) {
                                    Total_View = Total_View + 1;
                                }
                                // Same rule for installs. Installs "1" with TotalInstalls "1" adds
                                // one.
                                if ((!Installs.equals("0") || !TotalInstalls.equals("0")) && Integer.valueOf(Installs) > 0 && Integer.valueOf(TotalInstalls) > 0) {
                                    Total_View = Total_View + 1;
                                }
                                // When no clicks or installs are pending but either total is
                                // positive, one step is still counted, e.g. TotalViews "10",
                                // Clicks "0", Installs "0", TotalClicks "3" gives 11.
                                if (Installs.equals("0") && Clicks.equals("0") && (Integer.valueOf(TotalClicks) > 0 || Integer.valueOf(TotalInstalls) > 0)) {
                                    Total_View = Total_View + 1;
                                }
                            }
                        } else {
                            Util.pdialog_dismiss();
                        }
                    }
                    @Override
                    public void onFailure (Call < PendingWorkTaskResponse > call, Throwable e){
                        Util.pdialog_dismiss();
                        Util.ShowToastMessage(e.getMessage());
                    }
                });
    }

    /**
     * Builds the initial strip of four tiles with view ids 0 to 3, labelled 1 to 4, all at 20sp.
     * No tile is enlarged here, even when Task already holds a value from the intent.
     */
    private void AddApprovalIds() {
        for (int i = 0; i < 4; i++) {
            textView =new TextView(this);
            textView.setId(i);
            textView.setPadding(8, 8, 8, 8);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight(230);
            textView.setWidth(500);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            textView.setTextSize(20.0f);
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg2));
            textView.setText(" Approval Id : " +(i+1)+"      ");
            // Copies the loop index into a final local so the listener can capture it; tile i sets
            // Task to the string i+1. The tap has an effect only when the connectivity check
            // passes.
            final int position =i;
            // Setting a click listener for each listed items
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Util.isInterNetAvailable(ActivityTaskPartition.this,true)) {
                        Task = (position+1)+"";
                        RebuildApprovalIds();
                        AttemptGetTask();
                    }
                }
            });
            // The textView field is overwritten on each pass, so after the loop it refers only to
            // the last tile.
            linear.addView(textView);
        }
    }

    /**
     * Recreates the four tiles and enlarges to 35sp the one whose index is Task minus one. For
     * example, Task "3" matches i == 2, the third tile. A Task outside "1" to "4" leaves every
     * tile at 20sp. The new tiles get the same listener, so every later tap rebuilds the strip
     * again.
     */
    private void RebuildApprovalIds() {
        // Clearing first keeps each rebuild from adding a second set of tiles after the old ones.
        linear.removeAllViews();
        for (int i = 0; i < 4; i++) {
            textView =new TextView(this);
            textView.setId(i);
            textView.setPadding(8, 8, 8, 8);
            textView.setGravity(Gravity.CENTER);
            textView.setHeight(230);
            textView.setWidth(500);
            textView.setTextColor(getResources().getColor(R.color.colorWhite));
            if (Task.equals("1") && i == 0) {
                textView.setTextSize(35.0f);
                textView.setText("  Approval Id :" + (i + 1) + "   ");
            }
            else if (Task.equals("2") && i == 1) {
                textView.setTextSize(35.0f);
                textView.setText("  Approval Id : " + (i + 1) + "   ");
            }
            else if(Task.equals("3") && i == 2) {
                textView.setTextSize(35.0f);
                textView.setText("  Approval Id : " + (i + 1) + "   ");
            }
            else if (Task.equals("4") && i == 3) {
                textView.setTextSize(35.0f);
                textView.setText("  Approval Id : " + (i + 1) + "   ");
            }
            else{
                textView.setTextSize(20.0f);
                textView.setText("  Approval Id : " + (i + 1) + "   ");
            }
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg2));
            final int position =i;
            // Setting a click listener for each listed items
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (Util.isInterNetAvailable(ActivityTaskPartition.this,true)) {
                        Task = (position+1)+ "";
                        RebuildApprovalIds();
                        AttemptGetTask();
                    }


                }
            });
            linear.addView(textView);

        }

    }

    /**
     * Must run after setContentView, since every lookup depends on that layout. It also makes this
     * activity the start button's listener and applies the font styles to the whole main layout.
     */
    private void findView() {
        ll_MainLayout = (LinearLayout) findViewById(R.id.ll_MainLayout);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
        linear = (LinearLayout) findViewById(R.id.linear);
        tv_VCount = (TextView) findViewById(R.id.tv_VCount);
        tv_CCount = (TextView) findViewById(R.id.tv_CCount);
        tv_INCount = (TextView) findViewById(R.id.tv_INCount);
        tv_VTotal = (TextView) findViewById(R.id.tv_VTotal);
        tv_CTotal = (TextView) findViewById(R.id.tv_CTotal);
        tv_INTotal = (TextView) findViewById(R.id.tv_INTotal);
        btn_TStart = (Button) findViewById(R.id.btn_TStart);
        btn_TStart.setOnClickListener(this);
        Util.setFontStyles(ll_MainLayout);
    }

    /**
     * Shows a custom dialog with the given message. It cannot be cancelled by back or an outside
     * touch, so only its button closes it. The default window background is replaced with a
     * transparent one.
     */
    public void TaskCompletedDialog(Activity activity, String message) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.task_complete_dialog);
        TextView tv = (TextView) dialog.findViewById(R.id.text_dialog);
        tv.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.btn_dialog);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_TStart) {
            // All three pending counts are "0" both before any response and after the server
            // reports nothing left.
            if (Views.equals("0") && Clicks.equals("0") && Installs.equals("0")) {
                TaskCompletedDialog(ActivityTaskPartition.this,"Task Completed");
            } else {
                Intent intent = new Intent(getApplicationContext(), ActivityTaskAttempt.class);
                // If ActivityTaskAttempt is already in the task stack, the activities above it are
                // cleared rather than a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("task", Task);
                // Views take priority, then clicks, then installs. For example, Views "0" with
                // Clicks "4" sends the Click type, TotalClicks and "4". If none of the three is
                // positive, only the task extra is sent but the activity is still started.
                if (Integer.valueOf(Views) > 0) {
                    intent.putExtra("type_task", getString(R.string.View));
                    intent.putExtra("total", TotalViews);
                    intent.putExtra("pending_bg", Views);
                } else if (Integer.valueOf(Clicks) > 0) {
                    intent.putExtra("type_task", getString(R.string.Click));
                    intent.putExtra("total", TotalClicks);
                    intent.putExtra("pending_bg", Clicks);
                } else if (Integer.valueOf(Installs) > 0) {
                    intent.putExtra("type_task", getString(R.string.Install));
                    intent.putExtra("total", TotalInstalls);
                    intent.putExtra("pending_bg", Installs);
                }
                startActivity(intent);
            }

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_partition);
        findView();
        Util.CurrentDateCheck();
        // Task comes from the launching intent before the title and the first fetch use it.
        Task = getIntent().getStringExtra("task");
        SpannableString s = new SpannableString("Approval Id");
        s.setSpan(new TypefaceSpan(this, "DDINExp.otf"), 0, s.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title is the styled text "Approval Id" followed by a space and the task number.
        getSupportActionBar().setTitle(TextUtils.concat(s, " " + Task));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        try {
            // Retries a full-screen ad load when an earlier one was flagged as failed. The flag is
            // cleared first, so each failure triggers one retry. NullPointerException is caught so
            // an ad problem does not stop screen setup.
            if (Util.isFailedLiv) {
                Util.isFailedLiv = false;
                Util.SpecificFullScreenAdLiv(Task);
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        try {
            // Same one-shot retry for the second ad kind, also shielded from NullPointerException.
            if (Util.isFailedAdsLiv) {
                Util.isFailedAdsLiv = false;
                Util.AudioFullScreenAdLoadLiv();
            }
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }
        // Tiles are built before the first fetch, so they are on screen while the request is in
        // flight.
        AddApprovalIds();
        if (Util.isInterNetAvailable(ActivityTaskPartition.this, true)) {
            AttemptGetTask();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The action bar's up arrow closes this screen rather than navigating to a declared
            // parent.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The shared flag is reset as it is read, so each time it is set elsewhere this screen
        // refetches its counts only once, and only when the connectivity check passes.
        if (Util.isTaskFlag) {
            Util.isTaskFlag = false;
            if (Util.isInterNetAvailable(ActivityTaskPartition.this, true)) {
                AttemptGetTask();
            }
        }
        super.onResume();
    }
}
