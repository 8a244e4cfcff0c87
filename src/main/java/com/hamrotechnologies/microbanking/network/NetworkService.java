/*
 * Declares the device-token registration as a Retrofit interface; its relative path resolves
 * against the base URL of the Retrofit that creates it.
 */
package com.hamrotechnologies.microbanking.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/** The bank server's API as this app calls it. */
public interface NetworkService {
    /**
     * Fields go in a form body, such as deviceToken=t1&fcmProject=icloudServicesV3.
     */
    @FormUrlEncoded
    @POST("api/device/register")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String authorization, @Field("deviceToken") String deviceToken, @Field("fcmProject") String fcmProject);
}
