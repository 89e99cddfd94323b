/*
 * Stand-in for the KingsChat login SDK's KingsLogin helper: the stand-in sign-in needs no setup,
 * so init has nothing to do.
 */
package com.obrenia.kingslogin.helper

import android.content.Context

object KingsLogin {

    fun init(context: Context) {
    }
}
