/*
 * Body for createToken; the fields are sent under their snake_case names.
 */
package com.example.appmeno.apiservice

data class AccessTokenRequest(
    val grant_type: String,
    val client_id: String,
    val code: String
)
