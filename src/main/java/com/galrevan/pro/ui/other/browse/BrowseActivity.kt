/*
 * Shows one web page inside a WebView, chosen by the intent's "type" extra: "ABOUT" and other
 * tenant page types fetch HTML through BrowseViewModel, while "BUILDER" and "ORDER_REPORT" load a
 * URL directly. The activity observes three LiveData streams from the view model: HTML arriving in
 * htmlSource is rendered by onHtmlReceived, and each screen state goes to handleScreenState, which
 * shows the WebView only on Success. initViews installs a WebViewClient that posts Success when a
 * page finishes. That client also hands tel:, whatsapp:, market: and tg: links to other apps and
 * then closes this screen.
 */
package com.galrevan.pro.ui.other.browse

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.LocalizationActivity
import com.galrevan.pro.util.NetworkState
import com.galrevan.pro.util.ui.setVisibility
import com.galrevan.pro.util.ui.UiUtils

import org.koin.android.viewmodel.ext.android.viewModel

class BrowseActivity : LocalizationActivity() {

    private val viewModel: BrowseViewModel by viewModel()
    /**
     * Latest non-null profile posted by the view model.
     */
    private var profile: Profile? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        // The title comes from the "title" extra, so a missing extra leaves the title null.
        title = intent.getStringExtra("title")
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Null values are ignored, so a cleared value never overwrites the last profile kept here.
        viewModel.profile.observe(this, Observer {
            if (it != null) {
                profile = it
            }
        })
        viewModel.htmlSource.observe(this, Observer {
            if (it != null) {
                // An empty HTML string is treated as an error rather than rendered, so the WebView
                // stays hidden behind the warning dialog.
                if (it.isEmpty())
                    handleScreenState(ScreenState.Error(getString(R.string.empty)))
                else
                    onHtmlReceived(it)
            }
        })
        viewModel.stateLiveData.observe(this, Observer {
            if (it != null) {
                handleScreenState(it)
            }
        })

        // Without a connection no request is made: the error state is posted straight into the
        // view model's mutable LiveData, and the stateLiveData observer above turns it into the
        // WARNING dialog.
        if (!NetworkState.isConnectedToInternet(this)) {
            viewModel._screenStateLiveData.postValue(ScreenState.Error(getString(R.string.error)))
            UiUtils.showSnackBar(getString(R.string.error_bad_connection), this)
        } else {
            // ABOUT goes through init, and BUILDER and ORDER_REPORT load a URL after initViews.
            // Any other non-null type is passed to requestTenantPage, and a missing type only
            // shows a snackbar.
            when (val type = intent.getStringExtra("type")) {
                "ABOUT" -> {
                    viewModel.init()
                }
                "BUILDER" -> {
                    // initViews must run before loadUrl so the custom client handles this load and
                    // its onPageFinished posts Success.
                    initViews()

                    var url: String = "\u041e\u0442\u0441\u0443\u0442\u0441\u0442\u0432\u0443\u0435\u0442"
                    // Rewrites a store web link into the market: scheme, which isUrlExecutable
                    // treats as a link for an external app.
                    if (url.contains("https://play.google.com/store/apps/details?id=")) {
                        url = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=")
                    }

                    findViewById<WebView>(R.id.webview).loadUrl(url)
                }
                "ORDER_REPORT" -> {
                    initViews()

                    // The page address comes from the "url" extra; without it nothing is loaded.
                    val url = intent.getStringExtra("url")
                    if (url != null) {
                        findViewById<WebView>(R.id.webview).loadUrl(url)
                    } else {
                        UiUtils.showSnackBar(getString(R.string.error), this)
                    }
                }
                else -> {
                    if (type != null) {
                        viewModel.requestTenantPage(type)
                    } else {
                        UiUtils.showSnackBar(getString(R.string.error), this)
                    }
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initViews() {
        // useWideViewPort lets a page's viewport meta tag decide the layout width.
        val webSettings = findViewById<WebView>(R.id.webview).settings
        webSettings.useWideViewPort = true
        webSettings.javaScriptEnabled = true

        findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // Older string-URL callback: an executable link opens the matching app and finishes
            // the activity. When no app can handle it, the exception is swallowed but the activity
            // still closes.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (isUrlExecutable(url)) {
                    try {
                        startActivity(getUrlOverridenIntent(url))
                    } catch (ignored: ActivityNotFoundException) {
                    }
                    finish()
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, url)
                    return true
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return if (isUrlExecutable(request?.url.toString())) {
                    try {
                        startActivity(getUrlOverridenIntent(request?.url.toString()))
                    } catch (ignored: ActivityNotFoundException) {
                    }
                    finish()
                    false
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            // A finished load of an executable URL is handed off the same way. Any other finished
            // page posts Success, which is what makes the WebView visible through
            // handleScreenState.
            override fun onPageFinished(view: WebView, url: String) {
                if (isUrlExecutable(url)) {
                    try {
                        startActivity(getUrlOverridenIntent(url))
                    } catch (ignored: ActivityNotFoundException) {
                    }
                    finish()
                } else {
                    viewModel._screenStateLiveData.postValue(ScreenState.Success())
                }
            }
        }
    }

    // Schemes that are handed over to external apps instead of the WebView
    private fun isUrlExecutable(url: String): Boolean {
        return (url.startsWith("tel:")
                || url.startsWith("whatsapp:")
                || url.startsWith("market:")
                || url.startsWith("tg:"))
    }

    private fun getUrlOverridenIntent(url: String): Intent {
        val shouldStartExternalApp = url.startsWith("tel:")
        return if (shouldStartExternalApp) {
            Intent(Intent.ACTION_DIAL, Uri.parse(url))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
    }

    private fun handleScreenState(screenState: ScreenState) {
        // The WebView is visible only for Success; Loading and Error keep it hidden behind the
        // full-screen dialog.
        findViewById<WebView>(R.id.webview).setVisibility(screenState is ScreenState.Success)
        when (screenState) {
            is ScreenState.Loading -> {
                // The keyboard is hidden whenever loading starts.
                UiUtils.hideKeyboard(this, null)
                UiUtils.changeFullscreenDialogState(findViewById(R.id.fullscreen_dialog), "LOADING", null, null)
            }
            is ScreenState.Error -> UiUtils.changeFullscreenDialogState(findViewById(R.id.fullscreen_dialog), "WARNING", screenState.errorMessage, null)
            else -> {
                // Any other state, including Success, hides the dialog.
                UiUtils.changeFullscreenDialogState(findViewById(R.id.fullscreen_dialog), "HIDDEN", null, null)
            }
        }
    }

    private fun onHtmlReceived(htmlSource: String) {
        if (htmlSource.isNotEmpty()) {
            initViews()

            // A null base URL means relative links and resources in the HTML resolve against
            // about:blank; the text is read as UTF-8.
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL(
                    null,
                    htmlSource,
                    "text/html",
                    "UTF-8",
                    null
            )
        }
    }

    /**
     * The toolbar's up arrow behaves like Back.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.home) {
            super.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
