/*
 * Binds one coin entity to a view, deriving a currency string from the shared symbol and a
 * formatted amount; entity changes and favourite toggles notify the same two ids.
 */
package com.renladex.dobi.model.viewModel

import android.databinding.BaseObservable
import android.databinding.Bindable
import com.renladex.data.db.entities.CoinItemEntity
import com.renladex.dobi.app.DataHolder
import com.renladex.dobi.utils.AccountValidator

class CoinItemViewModel(coinItemEntity : CoinItemEntity) : BaseObservable() {

    private val originalCoinItem = coinItemEntity

    @Bindable
    var coinItem = originalCoinItem
        set(value) {
            if (field != value) {
                field = value
                // data binding property ids
                notifyPropertyChanged(11)
                notifyPropertyChanged(13)
            }
        }

    @Bindable
    fun getCurrencyText(): String {
        val symbol = DataHolder.currencySymbol.get()
        return "$symbol${AccountValidator.formatAmount(coinItem.currency)}"
    }

    fun toggleFavorite() {
        // Flips the flag in place, bypassing the setter, so the same ids are notified by hand.
        coinItem.isFAV = !coinItem.isFAV
        notifyPropertyChanged(11)
        notifyPropertyChanged(13)
    }
}
