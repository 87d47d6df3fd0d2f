/*
 * Measures play time as a list of start/stop intervals, so a timer can be paused and resumed.
 * start clears the list and opens the first interval, pause closes the open interval, and resume
 * opens a new one only after a pause. The elapsed time is the sum of all intervals, and an open
 * interval counts up to the current time.
 */
package com.evlarix.solitaire.utils

import java.io.Serializable

class Stopwatch : Serializable {
    companion object {
        private const val serialVersionUID = 3301164728589490344L
    }

    val intervals: ArrayList<Interval>

    fun getElapsed(): Long = intervals.map(Interval::getElapsed).sum()

    fun pause() {
        // This only closes an interval that is still open, so calling pause twice has no further
        // effect.
        if (!intervals.isEmpty() && intervals.lastOrNull()?.stop == null)
            intervals.last().stop = System.currentTimeMillis()
    }

    fun resume(initial: Boolean = false) {
        // Without initial, this does nothing on an empty stopwatch or while an interval is open,
        // so resume before start is ignored.
        if (initial || (!intervals.isEmpty() && intervals.lastOrNull()?.stop != null)) {
            intervals.add(Interval(System.currentTimeMillis(), null))
        }
    }

    fun start() {
        intervals.clear()
        resume(initial = true)
    }

    constructor() {
        this.intervals = arrayListOf()
    }

    constructor(intervals: ArrayList<Interval>) {
        // Each Interval is copied because its stop field is mutable, so pausing a copy leaves the
        // source unchanged.
        this.intervals = ArrayList(intervals.map(Interval::copy))
    }

    fun copy(): Stopwatch {
        return Stopwatch(intervals)
    }

    override fun equals(other: Any?): Boolean {
        return other is Stopwatch && other.intervals.equals(intervals)
    }

    override fun hashCode(): Int {
        return intervals.hashCode()
    }

    data class Interval(val start: Long, var stop: Long?) : Serializable {
        companion object {
            private const val serialVersionUID = -1201000531523294194L
        }

        /**
         * For example, with start 1000, stop null and the time now 1500, this returns 500.
         */
        fun getElapsed(): Long = (stop ?: System.currentTimeMillis()) - start
    }
}
