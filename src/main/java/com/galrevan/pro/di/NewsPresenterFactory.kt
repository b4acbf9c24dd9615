/*
 * Supplies NewsPresenter to Koin. On each call it resolves Context, the profile and tenant
 * repositories and the news item mapper by class from the module's instance registry, then passes
 * them positionally to the constructor.
 */
package com.galrevan.pro.di

import android.content.Context

import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import com.galrevan.pro.ui.other.news.NewsPresenter

import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class NewsPresenterFactory(private val thisModule: ModuleDefinition) :
		Function1<ParameterList, NewsPresenter> {
	/**
	 * Invoke never reads its ParameterList argument. A missing registration for any of the four
	 * types stops construction at that argument, and the later lookups are skipped.
	 */
	override fun invoke(it: ParameterList): NewsPresenter {
		return NewsPresenter(
				thisModule.koinContext.instanceRegistry.resolve<Context>(InstanceRequest("", Context::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<ProfileRepository>(InstanceRequest("", ProfileRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<TenantRepository>(InstanceRequest("", TenantRepository::class, null, emptyParameterDefinition())),
				thisModule.koinContext.instanceRegistry.resolve<NewsItemToNewsMapper>(InstanceRequest("", NewsItemToNewsMapper::class, null, emptyParameterDefinition()))
		)
	}
}
