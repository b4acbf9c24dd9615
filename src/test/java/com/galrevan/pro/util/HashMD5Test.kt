/*
 * Checks HashMD5.getHash against fixed lowercase hex digests. It also checks that getSignature
 * equals the hash of the parameters joined as name=value with & in insertion order, with the key
 * appended, so a different key gives a different signature.
 */
package com.galrevan.pro.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class HashMD5Test {

    @Test
    fun hashesAreLowercaseHexDigests() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", HashMD5.getHash("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", HashMD5.getHash(""))
    }

    @Test
    fun theSignatureCoversTheParametersInOrderAndTheKey() {
        val params = linkedMapOf("city_id" to "26", "phone" to "79001234567")
        assertEquals(HashMD5.getHash("city_id=26&phone=79001234567key"), HashMD5.getSignature(LinkedHashMap(params), "key"))
        assertNotEquals(HashMD5.getSignature(LinkedHashMap(params), "key"), HashMD5.getSignature(LinkedHashMap(params), "other"))
    }
}
