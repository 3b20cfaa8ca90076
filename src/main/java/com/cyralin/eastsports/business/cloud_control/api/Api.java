/*
 * Declares the one Retrofit GET call that downloads the cloud-control JSON as a raw body from a
 * fixed absolute URL.
 */
package com.cyralin.eastsports.business.cloud_control.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Api {
    String CLOUD_CONTROL_URL = "https://m.sports.example/data/app/yk.js";
    @GET(CLOUD_CONTROL_URL)
    Call<ResponseBody> getCloudProperty();
}
