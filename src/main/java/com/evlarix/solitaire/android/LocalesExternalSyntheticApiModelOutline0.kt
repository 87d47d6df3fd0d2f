/*
 * Small helpers that each wrap one constructor or call. They build MediaCodec encryption patterns,
 * build a Comparator from two measurement-library objects, read the first entry of a LocaleList,
 * and make a PriorityQueue ordered by a given comparator.
 */
package com.evlarix.solitaire.android

import android.media.MediaCodec
import android.os.LocaleList
import com.google.android.gms.measurement.internal.zzin
import com.google.android.gms.measurement.internal.zziq
import java.util.Comparator
import java.util.Locale
import java.util.PriorityQueue

object LocalesExternalSyntheticApiModelOutline0 {
    fun createPattern(encryptBlocks: Int, skipBlocks: Int): MediaCodec.CryptoInfo.Pattern {
        return MediaCodec.CryptoInfo.Pattern(encryptBlocks, skipBlocks)
    }

    fun noOp() {
    }

    /**
     * Both counts are zero: no encrypted blocks and no skipped blocks.
     */
    fun createPattern(): MediaCodec.CryptoInfo.Pattern {
        return MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    fun createComparator(): Comparator<*> {
        // Comparator.comparing with two arguments sorts by the key the first one extracts,
        // compared by the second one.
        return Comparator.comparing(zzin.zza, zziq.zza)
    }

    fun firstLocale(list: LocaleList): Locale {
        return list.get(0)
    }

    /**
     * The queue head is whichever element the comparator ranks smallest.
     */
    fun <T> createPriorityQueue(comparator: Comparator<T>): PriorityQueue<T> {
        return PriorityQueue(comparator)
    }
}
