/*
 * Holds one referral entry for a city with its texts, code and active flag.
 */
package com.galrevan.pro.data.model.tenant

/**
 * As a data class with only id in the primary constructor, the generated equals, hashCode and copy
 * use id alone. Two referrals with id 0 are equal whatever their code or text.
 */
data class Referral(var id: Long = 0){
    var cityId: String = ""
    var referralId: String = ""
    var content: String = ""
    var title: String = ""
    var text: String = ""
    var code: String = ""
    var isActive: Boolean = false

    /**
     * Sets everything but id, which stays 0 until assigned.
     */
    constructor(
            cityId: String, referralId: String,
            content: String, title: String,
            text: String, code: String, isActive: Boolean
    ) : this() {
        this.cityId = cityId
        this.referralId = referralId
        this.content = content
        this.title = title
        this.text = text
        this.code = code
        this.isActive = isActive
    }


    override fun toString(): String {
        return "Referral(id=$id, cityId='$cityId', referralId='$referralId', content='$content', title='$title', text='$text', code='$code', isActive=$isActive)"
    }
}
