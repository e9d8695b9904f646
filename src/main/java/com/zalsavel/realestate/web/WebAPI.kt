/*
 * Declares the Retrofit endpoints used by the app. Each returns an RxJava Observable that makes
 * the HTTP call when it is subscribed. Every call except clickToCall is a POST that builds its URL
 * from @Path arguments and sends one request object as the @Body. The user id is in the path of
 * every POST except login.
 */
package com.zalsavel.realestate.web

import com.google.gson.JsonObject
import com.zalsavel.realestate.RequestDAO.CommentsModuleRequestDAO
import com.zalsavel.realestate.RequestDAO.CreateRecordRequestDAO
import com.zalsavel.realestate.RequestDAO.HomeRequestDAO
import com.zalsavel.realestate.RequestDAO.ListModuleRequestDAO
import com.zalsavel.realestate.RequestDAO.LoadCommentsRequestDAO
import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO
import com.zalsavel.realestate.RequestDAO.LoginRequestDAO
import com.zalsavel.realestate.RequestDAO.RelatedModuleSearchRequestDAO
import com.zalsavel.realestate.ResponseDAO.CreateRecord.CreateRecordResponseDAO
import com.zalsavel.realestate.ResponseDAO.SaveRecord.SaveRecordResponseDAO
import com.zalsavel.realestate.ResponseDAO.addcomments.CommentsModuleResponseDAO
import com.zalsavel.realestate.ResponseDAO.detailview.DetailViewResponseDAO
import com.zalsavel.realestate.ResponseDAO.home.HomeResponseDAO
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.ListRecordResponseDAO
import com.zalsavel.realestate.ResponseDAO.loadComments.LoadCommentsResponseDAO
import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO
import com.zalsavel.realestate.ResponseDAO.login.LoginResponseDAO
import com.zalsavel.realestate.ResponseDAO.relatedmodule.RelatedModuleResponseDAO

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WebAPI {

    /**
     * Username and password are each encoded as a URL path segment, in addition to the login body.
     */
    @POST("login/{username}/{password}")
    fun login(@Path("username") username: String, @Path("password") password: String, @Body loginRequestDAO: LoginRequestDAO): Observable<LoginResponseDAO>

    @POST("home/{userid}")
    fun homelistModules(@Path("userid") userid: String, @Body `object`: HomeRequestDAO): Observable<HomeResponseDAO>

    @POST("listModuleRecords/{modulename}/{userid}")
    fun listModuleRecords(@Path("modulename") modulename: String, @Path("userid") userid: String, @Body listModuleRequestDAO: ListModuleRequestDAO): Observable<ListRecordResponseDAO>

    /**
     * Despite the parameter name, the body is a LoadCommentsRequestDAO.
     */
    @POST("GetAllComments/{modulename}/{userid}")
    fun getAllComments(@Path("modulename") modulename: String, @Path("userid") userid: String, @Body listModuleRequestDAO: LoadCommentsRequestDAO): Observable<LoadCommentsResponseDAO>

    /**
     * The path order is module, record, then user, and the body reuses the HomeRequestDAO type.
     */
    @POST("DetailView/{modulename}/{recordid}/{userid}")
    fun getdetailView(@Path("modulename") modulename: String, @Path("recordid") recordId: String, @Path("userid") userId: String, @Body homeRequestDAO: HomeRequestDAO): Observable<DetailViewResponseDAO>

    @POST("createRecords/{modulename}/{userid}")
    fun getCreateRecordList(@Path("modulename") modulename: String, @Path("userid") userid: String, @Body createRecordRequestDAO: CreateRecordRequestDAO): Observable<CreateRecordResponseDAO>

    @POST("GetRelatedModuleSearch/{userid}")
    fun getRelatedModuleSearch(@Path("userid") userid: String, @Body listModuleRequestDAO: RelatedModuleSearchRequestDAO): Observable<RelatedModuleResponseDAO>

    /**
     * SaveRecordsList and update_Location post to the same SaveRecords route. This one sends a raw
     * JsonObject, so any set of fields can be saved. update_Location sends a typed
     * LocationUpdateRequestDAO and parses a LocationResponseDAO.
     */
    @POST("SaveRecords/{modulename}/{userid}")
    fun SaveRecordsList(@Path("modulename") modulename: String, @Path("userid") userid: String, @Body saveUpdateRequestDAO: JsonObject): Observable<SaveRecordResponseDAO>

    @POST("SaveRecords/{modulename}/{userid}")
    fun update_Location(@Path("modulename") modulename: String, @Path("userid") userid: String, @Body saveUpdateRequestDAO: LocationUpdateRequestDAO): Observable<LocationResponseDAO>

    @POST("AddComments/{modulename}/{userid}")
    fun addComments(@Path("modulename") modulename: String, @Path("userid") userid: String, @Body saveUpdateRequestDAO: CommentsModuleRequestDAO): Observable<CommentsModuleResponseDAO>

    /**
     * This is the only GET. It takes three query parameters and reads the response body as a plain
     * String. The path has no leading slash, so it resolves relative to the base URL.
     */
    @GET("phonebridge_admin/twoLegDialAPI")
    fun clickToCall(@Query("UniqueID") UniqueID: String, @Query("Agent") Agent: String, @Query("Customer") Customer: String): Observable<String>
}
