/*
 * Immutable holder of the Locale passed in at construction time.
 */
package com.renladex.data.messageEvent

import java.util.Locale

class TeyNowEvent {
    val currentLocale : Locale
    constructor(currentLocale : Locale){
        this.currentLocale = currentLocale
    }
}
