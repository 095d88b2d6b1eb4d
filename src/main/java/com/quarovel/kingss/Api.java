/*
 * Declares the three form-encoded backend calls. Retrofit resolves each relative path against the
 * base address and sends each @Field name as a form key, e.g. mobile_no=123 for login.
 */
package com.quarovel.kingss;

import com.google.gson.JsonObject;
import com.quarovel.kingss.Model.PendingWorkTaskResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's backend: form POSTs answering JSON.
 */
public interface Api {

    @FormUrlEncoded
    @POST("login")
    Call<JsonObject> login(@Field("mobile_no") String mobileNo);

    @FormUrlEncoded
    @POST("pending_work_task")
    Call<PendingWorkTaskResponse> getDataPendingWorkTask(@Field("user_id") String uid, @Field("task") String task);

    @FormUrlEncoded
    @POST("task_done")
    Call<JsonObject> taskDone(@Field("user_id") String uid, @Field("task") String task, @Field("type_task") String typeTask);
}
