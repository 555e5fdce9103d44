// Stand-in for the Firebase -ktx entry point (com.google.firebase.ktx.Firebase), which is not served here:
// the receiver of the Firebase.messaging / Firebase.analytics / Firebase.crashlytics accessors.
package com.google.firebase.ktx

object Firebase
