/*
 * Application class that adds nothing of its own to BaseApp.
 */
package galsatia.pgs.com.galsatia

import notification.BaseApp

class App : BaseApp()
