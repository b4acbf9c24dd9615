/*
 * Implements a zero-argument mutable property reference bound to one MainProviderPresenter. Its
 * get and set cast the stored receiver back to the presenter and read or write its order. Name,
 * owner and signature describe that property for reflection.
 */
package com.galrevan.pro.ui.main.provider

import com.galrevan.pro.data.model.Order
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to MainProviderPresenter.order, used to check whether the lateinit property is set.
internal class MainProviderPresenterIsOrderInitialized(presenter: MainProviderPresenter) : MutablePropertyReference0(presenter) {
	override fun get(): Any? {
		return (this.receiver as MainProviderPresenter).order
	}

	override fun set(value: Any?) {
		(this.receiver as MainProviderPresenter).order = value as Order
	}

	override val name: String
		get() = "order"

	override fun getOwner(): KDeclarationContainer {
		return Reflection.getOrCreateKotlinClass(MainProviderPresenter::class.java)
	}

	override fun getSignature(): String {
		return "getOrder()Lcom/galrevan/pro/data/model/Order;"
	}
}
