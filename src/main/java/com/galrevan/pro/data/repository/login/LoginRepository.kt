package com.galrevan.pro.data.repository.login

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.repository.BaseRepository

/**
 * Login and confirm operations
 */

interface LoginRepository : BaseRepository {

    /**
     *  Send phone number to request a password
     *  @param phone - phone number
     */
    fun sendPhone(phone: String, profile: Profile, listener: RequestCallbackListener)

    /**
     *  Send sms code (password) to confirm it
     *  @param code - sms code
     */
    fun sendSmsCode(code: String, profile: Profile, listener: RequestCallbackListener)
}
