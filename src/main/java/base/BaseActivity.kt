/*
 * Injection runs before super.onCreate, so injected fields are set before any fragments restored
 * there can use them.
 */
package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import di.android.AndroidInjection

/**
 * Base of the app's activities: injects the activity's fields before it is created.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.injectActivity(this)
        super.onCreate(savedInstanceState)
    }
}
