package unnamed

import android.view.Window

/** Kotlin form of ScreenSetup.prepareWindow (verse of the day). */
fun prepareWindow(window: Window) = ScreenSetup.prepareWindow(window)
