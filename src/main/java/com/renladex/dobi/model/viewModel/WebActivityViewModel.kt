/*
 * Holds the address shown by a web screen and notifies its binding id only when the value changes;
 * a refresh signals a reload by setting the loading flag to true.
 */
package com.renladex.dobi.model.viewModel

import android.arch.lifecycle.MutableLiveData
import android.databinding.Bindable
import com.renladex.dobi.base.mvvm.BaseLoadDataViewModel

class WebActivityViewModel : BaseLoadDataViewModel() {

    val isLoading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    @Bindable
    var url: String = ""
        set(value) {
            if (field != value) {
                field = value
                // data binding property id of the url
                notifyPropertyChanged(53)
            }
        }

    override fun refresh() {
        isLoading.value = true
    }
}
