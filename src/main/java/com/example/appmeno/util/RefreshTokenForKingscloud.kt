/*
 * Exchanges the stored refresh token for a new token pair. getRefreshToken builds a refresh_token
 * grant from the client_id string resource and the current refresh token in TokenDatabase, then
 * sends it through Services.kingschat. On a response with a body, it writes both returned tokens
 * back to that database and then calls onUpdate. Transport failures are only logged.
 */
package com.example.appmeno.util

import android.content.Context
import android.util.Log
import com.example.appmeno.apiservice.RefreshTokenRequest
import com.example.appmeno.apiservice.RefreshTokenResponse
import com.example.appmeno.apiservice.Services
import com.example.appmeno.apiservice.TokenDatabase
import com.notes.org.R
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RefreshTokenForKingscloud{

    /**
     * Its callback runs only after both new tokens have been stored, so the listener can read the
     * fresh access token from TokenDatabase.
     */
    interface onUpdateToken{
        fun tokenUpdatedSuccessfully()
    }

    companion object {
        fun getRefreshToken(context: Context, onUpdate: onUpdateToken) {
            val tokenDatabase = TokenDatabase(context)
            Log.e("getRefreshToken>>", "calling with token")
            Log.e(
                "getRefreshToken>>",
                "calling with refresh_token"
            )

            val requestForRefreshToken = RefreshTokenRequest(
                "refresh_token",
                context.getResources().getString(R.string.client_id),
                tokenDatabase.refreshToken
            )
            // Retrofit's enqueue runs the call asynchronously, so getRefreshToken returns before
            // any token is saved; callers must wait for tokenUpdatedSuccessfully.
            Services.kingschat.refreshToken(requestForRefreshToken)
                .enqueue(object : Callback<RefreshTokenResponse> {
                    override fun onResponse(
                        call: Call<RefreshTokenResponse>,
                        response: Response<RefreshTokenResponse>
                    ) {
                        Log.e("getRefreshToken>>", "onResponse  : " + response.toString())
                        // An error status (an expired or revoked refresh token) has no body: like
                        // a failure, it is only logged and onUpdate is not called.
                        if (response.body() == null) return
                        tokenDatabase.putAccessToken(response.body()!!.access_token.toString() + "")
                        tokenDatabase.putRefreshToken(response.body()!!.refresh_token.toString() + "")
                        // Both writes have finished by this point, with the access token saved
                        // before the refresh token.
                        onUpdate.tokenUpdatedSuccessfully()
                    }

                    override fun onFailure(call: Call<RefreshTokenResponse>, t: Throwable) {
                        Log.e("getRefreshToken>>", "onFailure  : " + t.toString())
                    }
                })

        }
    }
}
