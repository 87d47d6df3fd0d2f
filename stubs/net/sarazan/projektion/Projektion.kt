// Stand-in for the projektion library (not served): projekt(view).drag() makes the view follow the finger
// for the rest of the touch under way, by reading the window's touch events; when the touch ends, onRelease
// hears where, in screen coordinates.
package net.sarazan.projektion

import android.app.Activity
import android.content.ContextWrapper
import android.view.MotionEvent
import android.view.View
import android.view.Window

fun projekt(view: View) = Projektion(view)

class Projektion(val view: View) {

    fun drag() {
        var context = view.context
        while (context !is Activity) context = (context as? ContextWrapper)?.baseContext ?: return
        val drag = current ?: Drag(context.window).also { current = it }
        drag.views.add(view)
        // drawn above the views beside it and beside its parents while it is carried
        var raised: View? = view
        while (raised != null && raised !== context.window.decorView) {
            drag.raised.putIfAbsent(raised, raised.z)
            raised.z = 1f
            raised = raised.parent as? View
        }
    }

    private class Drag(val window: Window, val base: Window.Callback = window.callback) : Window.Callback by base {
        val views = ArrayList<View>()
        val raised = HashMap<View, Float>()
        var lastX = Float.NaN
        var lastY = Float.NaN

        init {
            window.callback = this
        }

        override fun dispatchTouchEvent(event: MotionEvent): Boolean {
            if (!lastX.isNaN()) {
                for (v in views) {
                    v.translationX += event.rawX - lastX
                    v.translationY += event.rawY - lastY
                }
            }
            lastX = event.rawX
            lastY = event.rawY
            val handled = base.dispatchTouchEvent(event)
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                window.callback = base
                current = null
                for ((v, z) in raised) v.z = z
                onRelease?.invoke(event.rawX, event.rawY)
            }
            return handled
        }
    }

    companion object {
        private var current: Drag? = null

        /** Told where the finger left the screen when a drag ends. */
        var onRelease: ((x: Float, y: Float) -> Unit)? = null
    }
}
