/*
 * Declares a handler for activity results; Factory.create returns a new CallbackManagerImpl on
 * each call, so callers depend only on the interface.
 */
package com.obrenia.kingslogin

import android.content.Intent
import com.obrenia.kingslogin.impl.CallbackManagerImpl

interface CallbackManager {

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

    object Factory {

        fun create(): CallbackManager {
            return CallbackManagerImpl()
        }
    }

}
