/*
 * Builds a share sheet: a four-column grid of platform icons read from paired resource arrays,
 * plus a cancel button and a backdrop that both hide the popup. Tapping an icon maps its drawable
 * id to a ShareSDK platform name and hands the stored ShareBean to OnekeyShare. The exception is
 * the "more" icon, which opens the system chooser with plain text. Callers must call setShareBean
 * before any tap, because both share paths read the lateinit field.
 */
package com.renladex.dobi.ui.controls.popup

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.annotation.DrawableRes
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.sharesdk.facebook.Facebook
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.linkedin.LinkedIn
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.telegram.Telegram
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.twitter.Twitter
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.whatsapp.WhatsApp

import com.zenrofen.base.adapter.BaseRecyclerAdapter
import com.zenrofen.base.adapter.OnItemClickListener
import com.renladex.dobi.R
import com.renladex.dobi.utils.ToastUtils2

class SharePopup(context: Context) : PopupBase() {

    private val viewBack: View
    private val contentRoot: ViewGroup
    /**
     * Set only by setShareBean; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var shareBean: ShareBean

    init {
        val view = View.inflate(context, R.layout.popup_share, null)
        this.viewBack = view.findViewById(R.id.viewBack)
        this.viewBack.setOnClickListener { this.hide() }

        val onClick = View.OnClickListener { this.hide() }
        view.findViewById<View>(R.id.btnCancel).setOnClickListener(onClick)

        val horIcons = context.resources.obtainTypedArray(R.array.popupShareTypeIcons)
        // Ids are copied into a list before recycle, since a recycled TypedArray can no longer be
        // read; an entry that is not a resource reads as 0.
        val icons = (0 until horIcons.length()).map { horIcons.getResourceId(it, 0) }
        horIcons.recycle()
        val horTexts = context.resources.getStringArray(R.array.popupShareTypeLabels)
        // The label array sets the item count, and each label takes the icon at the same index, so
        // the icon array needs at least as many entries as the label array or this throws.
        val items = horTexts.mapIndexed { index: Int, s: String ->
            ShareItem(s, icons[index])
        }
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv)
        // Four columns, so for example eight entries lay out as two rows.
        recyclerView.layoutManager = GridLayoutManager(context, 4, LinearLayoutManager.VERTICAL, false)
        val itemAdapter = ShareItemAdapter(items)
        itemAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View, i: Int) {
                var name: String? = null
                // Dispatch uses the icon id at the tapped position, not the label. Reordering both
                // arrays together keeps the mapping intact, and an icon with no branch leaves name
                // null, so the tap does nothing.
                when (icons.get(i)) {

                    R.mipmap.img_facebook -> {
                        name = Facebook.NAME
                    }
                    R.mipmap.img_linkedin -> {
                        name = LinkedIn.NAME
                    }
                    R.mipmap.img_more -> {
                        val intent = Intent().apply {
                            // Title, text and url are joined with CRLF; a null text appears as the
                            // characters null.
                            putExtra(Intent.EXTRA_TEXT, shareBean.title + "\r\n" + shareBean.text + "\r\n" + shareBean.url)
                            type = "text/plain"
                            action = Intent.ACTION_SEND
                        }
                        val chooser = Intent.createChooser(intent, "VEXO")
                        context.startActivity(chooser)
                        // Returns early so the chooser path never reaches shareToPlatform.
                        return
                    }
                    R.mipmap.img_qq -> {
                        name = QQ.NAME
                    }
                    R.mipmap.img_telegram -> {
                        name = Telegram.NAME
                    }
                    R.mipmap.img_twitter -> {
                        name = Twitter.NAME
                    }
                    R.mipmap.img_wechat -> {
                        name = Wechat.NAME
                    }
                    R.mipmap.img_whatsapp -> {
                        name = WhatsApp.NAME
                    }
                }
                name?.apply {
                    shareToPlatform(this)
                }
            }
        })
        recyclerView.adapter = itemAdapter
        this.contentRoot = view.findViewById(R.id.layoutContentRoot)
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        // The content view set here is also where shareToPlatform takes its context for show.
        this.contentView = view
        this.setBackgroundEnabled(true)
    }


    fun setShareBean(shareBean: ShareBean): SharePopup {
        this.shareBean = shareBean
        return this
    }

    private fun shareToPlatform(platform: String) {
        val share = OnekeyShare()
        share.setPlatform(platform)
        share.setTitle(shareBean.title)
        share.setTitleUrl(shareBean.url)
        share.setText(shareBean.text)
        // A value starting with http is passed as a remote URL; anything else is passed as a local
        // file path.
        shareBean.imgUrl?.let {
            if (it.startsWith("http")) share.setImageUrl(it)
            else share.setImagePath(it)

        }
        // When there is no imgUrl, a fixed remote image is used instead.
        if (shareBean.imgUrl == null) share.setImageUrl("https://www.brand-site.example/imgs/liquidity.png")
        share.setUrl(shareBean.url)
        share.setSite("VEXO")
        share.setSiteUrl(shareBean.url)

        // -1 is the ShareBean default and means there is no bundled image.
        if (shareBean.imgRes != -1) {
            // WeChat targets get the bundled image resource as bitmap data
            share.setShareContentCustomizeCallback { platform, params ->
                when (platform.name) {
                    "Wechat",
                    "WechatMoments" -> {
                        val context = contentRoot.context
                        val resources = context.resources
                        // The resource is decoded only when WeChat or WeChat Moments is the
                        // target, each time that content is customized.
                        val decodeResource = BitmapFactory.decodeResource(resources, shareBean.imgRes)
                        params.imageData = decodeResource
                    }
                    else -> {
                    }
                }
            }
        }
        share.callback = object : PlatformActionListener {
            override fun onCancel(platform: Platform?, i: Int) {
                val string = contentRoot.context.getString(R.string.tipUserCancle)
                ToastUtils2.show(string)
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                // A toast appears only when the error has no message; errors that carry a message
                // show nothing.
                if (throwable?.message == null) {
                    val string = contentRoot.context.getString(R.string.error_message)
                    ToastUtils2.show(string)
                }

            }

            override fun onComplete(platform: Platform?, i: Int, data: HashMap<String, Any>?) {
                // Only a completed share dismisses the popup; a cancel or an error leaves it open.
                performAnimatedDismiss()
            }
        }

        share.show(contentView.context)
    }

    private class ShareItem(val label: String, @DrawableRes val icon: Int)

    private class ShareItemAdapter(private val items: List<ShareItem>) : BaseRecyclerAdapter<ShareItem>(items) {

        override fun getItemLayout(i: Int) = R.layout.item_share

        override fun bindItem(holder: BaseRecyclerAdapter.ViewHolder, i: Int, itemData: ShareItem) {
            (holder.getView(R.id.ivIcon) as ImageView).setImageResource(itemData.icon)
            holder.setText(R.id.tvLabel, itemData.label)
        }
    }

    /**
     * Data for one share. A default imgRes of -1 and a null imgUrl both mean that image source is
     * absent.
     */
    data class ShareBean(val title: String,
                         val text: String?,
                         val url: String,
                         val imgRes: Int = -1,
                         val imgUrl:String?=null
    )

}
