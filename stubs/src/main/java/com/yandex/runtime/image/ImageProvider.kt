// Stand-in for Yandex MapKit runtime (not served by any registry): an image for a placemark, made from a bitmap.
package com.yandex.runtime.image

import android.graphics.Bitmap

class ImageProvider private constructor(val image: Bitmap?) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap?): ImageProvider = ImageProvider(bitmap)
    }
}
