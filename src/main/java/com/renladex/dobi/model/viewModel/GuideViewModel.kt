/*
 * Supplies the pages and the try-now action for a guide pager. guideImageIds must be assigned
 * before guideItems is first read, because the lazy list is built only once from it. Each id
 * becomes one fragment page. TryNowCommand picks a locale from the label text and broadcasts it on
 * the event bus.
 */
package com.renladex.dobi.model.viewModel

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.databinding.ObservableArrayList
import android.databinding.ObservableField
import android.os.Bundle
import android.support.v4.app.Fragment
import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.contextCommand
import com.zenrofen.base.utils.postEvent
import com.renladex.data.messageEvent.TeyNowEvent
import com.renladex.dobi.app.getString
import com.renladex.dobi.ui.fragments.GuideImgFragment
import com.renladex.dobi.ui.fragments.GuideLastFragment
import java.util.Locale

class GuideViewModel : ViewModel() {

    var guideImageIds: IntArray? = null

    val tryNowLabel by lazy {
        ObservableField<String>(getString(com.renladex.dobi.R.string.tryNow))
    }

    val pageIndexLiveData = MutableLiveData<Int>()

    val guideItems by lazy {
        ObservableArrayList<Fragment>().apply {
            // If the ids are still null here, the list stays empty for good. Example: ids [a, b,
            // 0] give two image pages followed by the closing page.
            guideImageIds.takeIf { it != null }?.let { ids ->
                this.addAll((0 until ids.size).flatMap {
                    // an id of 0 marks the closing page
                    listOf(if (ids[it] != 0)
                        GuideImgFragment().apply {
                            val bundle = Bundle()
                            bundle.putInt("GUID_IMG_ID", ids[it])
                            this.arguments = bundle
                        }
                    else GuideLastFragment())
                })
            }
        }
    }

    val TryNowCommand by lazy {
        contextCommand<Any> {
            // Only an exact match with the txtTryNowZH string selects traditional Chinese. Any
            // other label text yields English.
            val user = if (tryNowLabel.get() == this@GuideViewModel.getString(com.renladex.dobi.R.string.txtTryNowZH)) Locale.TRADITIONAL_CHINESE else Locale.ENGLISH
            LiveDataEventBus.postEvent(TeyNowEvent(user))
        }
    }


}
