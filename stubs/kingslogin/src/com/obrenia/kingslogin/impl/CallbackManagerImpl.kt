/*
 * Stand-in for the KingsChat login SDK's CallbackManagerImpl: hands the outcome of the stand-in
 * sign-in screen to the KingsLoginCallback that KingsLoginManager registered.
 */
package com.obrenia.kingslogin.impl

import android.app.Activity
import android.content.Intent
import com.obrenia.kingslogin.CallbackManager
import com.obrenia.kingslogin.KingsLoginActivity
import com.obrenia.kingslogin.KingsLoginCallback
import com.obrenia.kingslogin.KingsLoginException
import com.obrenia.kingslogin.KingsLoginManager
import com.obrenia.kingslogin.model.KcScopes

class CallbackManagerImpl : CallbackManager {

    var callback: KingsLoginCallback? = null

    /**
     * True when the result is the sign-in screen's, so the caller stops there.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != KingsLoginManager.REQUEST_CODE) return false
        val code = data?.getStringExtra(KingsLoginActivity.EXTRA_CODE)
        when {
            resultCode == Activity.RESULT_CANCELED -> callback?.onCancel()
            code != null -> callback?.onSuccess(code, KcScopes())
            else -> callback?.onError(KingsLoginException("Sign-in gave no authorization code"))
        }
        return true
    }
}
