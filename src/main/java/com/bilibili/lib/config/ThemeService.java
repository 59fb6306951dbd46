/*
 * Retrofit declaration of a GET request for theme data, sending CPU architecture, the mpi_id,
 * mpi_type and mpi_model values and an access key as query parameters.
 */
package com.bilibili.lib.config;

import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.call.BiliCall;

import retrofit2.http.BaseUrl;
import retrofit2.http.GET;
import retrofit2.http.Query;

@BaseUrl("https://api.video.example")
public interface ThemeService {
    @GET("/x/tv/theme")
    BiliCall<GeneralResponse<String>> fetchTheme(@Query("cpu") String cPUArchitecture, @Query("mpi_id") String mPIId, @Query("mpi_type") String mPIType, @Query("mpi_model") String mPIModel, @Query("access_key") String accessKey);
}
