package com.renladex.dobi.base.mvvm

import android.arch.lifecycle.ViewModel
import android.databinding.Observable
import android.databinding.PropertyChangeRegistry

abstract class BaseViewModel : ViewModel(), Observable {

    @Transient
    private var propertyChangeRegistry: PropertyChangeRegistry? = null

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Lazily creates the registry under a lock so concurrent first registrations share one
        // instance.
        synchronized(this) {
            if (propertyChangeRegistry == null) {
                propertyChangeRegistry = PropertyChangeRegistry()
            }
        }
        // This runs outside the lock, relying on the registry never being reset to null once
        // created.
        propertyChangeRegistry!!.add(callback)
    }

    /**
     * Notifies listeners that a specific property has changed. The getter for the property
     * that changes should be marked with [Bindable] to generate a field in
     * `BR` to be used as `fieldId`.
     *
     * @param fieldId The generated BR id for the Bindable field.
     */
    fun notifyPropertyChanged(fieldId: Int) {
        // Without any registered callback there is nobody to notify, so this returns early without
        // allocating a registry.
        synchronized(this) {
            if (propertyChangeRegistry == null) {
                return
            }
        }
        propertyChangeRegistry!!.notifyCallbacks(this, fieldId, null)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        // Removing before any add is a no-op.
        synchronized(this) {
            if (propertyChangeRegistry == null) {
                return
            }
        }
        propertyChangeRegistry!!.remove(callback)
    }
}
