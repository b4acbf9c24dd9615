/*
 * Single bonus value typed as a string; reading it before Gson sets it throws.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

class PersonalBonus {
    @SerializedName("value")
    lateinit var value: String

    override fun toString(): String {
        return "PersonalBonus(value='$value')"
    }
}
