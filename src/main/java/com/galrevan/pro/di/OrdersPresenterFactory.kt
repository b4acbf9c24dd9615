/*
 * Creates OrdersPresenter for Koin, passing the Android context, the profile and order
 * repositories and the order list item mapper in constructor order. The ParameterList argument is
 * not used.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.storage.mappers.order.OrderListItemToOrderMapper
import com.galrevan.pro.ui.orders.OrdersPresenter

import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class OrdersPresenterFactory(private val thisModule: ModuleDefinition) :
		Function1<ParameterList, OrdersPresenter> {
	override fun invoke(it: ParameterList): OrdersPresenter {
		// Context is obtained through the androidContext() extension instead of an explicit
		// InstanceRequest. The remaining three dependencies are resolved by class and passed
		// positionally, so their order must track the constructor.
		return OrdersPresenter(
				thisModule.androidContext(),
				thisModule.koinContext.instanceRegistry.resolve<ProfileRepository>(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<OrderRepository>(InstanceRequest("", OrderRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<OrderListItemToOrderMapper>(InstanceRequest("", OrderListItemToOrderMapper::class, null, emptyParameterDefinition()))
		)
	}
}
