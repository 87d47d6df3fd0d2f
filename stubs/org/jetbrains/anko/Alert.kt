// Stand-in for anko's alert builder (anko is not served), for platform fragments, over android.app.AlertDialog.
package org.jetbrains.anko

import android.app.AlertDialog
import android.app.Fragment
import android.content.Context
import android.content.DialogInterface

fun Fragment.alert(init: AlertBuilder.() -> Unit) = AlertBuilder(activity).apply(init)

class AlertBuilder(context: Context) {
    private val builder = AlertDialog.Builder(context)

    // Reading title gives back the last value set here, unlike anko, whose builder offers no
    // usable getter.
    var title: CharSequence = ""
        set(value) {
            field = value
            builder.setTitle(value)
        }

    var message: CharSequence = ""
        set(value) {
            field = value
            builder.setMessage(value)
        }

    fun positiveButton(text: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setPositiveButton(text) { dialog, _ -> onClicked(dialog) }
    }

    fun negativeButton(text: String, onClicked: (dialog: DialogInterface) -> Unit) {
        builder.setNegativeButton(text) { dialog, _ -> onClicked(dialog) }
    }

    fun show(): AlertDialog = builder.show()
}
