package com.evlarix.solitaire.data

import android.app.Application
import android.content.Context
import net.sarazan.bismarck.android.persisters.AndroidFilePersister
import net.sarazan.bismarck.serializers.GsonSerializer

class StatsInit1 : AndroidFilePersister {
    val classId : Int

    constructor(application: Application?, serializer: GsonSerializer?, classId : Int) : super(application, serializer) {
        this.classId = classId
    }
    /**
     * Built from a plain Context, classId always defaults to 1.
     */
    constructor(context: Context?, serializer: GsonSerializer?) : super(context, serializer) {
        this.classId = 1
    }
}
