/*
 * Response whose data is a list of country entries, each with character and code.
 */
package com.renladex.data.bean

class CountryAreaBean : BaseResponseBean<List<CountryAreaBean.DataBean>>() {

    data class DataBean(
            val character: String,
            val code: String,
            val country: String
    )
}
