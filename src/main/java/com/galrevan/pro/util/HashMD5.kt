package com.galrevan.pro.util

import java.security.MessageDigest

/**
 * MD5 digests: address hashes and the signature of API requests.
 */
object HashMD5 {

    /** The MD5 of the UTF-8 bytes of s, as 32 lowercase hex digits. */
    fun getHash(s: String): String =
            MessageDigest.getInstance("MD5").digest(s.toByteArray(Charsets.UTF_8))
                    .joinToString("") { "%02x".format(it) }

    /**
     * Signs the request parameters in their given order: the MD5 of "k1=v1&k2=v2..." followed by the
     * tenant's API key.
     */
    fun getSignature(params: LinkedHashMap<String, String>, apiKey: String): String =
            getHash(params.entries.joinToString("&") { "${it.key}=${it.value}" } + apiKey)
}
