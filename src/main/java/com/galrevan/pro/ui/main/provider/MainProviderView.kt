/*
 * Declares the operations a presenter can call on the provider main view. These cover layout and
 * banner setup, showing profile, address, location and snackbar text, lists of sections,
 * specializations, providers, products, news and banners, and starting order tracking. Every
 * method carries @OneExecution, so Moxy delivers each call once. A call made while no view is
 * attached waits in the queue, is delivered on attach, and is not replayed on later reattaches.
 */
package com.galrevan.pro.ui.main.provider

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.base.Point
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.google.android.gms.maps.model.LatLng
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface MainProviderView : MvpView {
	@OneExecution
	fun initVars(profile: Profile)

	@OneExecution
	fun configContentSpanSize(spanSize: Int)
	@OneExecution
	fun configBanners()
	@OneExecution
	fun configSpecialization()
	@OneExecution
	fun displayPopupWindow()
	@OneExecution
	fun showAddress(address: Point)
	@OneExecution
	fun showCatalogView()
	@OneExecution
	fun showProfile(profile: Profile)
	@OneExecution
	fun showCurrentLocation(location: LatLng)
	@OneExecution
	fun showSnackbar(text: String)
	@OneExecution
	fun clearContentList()
	@OneExecution
	fun getDispatcherPhone(phone: String)
	@OneExecution
	fun showSectionList(sectionList: List<Section>)
	@OneExecution
	fun showSpecializationList(specializationList: List<IHasId>)
	/**
	 * Each provider is paired with an address that may be null.
	 */
	@OneExecution
	fun showProviderList(provideList: List<Pair<Provider, ProviderAddress?>>)
	@OneExecution
	fun showProductList(sectionList: List<Section>, products: List<IHasId>)
	/**
	 * Only offeredPrice may be null; the other four tracking values are required strings.
	 */
	@OneExecution
	fun startTracking(orderId: String, orderNumber: String, orderType: String, orderStatus: String, offeredPrice: String?)
	@OneExecution
	fun showNewsList(newsList: List<News>)
	@OneExecution
	fun showBannerList(newsList: List<News>)
}
