package testutil

import android.os.Looper
import config.UrlConfig
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import shopserver.ShopServer

/** Starts the API stand-in and points the app's address setting at it. */
fun startShop(): ShopServer = ShopServer.start().also { System.setProperty(UrlConfig.PROPERTY, it.url()) }

/** Runs the main looper until the condition holds (replies come back on other threads). */
fun await(condition: () -> Boolean) {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(10)
    }
    fail("timed out")
}
