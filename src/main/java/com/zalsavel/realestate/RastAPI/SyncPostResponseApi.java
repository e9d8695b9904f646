package com.zalsavel.realestate.RastAPI;

import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The check-in / check-out endpoint of WebAPI.update_Location, as a plain Call for the screens
 * that build their own client.
 */
public interface SyncPostResponseApi {

    @POST("SaveRecords/{modulename}/{userid}")
    Call<LocationResponseDAO> getlocationUpdate(@Path("modulename") String modulename, @Path("userid") String userid, @Body LocationUpdateRequestDAO locationUpdateRequestDAO);
}
