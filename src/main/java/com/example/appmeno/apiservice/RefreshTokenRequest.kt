/*
 * Body for refreshToken, which sends a refresh token instead of an authorization code.
 */
package com.example.appmeno.apiservice

data class RefreshTokenRequest(
    val grant_type: String,
    val client_id: String,
    val refresh_token:String
) {
}
