/*
 * Stand-in for the KingsChat login SDK's KingsLoginManager (the SDK is not served; sign-in is
 * not rebuilt): registers the callback that CallbackManagerImpl hands the sign-in outcome to.
 */
package com.obrenia.kingslogin

import com.obrenia.kingslogin.impl.CallbackManagerImpl

class KingsLoginManager {

    fun registerCallback(callbackManager: CallbackManager, callback: KingsLoginCallback) {
        (callbackManager as CallbackManagerImpl).callback = callback
    }

    companion object {
        /** Request code the sign-in screen is started with and answers to. */
        const val REQUEST_CODE = 0x4b43

        private val instance = KingsLoginManager()

        fun getInstance(): KingsLoginManager = instance
    }
}
