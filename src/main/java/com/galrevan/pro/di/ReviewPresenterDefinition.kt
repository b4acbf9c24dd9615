/*
 * Builds a ReviewPresenter from the module's Android context plus a ProfileRepository and an
 * OrderRepository. Both repositories are resolved by class from the module's instance registry
 * with empty parameters.
 */
package com.galrevan.pro.di

import com.galrevan.pro.data.repository.order.OrderRepository
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.ui.dialog.review.ReviewPresenter
import org.koin.android.ext.koin.androidContext
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ReviewPresenterDefinition(private val thisModule: ModuleDefinition) : Function1<ParameterList, ReviewPresenter> {

  /**
   * The ParameterList is ignored, and every call makes a fresh presenter. The argument order
   * follows the constructor: context, then profile, then order.
   */
  override fun invoke(it: ParameterList): ReviewPresenter {
        return com.galrevan.pro.ui.dialog.review.ReviewPresenter(
                thisModule.androidContext(),
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "", clazz = ProfileRepository::class, parameters =  emptyParameterDefinition())
                ) as ProfileRepository,
                thisModule.koinContext.instanceRegistry.resolve(
                        InstanceRequest(
                    "",clazz =  OrderRepository::class, parameters =  emptyParameterDefinition())
                ) as OrderRepository)
    }
}
