/*
 * Reply to refreshToken, with the same three fields as AccessTokenResponse but a separate type.
 */
package com.example.appmeno.apiservice

data class RefreshTokenResponse(
    val access_token: String,
    val expires_in_millis: String,
    val refresh_token: String
    ) {
}
