/*
 * Turns a received country/area bean into an activity result. It puts the country and the code
 * into the "country" and "countryCode" extras, sets RESULT_OK and finishes the activity. Null
 * values are ignored.
 */
package com.renladex.dobi.ui.activities

import android.app.Activity
import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.Observer
import android.content.Intent
import com.renladex.data.bean.CountryAreaBean

class CountryAreaResultObserver<T>(private val flag: Boolean, private val owner: LifecycleOwner, private val activity: CountryAreaActivity): Observer<T> {
    override fun onChanged(t: T?) {
        t?.let {
            val bean = t as CountryAreaBean.DataBean
            val intent = Intent()
            intent.putExtra("country", bean.country)
            intent.putExtra("countryCode", bean.code)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}
