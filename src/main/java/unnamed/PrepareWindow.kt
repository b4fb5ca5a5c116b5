package unnamed

import android.view.Window

/** Kotlin form of CoroutineLauncher.prepareWindow (verse of the day). */
fun prepareWindow(window: Window) = CoroutineLauncher.prepareWindow(window)
