/*
 * Shows the post site's login page in a full-screen WebView with JavaScript on. After each page
 * finishes, it reads the WebView's cookies for that page's url and acts only on the first string
 * that holds a session id.
 */
package com.priverex.igdownloader.free.parse

import android.app.Activity
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.download.items.MediaFetcher
import app.listener.impl.AppPrefStore
import kotlinx.coroutines.launch

/**
 * The post site's web login. Once the site has set its session cookie, the cookie string is
 * stored under "cookie" and the screen finishes with RESULT_OK.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                val cookie = CookieManager.getInstance().getCookie(url)
                // A cookie string without "sessionid=" keeps the screen open, such as before the
                // form is sent.
                if (cookie != null && cookie.contains("sessionid=")) {
                    // The store write runs in lifecycleScope, and setResult comes before finish so
                    // the caller sees RESULT_OK.
                    lifecycleScope.launch {
                        AppPrefStore.setString("cookie", cookie)
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
        // Same base as MediaFetcher, so the saved cookie is for the host the fetcher asks.
        webView.loadUrl(MediaFetcher.baseUrl() + "/accounts/login/")
    }
}
