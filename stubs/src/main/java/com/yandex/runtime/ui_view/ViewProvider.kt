// Stand-in for Yandex MapKit runtime (not served by any registry): an Android view shown as a placemark.
package com.yandex.runtime.ui_view

import android.view.View

/** [cacheable] is kept as given; this stand-in renders nothing, so there is no cache. */
class ViewProvider(val view: View, val cacheable: Boolean) {

    init {
        snapshot()
    }

    /** Takes the view's current state: measures it at its wanted size and lays it out. */
    fun snapshot() {
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(unspecified, unspecified)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
