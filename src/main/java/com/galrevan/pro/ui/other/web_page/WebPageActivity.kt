/*
 * Shows a web page in a WebView, taking the toolbar title and the URL from the "title" and "url"
 * extras of the launching intent, and returns the "order_id" extra to the caller on exit. The
 * presenter comes from Koin and is bound to the Moxy lifecycle through moxyPresenter. Both the
 * system back button and the toolbar up arrow go through onBackPressed, which sets RESULT_OK and
 * finishes.
 */
package com.galrevan.pro.ui.other.web_page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.Toolbar

import com.galrevan.pro.R
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity

import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.getKoin
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.emptyParameterDefinition

/**
 * Окно веб-страницы.
 */
class WebPageActivity : MvpLocalizedCompatActivity(),
    WebPageView {

    /** Внедренный презентер окна веб-страницы. */
    val presenter: WebPagePresenter by moxyPresenter {
        // Resolves WebPagePresenter straight from Koin's instance registry, with no qualifier and
        // no parameters.
        getKoin().instanceRegistry.resolve(
            InstanceRequest("", WebPagePresenter::class, null, emptyParameterDefinition())
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_page)
        // настройка панели инструментов
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // установка возможности нажатия на кнопку "Назад"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title changes only when the extra is present; otherwise the default title stays.
        intent.extras?.getString("title")?.let { title = it }
        // инициализация веб-вью
        findViewById<WebView>(R.id.web_view).settings.javaScriptEnabled = true
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser app.
        findViewById<WebView>(R.id.web_view).webViewClient = WebViewClient()
        findViewById<WebView>(R.id.web_view).settings.useWideViewPort = true
        intent.extras?.getString("url")?.let { findViewById<WebView>(R.id.web_view).loadUrl(it) }
    }

    /**
     * Requires the launching intent to carry extras; if "order_id" is absent, the result holds a
     * null extra.
     */
    override fun onBackPressed() {
        // установка результата работы
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("order_id", intent.extras!!.getString("order_id"))
        )
        // выход из окна
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives here as android.R.id.home.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

}
