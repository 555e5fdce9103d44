/*
 * Shows at most one alert dialog and one non-cancelable progress dialog at a time, and keeps both
 * in a process-wide instance. showAlert builds a single-button alert and skips it if an alert is
 * already showing. The button dismisses the alert and then runs the callback. showRefreshDialog
 * and hideRefreshDialog pair through the dialogShown flag and the dialog's own isShowing state.
 * Auto-hide posts a delayed hide to the main looper.
 */
package ui.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.logging.Logger
import app.progress.ProgressDialog
import com.appex.smoothred.R

class ProgressDialogHelper {

    private var alertDialog: AlertDialog? = null
    private var refreshDialog: ProgressDialog? = null
    private var dialogShown = false

    companion object {
        private var instance: ProgressDialogHelper? = null
        /**
         * The helper is created on the first call, and later calls return that same object, so
         * dialog state is shared across callers.
         */
        fun getInstance(): ProgressDialogHelper {
            if (instance == null) {
                instance = ProgressDialogHelper()
            }
            return instance!!
        }
    }

    private fun buildAlertDialog(
        title: String, message: String, text: String?,
        callback: Callback?,
        activity: Activity
    ): AlertDialog.Builder {
        val builder = AlertDialog.Builder(activity)
            .setMessage(message)
            .setTitle(title)
            .setPositiveButton(
                text ?: activity.resources.getString(R.string.ok)
            ) { dialog, _ ->
                dismissAlertDialog()
                callback?.onConfirm()
            }
        return builder
    }

    fun showAlert(title : String, message: String, text: String?,
                  callback: Callback?,
                  activity: Activity) {
        buildAlertDialog(title, message, text, callback, activity).let {
            showBuilder(it)
        }
    }

    private fun showBuilder(builder: AlertDialog.Builder) {
        // A second alert requested while one is visible is dropped, not queued.
        if (alertDialog?.isShowing == true) {
            return
        }
        alertDialog = builder.create()
        alertDialog!!.show()
    }

    fun hideRefreshDialog() {
        Logger.logDebug(ProgressDialogHelper::class.java,
            "Hiding refresh dialog")
        // Both conditions must hold. A dialog closed by other means leaves dialogShown true, but
        // showRefreshDialog still replaces it, because isShowing is false.
        if (dialogShown && refreshDialog?.isShowing == true) {
            refreshDialog!!.dismiss()
            dialogShown = false
        }
    }

    fun dismissAlertDialog() {
        alertDialog?.let {
            it.dismiss()
            alertDialog = null
        }
    }

    fun showRefreshDialog(message: String, activity: Activity, autoHide: Boolean = false) {
        // A new progress dialog is built only when none is marked shown and still visible, so
        // repeated calls while one is up change nothing, including its message.
        if (!dialogShown || refreshDialog?.isShowing != true) {
            Logger.logDebug(ProgressDialogHelper::class.java,
                "Displaying refresh dialog")
            refreshDialog =
                ProgressDialog(
                    activity,
                    R.style.AppAlertDialogStyle
                ).apply {
                    this.setMessage(message)
                    this.setCancelable(false)
                    this.setCanceledOnTouchOutside(false)
                    // This assigns the field before show() runs, so it already points at the new
                    // dialog while it is being displayed.
                    this@ProgressDialogHelper.refreshDialog = this
                    show()
                }
            dialogShown = true
            if (autoHide) {
                // After 2000 ms this hides whichever refresh dialog is current then, which may be
                // a newer one shown in the meantime.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        hideRefreshDialog()
                    }, 2000
                )
            }
        }
    }

    interface Callback {
        fun onConfirm()
    }
}
