/*
 * Stores the Application given to init; it stays null until init is called.
 */
package com.brasano.android.olive

import android.app.Application

object CbyOliveTools {

    var application: Application? = null

    fun init(application: Application) {
        this.application = application
    }

}
