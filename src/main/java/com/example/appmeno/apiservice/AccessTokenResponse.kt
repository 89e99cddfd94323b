/*
 * Reply to createToken; the expiry is a String, not a number.
 */
package com.example.appmeno.apiservice

data class AccessTokenResponse(
    val access_token: String,
    val expires_in_millis: String,
    val refresh_token: String
)
