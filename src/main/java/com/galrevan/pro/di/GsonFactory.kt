/*
 * Hands Koin whatever Gson ServiceFactory.makeGson returns, ignoring any parameters supplied.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.network.ServiceFactory
import com.google.gson.Gson
import org.koin.core.parameter.ParameterList

internal object GsonFactory : Function1<ParameterList, Gson> {
    override fun invoke(it: ParameterList): Gson = ServiceFactory.makeGson()
}
