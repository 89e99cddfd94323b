/*
 * Reports a login outcome: a token with its scopes, a cancellation, or a KingsLoginException.
 */
package com.obrenia.kingslogin

import com.obrenia.kingslogin.model.KcScopes

interface KingsLoginCallback {

    fun onSuccess(token: String, scopes: KcScopes)
    fun onCancel()
    fun onError(error: KingsLoginException)

}
