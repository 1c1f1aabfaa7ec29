/*
 * Describes a news response whose data carries two lists, text items and image items, each with a
 * url.
 */
package com.renladex.data.bean

import com.google.gson.annotations.SerializedName

class NewsResponseBean : BaseResponseBean<NewsResponseBean.DataBean>() {

    data class DataBean(
            val news: List<NewItemBean> = listOf(),
            val imgs: List<ImgItemBean> = listOf()
    )

    data class NewItemBean(
            val title: String = "",
            val url: String = ""
    )

    data class ImgItemBean(
            @SerializedName("imgUrl") val title: String = "",
            val url: String = ""
    )
}
