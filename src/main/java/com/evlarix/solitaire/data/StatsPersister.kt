package com.evlarix.solitaire.data

import android.app.Application
import android.content.Context
import net.sarazan.bismarck.android.persisters.AndroidFilePersister
import net.sarazan.bismarck.serializers.GsonSerializer

class StatsPersister<T> : AndroidFilePersister<T> {
    val classId : Int

    constructor(application: Application?, serializer: GsonSerializer<T>?, classId : Int) : super(application, serializer) {
        this.classId = classId
    }
    /**
     * Built from a plain Context, classId always defaults to 1.
     */
    constructor(context: Context?, serializer: GsonSerializer<T>?) : super(context, serializer) {
        this.classId = 1
    }

    /** Each classId keeps its own file: 0 draw-1 stats, 2 draw-3 stats, 1 the game tracking session. */
    override fun getFileName() = "stats_$classId"
}
