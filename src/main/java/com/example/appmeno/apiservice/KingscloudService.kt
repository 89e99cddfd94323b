/*
 * Retrofit interface for a cloud storage API whose requests and replies are protobuf messages, as
 * set by the Accept and Content-Type headers on each method. Every call takes the Authorization
 * header value exactly as passed, so the caller must supply the complete value. Folders and files
 * are addressed through ids or paths placed in the URL, and each method returns an unexecuted Call
 * that the caller must run.
 */
package com.example.appmeno.apiservice

import com.obrenia.kingslogin.model.CreateFolderRequest
import com.obrenia.kingslogin.model.CreateFolderResponse
import com.obrenia.kingslogin.model.DownloadPresignedUrlResponse
import com.obrenia.kingslogin.model.FilePresignedUrlRequest
import com.obrenia.kingslogin.model.FilePresignedUrlResponse
import com.obrenia.kingslogin.model.ItemsResponse
import com.obrenia.kingslogin.model.StatusChangeResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface KingscloudService {

    /**
     * Asks the server for a presigned URL for an upload; the file bytes are not sent through this
     * interface.
     */
    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    @POST("files")
    fun createPreSignedUrlForUpload(
        @Header("Authorization") authToken: String,
        @Body request: FilePresignedUrlRequest
    ): Call<FilePresignedUrlResponse>


    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    @POST("folders")
    fun createDirectory(
        @Header("Authorization") authToken: String,
        @Body request: CreateFolderRequest
    ): Call<CreateFolderResponse>

    /**
     * The path argument fills the {path} segment and is URL-encoded by Retrofit, so any slash in
     * it is escaped rather than read as a separator.
     */
    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    @PUT("files/{path}/status")
    fun changeStatusOfFile(
        @Header("Authorization") authToken: String,
        @Path("path") path: String
    ): Call<StatusChangeResponse>

    /**
     * Same endpoint as getItemsOfDirectory plus a next_token query parameter; the parameter is
     * non-null, so a call without a token must use the other method.
     */
    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    @GET("folders/{id}/items")
    fun getItemsOfDirectoryWithNextToken(
        @Header("Authorization") authToken: String,
        @Path("id") id: String,
        @Query("next_token") nextToken: String
    ): Call<ItemsResponse>

    /**
     * Lists the items of the folder whose id fills the {id} segment, sending no next_token.
     */
    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    @GET("folders/{id}/items")
    fun getItemsOfDirectory(
        @Header("Authorization") authToken: String,
        @Path("id") id: String
    ): Call<ItemsResponse>

    /**
     * Calls items/user with folder_name as search_phrase, and the reply is the same ItemsResponse
     * type as a folder listing.
     */
    @GET("items/user")
    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    fun getDirectory(
        @Header("Authorization") authToken: String,
        @Query("search_phrase") folder_name: String
    ): Call<ItemsResponse>

    /**
     * Requests the download URL reply for the file id in the {id} segment; no body is sent.
     */
    @GET("files/{id}/download")
    @Headers("Accept: application/x-protobuf", "Content-Type: application/x-protobuf")
    fun generateUrlForFileDownload(
        @Header("Authorization") authToken: String,
        @Path("id") id: String
    ): Call<DownloadPresignedUrlResponse>


}
