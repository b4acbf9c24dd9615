package com.galrevan.pro.util.ui

import androidx.constraintlayout.widget.ConstraintSet

/**
 * A ConstraintSet that also carries the margin to give its next connections; null means none.
 */
class KotlinConstraintSet : ConstraintSet() {

    var margin: Int? = null
}
