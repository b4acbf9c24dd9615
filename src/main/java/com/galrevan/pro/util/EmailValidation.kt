/*
 * Checks that text has the form of an email address, using Android's built-in pattern.
 */
package com.galrevan.pro.util

import android.util.Patterns

/**
 * matches() requires the whole input to fit, so text with spaces around the address fails.
 */
fun isEmailValid(email: CharSequence): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
