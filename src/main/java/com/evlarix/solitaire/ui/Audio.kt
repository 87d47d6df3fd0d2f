/*
 * Plays three sounds through one shared SoundPool of up to four streams. The pool and each Sound
 * are made on first use, and loading a sound reads context, so context must be set before the
 * first play.
 */
package com.evlarix.solitaire.ui

import android.content.Context
import android.media.SoundPool
import com.evlarix.solitaire.R

/** The game's three sounds; MainActivity sets context before any is played. */
object Audio {
    lateinit var context: Context

    val pool: SoundPool by lazy { SoundPool.Builder().setMaxStreams(4).build() }

    val addCard by lazy { Sound(R.raw.add_card) }
    val draw by lazy { Sound(R.raw.draw) }
    val jiggle by lazy { Sound(R.raw.jiggle) }

    class Sound(resId: Int) {
        private val soundId = pool.load(context, resId, 1)

        fun play() {
            // The sound plays at full volume on both channels, with priority 1, no loop and normal
            // rate.
            pool.play(soundId, 1f, 1f, 1, 0, 1f)
        }
    }
}
