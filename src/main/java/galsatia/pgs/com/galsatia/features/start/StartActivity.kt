/*
 * Acts as the launch screen: it starts loading through the view model and routes to login, the
 * personal details form, the main screen or inspirations according to navigation events. While
 * broadcasts signal a database upgrade, a non-cancelable dialog is shown and the upgrading flag
 * makes the main route open at once with isUpgradePerformed true. The receivers are handed to the
 * view model for registration in onCreate and unregistration in onStop. Most routes post their
 * navigation on the main looper after the start_delay resource, then finish this screen with a
 * fade-out.
 */
package galsatia.pgs.com.galsatia.features.start

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelLazy
import app.booking2.FormSection
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import com.appex.smoothred.R
import start.StartViewModel
import notification.BaseApp
import base.BaseActivity
import galsatia.pgs.com.galsatia.features.home.view.MainActivity
import galsatia.pgs.com.galsatia.features.inspirations.view.InspirationsActivity
import galsatia.pgs.com.galsatia.features.login.LoginActivity
import app.logging.Logger

/**
 * Actions of the broadcasts that mark the start and end of a database upgrade, matched by the
 * filters built in onCreate.
 */
private const val DB_UPGRADE_START_INTENT = "dbUpgradeStartIntent"
private const val DB_UPGRADE_END_INTENT = "dbUpgradeEndIntent"

class StartActivity : BaseActivity() {
    // Dependency injection --------------------------------------------------

    lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<StartViewModel>

    // View models -----------------------------------------------------------

    private val viewModel: StartViewModel by ViewModelLazy(
        StartViewModel::class,
        { viewModelStore }
    ) { viewModelInjectionFactory }

    // State -----------------------------------------------------------------

    private var upgrading = false
    /**
     * Holds the upgrade dialog shown in onResume or by the start receiver, so that onStop and the
     * end receiver can dismiss it.
     */
    private var progressDialog: AlertDialog? = null

    // Manager ---------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeState()

        // Each receiver is paired with the filter for its action.
        viewModel.registerReceivers(
            upgradeStartReceiver to IntentFilter(DB_UPGRADE_START_INTENT),
            upgradeEndReceiver to IntentFilter(DB_UPGRADE_END_INTENT)
        )

        viewModel.startLoading()
    }

    override fun onResume() {
        super.onResume()

        // Shows the dialog again when the app reports that an upgrade is still running at resume,
        // e.g. after onStop dismissed it.
        if ((application as BaseApp).isUpgrading)
            progressDialog = AlertDialog
                .Builder(this)
                .setCancelable(false)
                .setMessage(R.string.app_upgrading)
                .show()
    }

    override fun onStop() {
        super.onStop()

        // The dialog is dismissed here so it does not stay attached to a stopped activity.
        viewModel.unregisterReceivers(upgradeStartReceiver, upgradeEndReceiver)

        progressDialog?.dismiss()
    }

    // Presentation ----------------------------------------------------------

    private fun openLoginAndFinish() {
        LoginActivity.startLogin(this)
        finish()
        // Passing 0 gives the next screen no enter animation, while this screen fades out.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.fade_out)
    }

    private fun openPersonalDetails(timeZone: String?) {
        LoginActivity.startLoginWithFormMode(this, FormSection.REQUIRED_PERSONAL_DETAILS, timeZone)
        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.fade_out)
    }

    private fun openMainAndFinish(timeZone: String?) {
        // isUpgradePerformed reflects whether an upgrade-start broadcast arrived during this
        // activity.
        MainActivity.start(this, noNotifications = false, isUpgradePerformed = upgrading, timeZone = timeZone)
        finish()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, R.anim.fade_out)
    }

    // Actions ---------------------------------------------------------------

    private fun proceedAfterDelay() {
        // The delay comes from an integer resource in milliseconds, converted to Long for
        // postDelayed.
        Handler(Looper.getMainLooper())
            .postDelayed(
                ::openLoginAndFinish,
                resources.getInteger(R.integer.start_delay).toLong()
            )
    }

    private fun showPersonalDetailsDelayed(timeZone: String?) {
        Handler(Looper.getMainLooper())
            .postDelayed(
                { openPersonalDetails(timeZone) },
                resources.getInteger(R.integer.start_delay).toLong()
            )
    }

    private fun routeToMain(timeZone: String?) {
        // During an upgrade, main opens immediately and without the fade transition; otherwise it
        // opens after start_delay.
        if (upgrading)
            MainActivity.start(this, noNotifications = false, isUpgradePerformed = true, timeZone = timeZone).also { finish() }
        else
            Handler(Looper.getMainLooper())
                .postDelayed(
                    { openMainAndFinish(timeZone) },
                    resources.getInteger(R.integer.start_delay).toLong()
                )
    }

    // Bindings --------------------------------------------------------------

    private fun observeState() {
        viewModel.navigation.observe(this, EventObserver {
            // Each navigation event picks exactly one route; Inspirations opens right away with
            // its refCode and finishes without a delay or transition.
            when (it) {
                StartViewModel.Navigation.Proceed ->
                    proceedAfterDelay()
                is StartViewModel.Navigation.PersonalDetails ->
                    showPersonalDetailsDelayed(it.timeZone)
                is StartViewModel.Navigation.Main ->
                    routeToMain(it.timeZone)
                is StartViewModel.Navigation.Inspirations -> {
                    InspirationsActivity.openAsChild(this, it.refCode)
                    finish()
                }
            }
        })

        viewModel.errors.observe(this, EventObserver {
            // Errors are logged only, and the flow then falls back to login after the usual delay.
            Logger.logException(it)

            // Errors are only logged; fall back to the login screen
            proceedAfterDelay()
        })
    }

    // Receivers -------------------------------------------------------------

    private val upgradeStartReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Set before the dialog appears so that a later routeToMain opens main immediately and
            // reports the upgrade.
            upgrading = true

            progressDialog = AlertDialog
                .Builder(this@StartActivity)
                .setCancelable(false)
                .setMessage(R.string.app_upgrading)
                .show()
        }
    }

    private val upgradeEndReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only the dialog is dismissed; upgrading stays true, so main still receives
            // isUpgradePerformed.
            progressDialog?.dismiss()
        }
    }
}
