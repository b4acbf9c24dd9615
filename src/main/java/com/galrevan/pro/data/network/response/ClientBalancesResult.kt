/*
 * Holds the balances payload Gson fills from the result object. The card and company balance lists
 * start empty, so missing keys read as empty lists, while the four single objects stay null.
 */
package com.galrevan.pro.data.network.response

import com.google.gson.annotations.SerializedName

class ClientBalancesResult {

    /**
     * Prints every field by its Kotlin name, so the bonus system appears as
     * clientBalancesBonusSystem even though its JSON key is bonus_system.
     */
    override fun toString(): String {
        return "ClientBalancesResult(cards=$cards, companyBalance=$companyBalance, personalBonus=$personalBonus, currency=$currency, personalBalance=$personalBalance, clientBalancesBonusSystem=$clientBalancesBonusSystem)"
    }

    @SerializedName("cards")
    var cards: List<String> = emptyList()

    @SerializedName("company_balance")
    var companyBalance: List<CompanyBalanceItem> = emptyList()

    @SerializedName("personal_bonus")
    var personalBonus: PersonalBonus? = null

    @SerializedName("currency")
    var currency: Currency? = null

    @SerializedName("personal_balance")
    var personalBalance: PersonalBalance? = null

    @SerializedName("bonus_system")
    var clientBalancesBonusSystem: ClientBalancesBonusSystem? = null

}
