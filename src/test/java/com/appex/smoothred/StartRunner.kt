/*
 * Walks the app's screens one after another. Each started intent is turned into its activity
 * class, the activity is built and set up, and the looper runs until it starts another. Only then
 * is the screen printed and drawn. The walk stops when no intent comes, when a class is not in the
 * build, or after MAX_SCREENS screens.
 */
package com.appex.smoothred

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.network.ServerSettings
import backend.BackendServer
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start (README "Start"), not a test: runs the app in Robolectric from App and the
 * manifest's launcher activity with the backend stand-in serving, follows each activity that is
 * started, prints each screen (activity, visible texts) and saves it as target/screens/NN-Name.png.
 * Left out of the normal test run; started with
 * `mvn -B test -Dtest=StartRunner -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartRunner {

    @Test
    fun run() {
        val backend = BackendServer(File("../stubs/backend/data")).apply { start() }
        println("Backend stand-in serving at ${backend.baseUrl()}")
        ServerSettings.useHost(backend.baseUrl())
        val app = RuntimeEnvironment.getApplication()
        // Old screenshots are deleted first, so the folder holds only this run's screens.
        val screens = File("target/screens").apply { deleteRecursively(); mkdirs() }
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var shown = 0
        try {
            while (intent != null && shown < MAX_SCREENS) {
                // An intent without an explicit component throws here.
                val name = intent.component!!.className
                val type = try {
                    Class.forName(name).asSubclass(Activity::class.java)
                } catch (e: ClassNotFoundException) {
                    println("Started $name, which is not in the build: stopping here.")
                    break
                }
                val activity = Robolectric.buildActivity(type, intent).setup().get()
                // The next screen is awaited before this one is drawn, so the capture shows this
                // screen after its loading has run.
                intent = runUntilNextActivity()
                // The count goes up first, so file numbers start at 01.
                shown++
                show(activity, File(screens, "%02d-%s.png".format(shown, type.simpleName)))
            }
        } finally {
            // The backend is stopped even if building or drawing a screen throws.
            backend.stop()
        }
        check(shown > 0) { "No screen was shown" }
    }

    /** Runs the main looper (and lets background work finish) until an activity is started. */
    private fun runUntilNextActivity(): Intent? {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        // With STEPS at 100 and STEP_MILLIS at 100, one screen gets up to 10 s of looper time
        // before null is returned, and null ends the walk.
        repeat(STEPS) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MILLIS))
            application.nextStartedActivity?.let { return it }
            Thread.sleep(STEP_SLEEP_MILLIS)
        }
        return null
    }

    private fun show(activity: Activity, png: File) {
        val decor = activity.window.decorView
        println("== Screen: ${activity.javaClass.name}")
        visibleTexts(decor).forEach { println("   $it") }
        // Texts of dialogs still showing are printed too, since dialogs have their own windows
        // outside the activity's decor view.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            dialog.window?.decorView?.let { view -> visibleTexts(view).forEach { println("   [dialog] $it") } }
        }
        // A decor view that was never laid out has zero size and can't back a bitmap, so it is
        // only printed.
        if (decor.width > 0 && decor.height > 0) {
            val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
            decor.draw(Canvas(bitmap))
            // PNG is lossless, so the quality value of 100 has no effect.
            FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   saved ${png.path}")
        }
    }

    /**
     * Walks the view tree depth-first. isShown also requires every ancestor to be visible, so a
     * hidden branch is skipped as a whole.
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Blank texts are left out, while buttons are included because they are TextViews.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private companion object {
        const val MAX_SCREENS = 10
        const val STEPS = 100
        const val STEP_MILLIS = 100L
        const val STEP_SLEEP_MILLIS = 20L
    }
}
