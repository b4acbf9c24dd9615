/*
 * Checks that getCostInteger drops only a zero fraction: 1200.0 gives "1200", 12.05 stays as it
 * is, and 10.5 is shown with two decimals.
 */
package com.galrevan.pro.util

import org.junit.Assert.assertEquals
import org.junit.Test

class RoundUtilsTest {

    @Test
    fun pricesDropOnlyAZeroFraction() {
        assertEquals("1200", RoundUtils.getCostInteger(1200.0))
        assertEquals("12.05", RoundUtils.getCostInteger(12.05))
        assertEquals("10.50", RoundUtils.getCostInteger(10.5))
    }
}
