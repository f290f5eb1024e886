package qr

import android.graphics.Bitmap
import net.glxn.qrgen.android.QRCode

/**
 * Draws content as a QR code bitmap of width by height pixels (QRGen's default 125 by 125 unless
 * set).
 */
class QrCodeGenerator(private val content: String) {
    var width = 125
    var height = 125

    fun generate(): Bitmap = QRCode.from(content).withSize(width, height).bitmap()
}
