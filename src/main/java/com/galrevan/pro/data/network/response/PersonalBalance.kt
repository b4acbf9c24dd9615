/*
 * Personal balance holding a credit limit and a value, both typed as strings.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

class PersonalBalance {
    /**
     * Both fields are lateinit, so toString throws if either key was missing.
     */
    @SerializedName("credit_limit")
    lateinit var creditLimit: String

    @SerializedName("value")
    lateinit var value: String

    override fun toString(): String {
        return "PersonalBalance(creditLimit='$creditLimit', value='$value')"
    }
}
