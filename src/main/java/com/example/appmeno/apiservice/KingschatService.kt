/*
 * Retrofit interface for the token endpoint: both calls POST to the same oauth2/token path and
 * differ only in body and reply types.
 */
package com.example.appmeno.apiservice

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface KingschatService {
    @POST("oauth2/token")
    fun createToken(@Body body:AccessTokenRequest): Call<AccessTokenResponse>

    @POST("oauth2/token")
    fun refreshToken(@Body body: RefreshTokenRequest):Call<RefreshTokenResponse>
}
