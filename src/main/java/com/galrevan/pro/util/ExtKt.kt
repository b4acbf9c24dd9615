/*
 * Helpers for showing dialog fragments, building Runnables that can refer to themselves, and
 * re-decoding text as Windows-1251.
 */
@file:JvmName("ExtKt")

package com.galrevan.pro.util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets

private val cyrillicRange = { it: Char -> (it >= ' ' && it < '¯') || (it >= 'Ѐ' && it < 'ӿ') }

/**
 * Commits at once, allowing state loss, with the dialog's simple class name as its tag.
 */
fun DialogFragment.show(manager: FragmentManager) =
    manager.beginTransaction().add(this, this::class.simpleName).commitNowAllowingStateLoss()

/**
 * True for a null dialog or for one that has not been added.
 */
fun DialogFragment?.isNotShowing(): Boolean = this == null || !isAdded

// Re-decodes the value as Windows-1251 from each charset and returns the first fully readable result
private fun checkCyrillicEncoding(value: String): String {
    val supportedEncodings = listOf(
        StandardCharsets.UTF_8,
        StandardCharsets.ISO_8859_1,
        StandardCharsets.US_ASCII,
        StandardCharsets.UTF_16,
        StandardCharsets.UTF_16BE,
        StandardCharsets.UTF_16LE
    )

    // UTF-8 is tried first; if no encoding passes, the input comes back unchanged.
    for (encoding in supportedEncodings) {
        val bytes = value.toByteArray(encoding)
        val decodedValue = String(bytes, Charset.forName("Windows-1251"))
        if (decodedValue.all(cyrillicRange)) {
            return decodedValue
        }
    }

    return value
}

/**
 * The body gets the Runnable itself, so it can post or cancel itself again.
 */
fun runnable(body: Runnable.(Runnable) -> Unit): Runnable = object : Runnable {
    override fun run() {
        body(this)
    }
}
