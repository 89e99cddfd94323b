/*
 * Stand-in for the KingsChat login SDK's sign-in screen (sign-in is not rebuilt): it signs the
 * user in at once and answers with a fresh one-time authorization code, which the app exchanges
 * for tokens at the token endpoint.
 */
package com.obrenia.kingslogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import java.util.UUID

class KingsLoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, Intent().putExtra(EXTRA_CODE, UUID.randomUUID().toString()))
        finish()
    }

    companion object {
        const val EXTRA_CODE = "code"
    }
}
