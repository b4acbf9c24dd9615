/*
 * Holds one client's profile as mutable fields, each with a default, so the empty primary
 * constructor yields a usable instance. The secondary constructor delegates to it and then sets
 * only identity and contact fields. Balance, bonus, tenant and settings fields keep their defaults
 * until assigned. Companion constants list the integer codes that the bonus and calendar fields
 * take. toString renders the fields as one string.
 */
package com.galrevan.pro.data.model

class Profile(
) {

    /**
     * Integer codes: BONUS_INACTIVE and BONUS_ACTIVE for paymentBonus, BONUS_TYPE_* for bonusId,
     * BONUS_UDS_STATUS_* for bonusUdsState, and the calendar codes for calendar.
     */
    companion object {

        const val BONUS_INACTIVE = 0
        const val BONUS_ACTIVE = 1

        const val BONUS_TYPE_GOOTAX = 1
        const val BONUS_TYPE_UDS_GAME = 2

        const val BONUS_UDS_STATUS_NONACTIVATE = 0
        const val BONUS_UDS_STATUS_ACTIVATE = 1

        const val GREGORIAN_CALENDAR = 0
        const val PERSIAN_CALENDAR = 1
    }

    /**
     * Runs this() first, then sets only these seven fields, so everything else, including id and
     * phone, keeps its default.
     */
    constructor(clientId: String, name: String, surname: String, patronymic: String, birth: String, photo: String, email: String) : this() {
        this.clientId = clientId
        this.name = name
        this.surname = surname
        this.patronymic = patronymic
        this.birth = birth
        this.photo = photo
        this.email = email
    }

    var id: Long = 0

    var clientId: String = ""

    var name: String = ""

    var surname: String = ""

    var patronymic: String = ""

    var birth: String = ""

    var photo: String = ""

    var email: String = ""

    var phone: String = ""

    var phoneMask: String = ""

    var country: String = ""

    var countryCode: String = ""

    var cityId: String = ""

    /**
     * Amounts are kept as text, and nothing in this class parses or checks them.
     */
    var balanceValue: String = ""

    var creditLimit: String = ""

    var balanceCurrency: String = ""

    var bonusValue: String = ""

    var paymentType: String = ""

    var pan: String = ""

    var company: String = ""

    var authorized = false

    var colorID: Long = 0

    var themeId: Int = 0

    var tenantId: String = ""

    var map: Int = 1

    var paymentBonus: Int = BONUS_INACTIVE

    var bonusId: Int = 1 // by default it`s Gootax Bonus

    var bonusUdsState: Int = BONUS_UDS_STATUS_NONACTIVATE

    var firstSign: Boolean = true

    var inaccuracy: Long = 0

    var clientType: String = ""

    /**
     * Starts as Gregorian, and PERSIAN_CALENDAR is the only other code defined.
     */
    var calendar: Int = GREGORIAN_CALENDAR

    var apiKey: String = ""

    var appId: String = ""

    var androidUrl: String = ""

    var iosUrl: String = ""

    var language: String = "ru"

    /**
     * Lists every field except language, all on one line.
     */
    override fun toString(): String {
        return "Profile(id=$id, clientId='$clientId', name='$name', surname='$surname', patronymic='$patronymic', birth='$birth', photo='$photo', email='$email', phone='$phone', phoneMask='$phoneMask', country='$country', countryCode='$countryCode', cityId='$cityId', balanceValue='$balanceValue', creditLimit='$creditLimit', balanceCurrency='$balanceCurrency', bonusValue='$bonusValue', paymentType='$paymentType', pan='$pan', company='$company', authorized=$authorized, colorID=$colorID, themeId=$themeId, tenantId='$tenantId', map=$map, paymentBonus=$paymentBonus, bonusId=$bonusId, bonusUdsState=$bonusUdsState, firstSign=$firstSign, inaccuracy=$inaccuracy, clientType='$clientType', calendar=$calendar, apiKey='$apiKey', appId='$appId', androidUrl='$androidUrl', iosUrl='$iosUrl')"
    }
}
