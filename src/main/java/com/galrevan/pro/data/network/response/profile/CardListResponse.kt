/*
 * Models a card-list reply: a list of string entries and the server time.
 */
package com.galrevan.pro.data.network.response.profile

import com.galrevan.pro.data.network.response.base.BaseResponse

class CardListResponse : BaseResponse() {

    val result: List<String> = emptyList()
    var currentTime: String? = null
        private set
}
