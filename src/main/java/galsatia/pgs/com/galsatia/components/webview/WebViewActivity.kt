/*
 * Shows one URL in a WebView screen with a progress bar, SSL and location dialogs, and a share
 * menu. start packs the URL and title into extras, and onCreate reads them back. onCreate then
 * wires both WebView clients and either loads the URL or leaves restoring to the saved state. The
 * progress bar is state the two clients share: the chrome client writes progress, and
 * onPageFinished reads it to decide between hiding the bar and reloading. sslErrorPending holds
 * off that reload while the user answers the SSL dialog. Lifecycle callbacks forward pause,
 * resume, save and restore to the WebView.
 */
package galsatia.pgs.com.galsatia.components.webview

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import app.ui.binding.CustomWebViewBinding
import app.db2.DbItinerary
import io.reactivex.disposables.CompositeDisposable
import app.logging.Logger
import app.share.ShareHelper
import java.util.Locale

class WebViewActivity : NotificationBaseActivity() {

    companion object {
        /**
         * The extra keys must match those read in onCreate. The title defaults to an empty string,
         * and an explicit null is passed through as null.
         */
        fun start(context: Context, webUrl: String, title: String? = ""){
            Logger.info(WebViewActivity::class.java, "startActivity(${webUrl.toString()}, ${title.toString()})")
            val intent = Intent(context, WebViewActivity::class.java)
            intent.putExtra("URL_ADDR", webUrl)
            intent.putExtra("URL_TIT", title)
            context.startActivity(intent)
        }
    }

    private val subscriptions = CompositeDisposable()

    private lateinit var binding: CustomWebViewBinding
    private var url: String? = null
    // PDF files are shown through the embedded Google Drive viewer
    private val viewerUrlPrefix = "https://drive.google.com/viewerng/viewer?embedded=true&url="
    // Set while the SSL error dialog is waiting for the user, so an unfinished page is not reloaded
    private var sslErrorPending = false
    /**
     * Back steps through the WebView's own history first and closes the screen only when no
     * earlier page is left.
     */
    override fun onBackPressed() {
        when {
            binding.webviewHolder.canGoBack() -> {
                binding.webviewHolder.goBack()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CustomWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without extras, url stays null: nothing is loaded, and the share action does nothing.
        intent?.extras?.run {
            title = getString("URL_TIT")
            url = getString("URL_ADDR")
        }

        binding.pageLoadingProgress.visibility = View.VISIBLE
        binding.webviewHolder.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // A finish below full progress counts as an incomplete load and triggers a reload.
                // For example, a finish at 80 with no SSL dialog open reloads, while a finish at
                // 100 hides the bar.
                if (binding.pageLoadingProgress.progress < 100 && !sslErrorPending) {
                    Logger.warn(WebViewActivity::class.java, "BAD progress, reload")
                    view.reload()
                } else {
                    Logger.info(WebViewActivity::class.java, "OK progress, finish")
                    binding.pageLoadingProgress.visibility = View.INVISIBLE
                }
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                super.onReceivedError(view, request, error)
                Logger.error("Error loading url on received")
            }

            override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(view, request, errorResponse)
                Logger.error("Http Error loading url")
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                Logger.error("SSL Error - $error")
                sslErrorPending = true
                val builder = AlertDialog.Builder(view.context)
                // Only the exception log gets this text formatted with the SslError; the dialog
                // itself shows the plain string resource.
                var errMessage = String.format(Locale.getDefault(), getString(R.string.ssl_error_text), error);
                Logger.logException(Exception(errMessage))
                with(builder) {
                    setTitle(R.string.ssl_error_title)
                    setMessage(if (error.primaryError > -1) getString(R.string.ssl_error_text) else "")
                    // Proceeding lets the load go on, and clearing the flag re-enables the reload
                    // check for later finishes.
                    setPositiveButton(R.string.ssl_error_continue) { di, i ->
                        handler.proceed()
                        sslErrorPending = false
                    }
                    // Cancelling aborts the load and then behaves like back: it returns to the
                    // previous page or closes the screen.
                    setNegativeButton(R.string.cancel) { di, i ->
                        handler.cancel()
                        sslErrorPending = false
                        onBackPressed()
                    }
                    val dialog: AlertDialog = builder.create()
                    // The dialog is created in every case but shown only while the activity is not
                    // finishing.
                    if (!isFinishing) {
                        dialog.show()
                    }
                }
            }
        }
        binding.webviewHolder.webChromeClient =object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // onPageFinished makes the bar invisible, so the next navigation's first progress
                // update shows it again.
                if (!binding.pageLoadingProgress.isShown) {
                    binding.pageLoadingProgress.visibility = View.VISIBLE
                }
                binding.pageLoadingProgress.progress = newProgress
            }

            override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
            ) {
                // On a finishing activity no prompt is shown, and the request is denied without
                // being remembered.
                if (isFinishing) {
                    callback.invoke(origin, false, false)
                    return
                }
                // Every way out of the dialog answers the callback: OK grants, and cancel or
                // dismissal denies. None is retained, so the page is asked again next time.
                AlertDialog.Builder(this@WebViewActivity)
                    .setTitle(origin)
                    .setMessage("This page wants to use your location.")
                    .setPositiveButton(android.R.string.ok) { _, _ ->
                        callback.invoke(origin, true, false)
                    }
                    .setNegativeButton(R.string.cancel) { _, _ ->
                        callback.invoke(origin, false, false)
                    }
                    .setOnCancelListener {
                        callback.invoke(origin, false, false)
                    }
                    .show()
            }
        }

        // The URL is loaded only on a fresh start. After recreation, the WebView's saved state is
        // restored instead, so the page is not fetched again from the start.
        if (savedInstanceState == null) {
            url?.let {
                // The check is case-sensitive and looks only at the end of the string, so
                // report.pdf is wrapped, while report.PDF or report.pdf?v=1 loads directly. The
                // prefix check keeps an already wrapped URL from being wrapped twice.
                val isPdfFile = it.endsWith(".pdf") && !it.contains(viewerUrlPrefix)
                val webUrl = if (isPdfFile) {
                    viewerUrlPrefix + it
                } else {
                    it
                }
                binding.webviewHolder.loadUrl(webUrl)
                // The label is the itinerary reference prefix joined with the requested URL, not
                // the viewer-wrapped one.
                firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_web_url, R.string.ga_event_action_url_opened, { itinerary: DbItinerary? -> "${itinerary?.refNumberPrefix}, $it" })
            }
        } else {
            binding.webviewHolder.restoreState(savedInstanceState)
        }
    }

    /**
     * R.id.action_share in this menu is handled in onOptionsItemSelected.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_black, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.dispose()
    }

    /**
     * Unlike back, the home button closes the screen at once, skipping the WebView history.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            finish()
            true
        }
        R.id.action_share -> {
            url?.run {
                // Blank or null URLs are not shared.
                if (!isBlank()) {
                    ShareHelper.shareText(this@WebViewActivity, url)
                }
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView together with the activity stops its background processing while the
        // screen is hidden. onResume undoes this.
        binding.webviewHolder.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        binding.webviewHolder.restoreState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        binding.webviewHolder.onResume()
        // A screen-view event is sent on every resume, not only on the first display.
        firebaseManager.trackItineraryEvent(R.string.ga_event_category_screen_view, R.string.ga_web_url_activity_name, null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.webviewHolder.saveState(outState)
        // From here on, share uses the page currently shown rather than the URL first opened. The
        // field itself is not written to the bundle: a recreated activity reads it from the extras
        // again.
        url = binding.webviewHolder.url
    }
}
