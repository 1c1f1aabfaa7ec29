/*
 * Bindable holder for the editable fields of one receipt account. Each setter stores a value and
 * notifies data binding only when the new value differs from the current one.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.BaseObservable
import android.databinding.Bindable

class ReceiptAccountItem(val type: Int): BaseObservable() {

    @Bindable
    var accountNumber: String = ""
        set(value) {
            // The equality check keeps two-way binding from looping when a view writes back the
            // value it just displayed.
            if(field != value){
                field = value
                notifyPropertyChanged(2)
            }
        }

    @Bindable
    var accountName: String = ""
        set(value) {
            if(field != value){
                field = value
                notifyPropertyChanged(8)
            }
        }

    @Bindable
    var bankName: String = ""
        set(value) {
            if(field != value) {
                field = value
                notifyPropertyChanged(7)
            }
        }

    @Bindable
    var enabled: Boolean = true
        set(value) {
            if(field != value){
                field = value
                notifyPropertyChanged(30)
            }
        }

    /**
     * Has a private setter and starts empty, so views can only read it.
     */
    @Bindable
    var placeholder: String = ""
        private set

    /**
     * 收款码图片, copied into the entity when the account is submitted.
     */
    @Bindable
    var image: String = ""
        set(value) {
            if(field != value) {
                field = value
                notifyPropertyChanged(26)
            }
        }
}
