package com.evlarix.solitaire.analytics

import android.content.Context

/** The source of deal seeds; it keeps the application context that SolitaireApp gives it. */
object Seeds {
    lateinit var context: Context

    fun init(context: Context) {
        this.context = context.applicationContext
    }
}
