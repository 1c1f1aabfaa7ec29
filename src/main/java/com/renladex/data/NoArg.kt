package com.renladex.data

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * special for kotlin
 * create the default Constructor by adding a noArg compiler plugin
 * */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class NoArg
