package qrcode.extensions

import cn.bingoogolapple.qrcode.core.a_2

/**
 * Hands the receiver string unchanged to a_2.e and returns nothing.
 */
fun String.forward() {
    a_2.e(this)
}
