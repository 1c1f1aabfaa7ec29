/*
 * Shows a web page in an in-app WebView, opened through the companion starters, which pass the URL
 * and a title as intent extras. bindViewModel wires the title bar, WebView settings and a
 * WebViewClient, and observes viewModel.isLoading. A true value starts the first load or a reload.
 * onPageFinished sets it back to false and reports either an error or the page title, using an
 * error flag that the error callbacks set. Back presses walk the WebView history first, and
 * onDestroy tears the WebView down before the activity is destroyed.
 */
package com.renladex.dobi.ui.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.zenrofen.base.utils.IntentRouter
import com.zenrofen.base.utils.extend.log
import com.renladex.data.utils.SPHelper
import com.renladex.dobi.R
import com.renladex.dobi.base.ui.BaseLoadDataActivity
import com.renladex.dobi.databinding.WebActivityBinding
import com.renladex.dobi.model.viewModel.WebActivityViewModel
import com.renladex.dobi.ui.controls.WebViewEx
import com.renladex.dobi.ui.controls.titleView.TitleView
import com.renladex.dobi.utils.observeNonNull

class WebActivity : BaseLoadDataActivity<WebActivityBinding, WebActivityViewModel>(R.layout.activity_web) {
    companion object {
        private const val TYPE_URL = "TYPE_URL"
        private const val TITLE = "TITLE"

        /**
         * 通过导航类型方式打开
         */
        fun startByNavigationType(context: Context, navigationType: String, title: String) {
            // The navigation type is passed unchanged as the URL extra, so it travels the same
            // path as startByUrl.
            val navigationTypeEncode: String = navigationType
            IntentRouter.startActivity(
                context, WebActivity::class.java,
                arrayOf(TYPE_URL to navigationTypeEncode, TITLE to title), null)
        }

        fun startByUrl(context: Context, url: String, title: String = "") {
            IntentRouter.startActivity(
                context, WebActivity::class.java,
                arrayOf(TYPE_URL to url, TITLE to title), null
            )
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    override fun bindViewModel(binding: WebActivityBinding, viewModel: WebActivityViewModel) {
        super.bindViewModel(binding, viewModel)
        val titleView = findViewById<TitleView>(R.id.titleView)
        titleView.setRightClickListener(View.OnClickListener {
            // 点击了X， 只是关闭当前页面
            finish()
        })

        // A null or empty TITLE extra falls back to the loading text. The title is stored in
        // viewModel.url, and onPageFinished later overwrites it with the page title or the error
        // message.
        val title = intent.getStringExtra(TITLE).takeUnless { it.isNullOrEmpty() } ?: getString(R.string.txtLoading)
        viewModel.url = title

        // 基础网页链接
        val typeUrl = intent.getStringExtra(TYPE_URL)
        // mWebView must be assigned here, before the isLoading observer, back press handling or
        // onDestroy touch the lateinit field.
        mWebView = binding.webView
        val webSetting = mWebView.settings
        // mixedContentMode only exists from API 21.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        }
        webSetting.javaScriptEnabled = true
        mWebView.webViewClient = object: WebViewClient() {

            // 记录是否发生了错误，用于判断后续要显示的标题
            private var hasReceivedError = false

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)

                // Setting isLoading to false also re-runs the observer below, which returns early
                // on false, so finishing a page never triggers another load.
                viewModel.isLoading.value = false

                if(hasReceivedError) { // 显示错误
                    viewModel.loadError()
                    viewModel.url = this@WebActivity.getString(R.string.error_message)
                    hasReceivedError = false
                } else {
                    viewModel.url = view.title
                    viewModel.showCompleted()
                }
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // This older overload carries no frame information, so any error it reports marks the
            // whole page as failed.
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                hasReceivedError = true
                "onReceivedHttpError description".log()
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures count, so a broken image or script on an otherwise
                // loaded page still shows the page title.
                if (request.isForMainFrame) {
                    hasReceivedError = true
                }
                "onReceivedError".log()
            }

            override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(view, request, errorResponse)
                if (request?.isForMainFrame == true) {
                    hasReceivedError = true
                }
                "onReceivedHttpError".log()
            }

            // Every branch returns true, so the WebView never navigates by itself. Ordinary links
            // are loaded explicitly in this same view.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                when {
                    // 如果是邮箱
                    url.startsWith("mailto:") -> {
                        val mailTo = url.substring(7)
                        val email: Array<out String> = Array(1){mailTo}
                        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                        intent.putExtra(Intent.EXTRA_CC, email)
                        startActivity(Intent.createChooser(intent, resources.getString(R.string.select_email)))
                        return true
                    }
                    // An empty URL with no hit-test result is swallowed without loading anything.
                    url.isEmpty() && view.hitTestResult == null -> return true
                    else -> {
                        view.loadUrl(url)
                        return true
                    }
                }
            }
        }

        // The observer acts only when isLoading becomes true. A missing target URL shows a system
        // error instead of loading.
        viewModel.isLoading.observeNonNull(this) {
            if(!it)
                return@observeNonNull
            if (typeUrl.isNullOrEmpty()) {
                viewModel.loadError(tipMsgRes = R.string.code_system_error)
                return@observeNonNull
            }

            // The first load appends the stored language as a LANG parameter, where "zh-cn" (also
            // the default) maps to "cn" and anything else to "en". For example, typeUrl "/help"
            // with language "en-us" loads "/help?LANG=en". Once the WebView has a URL, a later
            // true value reloads that page instead, for example as a retry after an error.
            if(mWebView.url.isNullOrEmpty()) {
                val language = SPHelper.getInstance(ctx).getSharedPreference("language", "zh-cn") as String
                val lang = when(language) {
                    "zh-cn" -> "cn"
                    else -> "en"
                }
                mWebView.loadUrl("$typeUrl?LANG=$lang")
            } else {
                mWebView.reload()
            }
        }
    }

    /**
     * Returns true when the back press was used to go back in page history. Otherwise the base
     * class decides.
     */
    override fun interceptBackPress(): Boolean {
        if(mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        }
        return super.interceptBackPress()
    }

    private lateinit var mWebView: WebViewEx

    /**
     * History and cache, including disk files, are cleared and the WebView is destroyed before
     * super.onDestroy.
     */
    override fun onDestroy() {
        mWebView.clearHistory()
        mWebView.clearCache(true)
        mWebView.destroy()
        super.onDestroy()
    }
}
