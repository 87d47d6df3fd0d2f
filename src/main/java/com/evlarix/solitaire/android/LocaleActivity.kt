/*
 * Builds a ListView in code from the language tags in Locales.supported, parsed into Locale
 * objects. A tap sets RESULT_OK and finishes the activity, so the caller receives the pick in its
 * activity result.
 */
package com.evlarix.solitaire.android

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import java.util.Locale

/** Lists the supported languages; the one picked goes back as the Locale under "locale". */
class LocaleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val locales = Locales.supported.map { Locale.forLanguageTag(it) }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(this@LocaleActivity, android.R.layout.simple_list_item_1, locales.map { Locales.getName(it) })
            // The position indexes locales directly because the adapter's names are mapped from
            // that same list in the same order.
            setOnItemClickListener { _, _, position, _ ->
                setResult(RESULT_OK, Intent().putExtra("locale", locales[position]))
                finish()
            }
        })
    }
}
