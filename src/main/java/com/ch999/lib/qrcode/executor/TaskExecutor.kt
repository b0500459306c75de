package com.ch999.lib.qrcode.executor

import android.os.Handler
import android.os.Looper

/** Runs scan results on the main thread. */
object TaskExecutor {
    private val main = Handler(Looper.getMainLooper())

    fun execute(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else main.post(block)
    }
}
