/*
 * Holds a reject code with its text, and toString puts only the text in quotes.
 */
package com.galrevan.pro.data.model.order

class RejectCause(var code: String = "", var text: String = "") {

    override fun toString(): String {
        return "RejectCause(code=$code, text='$text')"
    }
}
