package com.zenrofen.base.utils

import java.lang.ref.WeakReference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Property delegate that holds its value through a WeakReference. The initializer, if any, runs on
 * the first read; afterwards reads return null once the value has been collected.
 */
class LazyValue<T>(private val initializer: (() -> T)? = null) : ReadWriteProperty<Any?, T?> {

    private var reference: WeakReference<T>? = null
    private var initialized = false

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        if (!initialized) {
            // The flag is set before the initializer runs, so the initializer runs at most once
            // even if it throws or returns null. Later reads then give null.
            initialized = true
            initializer?.invoke()?.let { reference = WeakReference(it) }
        }
        return reference?.get()
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T?) {
        initialized = true
        // Setting a value, including null, marks the property initialized, so the initializer
        // never runs after a set.
        reference = if (value == null) null else WeakReference(value)
    }
}
