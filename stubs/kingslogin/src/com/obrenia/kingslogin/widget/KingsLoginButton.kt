/*
 * Stand-in for the KingsChat login SDK's KingsLoginButton: a click starts the stand-in sign-in
 * screen for a result, which comes back through the activity's onActivityResult.
 */
package com.obrenia.kingslogin.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.Button
import com.obrenia.kingslogin.KingsLoginActivity
import com.obrenia.kingslogin.KingsLoginManager

class KingsLoginButton(context: Context, attrs: AttributeSet?) : Button(context, attrs) {

    init {
        setOnClickListener {
            (context as Activity).startActivityForResult(
                Intent(context, KingsLoginActivity::class.java), KingsLoginManager.REQUEST_CODE)
        }
    }
}
