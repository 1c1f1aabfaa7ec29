/*
 * Immutable holder of one day/night flag, set at construction.
 */
package com.renladex.data.messageEvent

class ThemeChangedEvent {
    val isDay : Boolean
    constructor(isDay : Boolean){
        this.isDay = isDay
    }
}
