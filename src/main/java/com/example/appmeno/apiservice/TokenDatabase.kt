package com.example.appmeno.apiservice

import android.content.Context

/**
 * Keeps the KingsChat access and refresh tokens in SharedPreferences.
 */
class TokenDatabase(context: Context) {

    private val preferences = context.getSharedPreferences("TokenDatabase", Context.MODE_PRIVATE)

    private val accessToken: String
        get() = preferences.getString("access_token", "")!!

    val refreshToken: String
        get() = preferences.getString("refresh_token", "")!!

    fun putAccessToken(token: String) {
        // apply writes to disk in the background, but the new value can be read from these
        // preferences at once.
        preferences.edit().putString("access_token", token).apply()
    }

    fun putRefreshToken(token: String) {
        preferences.edit().putString("refresh_token", token).apply()
    }

    /**
     * The Authorization header value of the KingsCloud calls.
     */
    fun getAuthorizationToken(): String = "Bearer $accessToken"
}
