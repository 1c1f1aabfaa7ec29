/*
 * Wraps one ReceiptAccountEntity for data binding and derives a type name and a partly masked
 * account number from it on each read. Only the account setter raises a change notification.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.renladex.data.db.entities.ReceiptAccountEntity
import com.renladex.dobi.R
import com.renladex.dobi.app.App
import com.renladex.dobi.utils.AccountValidator

class ReceiptAccountItemViewModel: BaseObservable() {
    @Bindable
    var account: ReceiptAccountEntity? = null
        set(value) {
            // Null is ignored, so once set, the account cannot be cleared through this property.
            if(value != null && value != field) {
                field = value
                notifyPropertyChanged(19)
            }
        }

    @get:Bindable
    val accountTypeName: String
        get() = if(account != null){
            when(account!!.accountType){
                0 -> App.instance.resources.getString(R.string.txtAlipay)
                1 -> App.instance.resources.getString(R.string.txtWeChat)
                // Bank accounts show the stored bank name, or an empty string if it is null.
                2 -> account!!.bankName ?: ""
                else -> ""
            }
        }else{
            ""
        }

    @get:Bindable
    val maskedAccountNumber: String
        get(){
            if(account != null && account!!.accountNumber != null){
                var accountNumber = account!!.accountNumber
                if(AccountValidator.isEmail(accountNumber!!)){
                    val r = Regex("(?<=[\\s\\S]{3})[\\s\\S]+(?=@[\\s\\S]+.[\\s\\S]+$)")
                    val found = r.find(accountNumber!!)
                    if(found != null){
                        val replacer = found.value
                        val sb = StringBuilder()
                        for(i in 0 until replacer.length){
                            sb.append("*")
                        }

                        accountNumber = accountNumber.replace(r, sb.toString())
                    }

                }else{
                    // Each character with enough neighbours on both sides becomes a star. Type 2
                    // keeps four at each end, so "1234567890" becomes "1234**7890". Other types
                    // keep three and two, so "12345678901" becomes "123******01".
                    val r = if(account!!.accountType == 2) Regex("(?<=[\\s\\S]{4})[\\s\\S](?=[\\s\\S]{4})") else Regex("(?<=[\\s\\S]{3})[\\s\\S](?=[\\s\\S]{2})")
                    accountNumber = accountNumber!!.replace(r, "*")
                }
                return accountNumber
            }else{
                return ""
            }
        }
}
