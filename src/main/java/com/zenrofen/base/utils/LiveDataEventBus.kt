package com.zenrofen.base.utils

import android.arch.lifecycle.GenericLifecycleObserver
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer

/**
 * Event bus on LiveData: one MutableLiveData per event name (postEvent in LiveDataEventBusKt
 * delivers to it), and per owner and tag one registration that observers attach to. A registration
 * that is not sticky skips the value the event already held when it was made.
 */
object LiveDataEventBus {

    /**
     * Entries are never removed, so one channel per event name stays for the life of the process.
     */
    private val channels = HashMap<String, MutableLiveData<Any>>()

    /**
     * An owner's entry is removed by unregister, which runs on the owner's ON_DESTROY.
     */
    private val registrations = HashMap<LifecycleOwner, HashMap<String, LiveData<*>>>()

    /**
     * The shared channel of an event name, created on first use.
     */
    @Synchronized
    fun getLiveData(messageEventName: String): LiveData<Any> {
        return channels.getOrPut(messageEventName) { MutableLiveData() }
    }

    /**
     * Registers owner under tag for the events named messageEventName and returns what to observe;
     * a second call with the same owner and tag returns the first registration.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> getLiveData(owner: LifecycleOwner, messageEventName: String, tag: String, sticky: Boolean): LiveData<T> {
        // The lifecycle observer is added only with the owner's first registration, so each owner
        // gets a single destroy hook.
        val ownerRegistrations = registrations.getOrPut(owner) {
            owner.lifecycle.addObserver(object : GenericLifecycleObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        unregister(source)
                    }
                }
            })
            HashMap()
        }
        // The same tag returns the existing registration even when messageEventName or sticky
        // differ from the first call.
        ownerRegistrations[tag]?.let { return it as LiveData<T> }
        val channel = getLiveData(messageEventName)
        val registration = MediatorLiveData<T>()
        // This is evaluated once, when the registration is made. For a registration that is not
        // sticky, the channel's current value is skipped the first time it is delivered.
        var skipCurrent = !sticky && channel.value != null
        registration.addSource(channel) {
            if (skipCurrent) {
                skipCurrent = false
            } else {
                // MediatorLiveData delivers source changes on the main thread, so setValue is
                // allowed here.
                registration.value = it as T
            }
        }
        ownerRegistrations[tag] = registration
        return registration
    }

    /**
     * Observes events of class T for as long as owner lives.
     */
    inline fun <reified T> observe(owner: LifecycleOwner, crossinline onEvent: (T) -> Unit) {
        val name = T::class.java.name
        // The class name is both the event name and the tag. A second observe for the same class
        // and owner adds another observer to the same registration.
        getLiveData<T>(owner, name, name, false).observe(owner, Observer<T> { event ->
            if (event != null) onEvent(event)
        })
    }

    @Synchronized
    fun isRegistered(owner: LifecycleOwner, tag: String): Boolean {
        return registrations[owner]?.containsKey(tag) ?: false
    }

    @Synchronized
    fun isRegistered(owner: LifecycleOwner): Boolean {
        return registrations[owner]?.isNotEmpty() ?: false
    }

    /**
     * Drops every registration of owner and the observers owner attached to them.
     */
    @Synchronized
    fun unregister(owner: LifecycleOwner) {
        // Only this owner's observers are removed; channels and the registrations of other owners
        // stay.
        registrations.remove(owner)?.values?.forEach { it.removeObservers(owner) }
    }
}
