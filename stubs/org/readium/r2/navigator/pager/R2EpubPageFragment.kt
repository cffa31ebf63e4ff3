// Stand-in for Readium navigator's R2EpubPageFragment: a page whose R2WebView loads the resource URL
// it was created with (the WebView does the rendering).
package org.readium.r2.navigator.pager

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

class R2EpubPageFragment : Fragment() {

    lateinit var webView: R2WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = R2WebView(requireContext())
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        requireArguments().getString("url")?.let { webView.loadUrl(it) }
        return webView
    }

    companion object {
        fun newInstance(url: String): R2EpubPageFragment = R2EpubPageFragment().apply {
            arguments = Bundle().apply { putString("url", url) }
        }
    }
}
