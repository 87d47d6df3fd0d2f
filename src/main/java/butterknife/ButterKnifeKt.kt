package butterknife

import android.app.Activity
import android.app.Fragment
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Each read of the delegate looks the view up again, with no caching, and throws
 * IllegalStateException naming the property when the id has no match.
 */
fun <V : View> Activity.bindView(id : Int): Lazy<Activity, V> = Lazy(required(id, viewFinder))

// Property delegate that resolves its value through the given initializer on each access
class Lazy<T, V>(private val initializer: (T, KProperty<*>) -> V) : ReadOnlyProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V = initializer(thisRef, property)
}

/**
 * Reading this before the fragment's view exists throws, because the finder then returns null.
 */
fun <V : View> Fragment.bindView(id : Int): Lazy<Fragment, V> = Lazy(required(id, viewFinder))

private val Activity.viewFinder: Activity.(Int) -> View?
    get() = { findViewById<View>(it) }

// A fragment without a created view yields no match
private val Fragment.viewFinder: Fragment.(Int) -> View?
    get() = { view?.findViewById<View>(it) }

@Suppress("UNCHECKED_CAST")
private fun <T, V : View> required(id: Int, finder: T.(Int) -> View?): (T, KProperty<*>) -> V =
    { thisRef, property ->
        thisRef.finder(id) as V? ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
    }
