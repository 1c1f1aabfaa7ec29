/*
 * Immutable holder of a single login flag, which is true unless set otherwise.
 */
package com.renladex.data.messageEvent

class LoginEvent {
    val isLogin : Boolean
    constructor( isLogin : Boolean  = true){
        this.isLogin = isLogin
    }
}
