package qrcode.extensions

import cn.bingoogolapple.qrcode.core.QRCodeLog

/**
 * Writes the receiver string to the scan library's debug log.
 */
fun String.log() {
    QRCodeLog.log(this)
}
