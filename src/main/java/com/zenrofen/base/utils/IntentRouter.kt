/*
 * Builds intents for starting activities, turning each name-value pair into a typed extra through
 * putExtra, and starts them from a context or, for a result, from an activity. Both start paths go
 * through buildIntent: with no ActivityIntentFilter set, the intent comes from createIntent; once
 * a filter is set, it alone builds the intent and a null return starts nothing. The filter is one
 * shared field of this object, so setting it changes every later start. The two top-level
 * functions are shortcuts to the start without flags.
 */
package com.zenrofen.base.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Starts activities with extras given as name-to-value pairs and optional intent flags. A
 * registered ActivityIntentFilter builds the intent instead (it may redirect to another screen);
 * when it returns null nothing is started.
 */
object IntentRouter {

    /**
     * The filter gets the request before any intent exists and returns the intent to start, or
     * null to start nothing; it may call createIntent itself.
     */
    interface ActivityIntentFilter {
        fun filter(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any>>, flags: Array<Int>?): Intent?
    }

    private var intentFilter: ActivityIntentFilter? = null

    fun setIntentFilter(filter: ActivityIntentFilter?) {
        intentFilter = filter
    }

    /**
     * The intent for activity with every pair put as an extra and the flags added; a context that
     * is not an activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    fun createIntent(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>, flags: Array<Int>? = null): Intent {
        val intent = Intent(ctx, activity)
        params.forEach { putExtra(intent, it.first, it.second) }
        flags?.forEach { intent.addFlags(it) }
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, so it is added whatever flags were given.
        if (ctx !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return intent
    }

    fun startActivity(ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) {
        // The vararg arrives as an array and is passed on with no flags.
        startActivity(ctx, activity, params, null)
    }

    fun startActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>, flags: Array<Int>? = null) {
        buildIntent(ctx, activity, params, flags)?.let { ctx.startActivity(it) }
    }

    fun startActivityForResult(activity: Activity, target: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>, flags: Array<Int>?) {
        buildIntent(activity, target, params, flags)?.let { activity.startActivityForResult(it, requestCode) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun buildIntent(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>, flags: Array<Int>?): Intent? {
        // Without a filter the default intent is built; with one, createIntent is not called here.
        val filter = intentFilter ?: return createIntent(ctx, activity, params, flags)
        // The cast is unchecked and copies nothing, so the filter receives the same array, null
        // values included.
        return filter.filter(ctx, activity, params as Array<out Pair<String, Any>>, flags)
    }

    private fun putExtra(intent: Intent, name: String, value: Any?) {
        // Order matters: a String is also a CharSequence and Serializable, and boxed numbers are
        // Serializable, so the specific branches come first to reach the typed putExtra overloads.
        // A null value is stored as a null String extra.
        when (value) {
            null -> intent.putExtra(name, null as String?)
            is String -> intent.putExtra(name, value)
            is Int -> intent.putExtra(name, value)
            is Long -> intent.putExtra(name, value)
            is Boolean -> intent.putExtra(name, value)
            is Double -> intent.putExtra(name, value)
            is Float -> intent.putExtra(name, value)
            is Short -> intent.putExtra(name, value)
            is Byte -> intent.putExtra(name, value)
            is Char -> intent.putExtra(name, value)
            is CharSequence -> intent.putExtra(name, value)
            is Bundle -> intent.putExtra(name, value)
            is Parcelable -> intent.putExtra(name, value)
            is IntArray -> intent.putExtra(name, value)
            is LongArray -> intent.putExtra(name, value)
            is BooleanArray -> intent.putExtra(name, value)
            is Array<*> -> {
                @Suppress("UNCHECKED_CAST")
                when {
                    // isArrayOf checks the array's element class: String and Parcelable arrays get
                    // their own overloads, and anything else, such as an Array<Int>, is put as a
                    // Serializable.
                    value.isArrayOf<String>() -> intent.putExtra(name, value as Array<String>)
                    value.isArrayOf<Parcelable>() -> intent.putExtra(name, value as Array<Parcelable>)
                    else -> intent.putExtra(name, value as Serializable)
                }
            }
            is Serializable -> intent.putExtra(name, value)
            else -> throw IllegalArgumentException("Extra $name has unsupported type ${value.javaClass.name}")
        }
    }
}

/**
 * Starts activity through IntentRouter with the pairs as extras.
 */
fun startActivity(ctx: Context, activity: Class<out Activity>, vararg params: Pair<String, Any?>) {
    // Passes null flags, so when no filter is set only the NEW_TASK rule for non-Activity contexts
    // adds a flag.
    IntentRouter.startActivity(ctx, activity, params, null)
}

fun launchActivity(ctx: Context, activity: Class<out Activity>) {
    // Starts with no extras, through the vararg overload with an empty array.
    IntentRouter.startActivity(ctx, activity)
}
