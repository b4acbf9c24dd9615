/*
 * Acts as Moxy's view-state proxy for MainProviderView: each presenter call is wrapped in a
 * ViewCommand holding its arguments, registered with the command queue, sent to every attached
 * view, then reported as applied. Because every command uses OneExecutionStateStrategy,
 * beforeApply queues the command and afterApply drops it once delivered. With no view attached, a
 * method returns right after beforeApply, and the command waits until Moxy replays it through its
 * apply method on attach.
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
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Implements MainProviderView itself, so the presenter calls these methods as though it held the
 * real view.
 */
class `MainProviderView$$State` : MvpViewState<MainProviderView>(), MainProviderView {

	override fun initVars(profile: Profile) {
		// The command captures profile now so a later replay hands the view the same object.
		val command = InitVarsCommand(profile)
		// Queueing comes before the view check so the call is kept even when no view is attached.
		viewCommands.beforeApply(command)

		// With no attached view, both delivery and afterApply are skipped, leaving the command
		// queued for replay.
		if (hasNotView()) return

		// Live delivery calls each view directly rather than going through the command's apply.
		views.forEach { it.initVars(profile) }

		// Only after every attached view has received the call is the one-shot command dropped
		// from the queue.
		viewCommands.afterApply(command)
	}

	/**
	 * The tag string matches the view method name. The inner class ties each command to this state
	 * instance, and Moxy calls apply when replaying to a newly attached view.
	 */
	inner class InitVarsCommand internal constructor(val profile: Profile) : ViewCommand<MainProviderView>("initVars", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.initVars(profile)
		}
	}

	override fun configContentSpanSize(spanSize: Int) {
		// For example, a span size of 3 passed while detached is stored in the command and arrives
		// as 3 when a view attaches.
		val command = ConfigContentSpanSizeCommand(spanSize)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.configContentSpanSize(spanSize) }

		viewCommands.afterApply(command)
	}

	inner class ConfigContentSpanSizeCommand internal constructor(val spanSize: Int) : ViewCommand<MainProviderView>("configContentSpanSize", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.configContentSpanSize(spanSize)
		}
	}

	override fun configBanners() {
		// A command with no arguments carries only its type and tag, yet each call still queues a
		// separate instance.
		val command = ConfigBannersCommand()
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.configBanners() }

		viewCommands.afterApply(command)
	}

	/**
	 * Replay calls configBanners with no data, so anything it needs must come from the view's own
	 * state.
	 */
	inner class ConfigBannersCommand internal constructor() : ViewCommand<MainProviderView>("configBanners", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.configBanners()
		}
	}

	override fun configSpecialization() {
		val command = ConfigSpecializationCommand()
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.configSpecialization() }

		viewCommands.afterApply(command)
	}

	inner class ConfigSpecializationCommand internal constructor() : ViewCommand<MainProviderView>("configSpecialization", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.configSpecialization()
		}
	}

	override fun displayPopupWindow() {
		// If the view detaches before the popup is delivered, the popup is shown once on the next
		// attach instead of being lost.
		val command = DisplayPopupWindowCommand()
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.displayPopupWindow() }

		viewCommands.afterApply(command)
	}

	inner class DisplayPopupWindowCommand internal constructor() : ViewCommand<MainProviderView>("displayPopupWindow", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.displayPopupWindow()
		}
	}

	override fun showAddress(address: Point) {
		// The Point is stored as given and reused for any replay.
		val command = ShowAddressCommand(address)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showAddress(address) }

		viewCommands.afterApply(command)
	}

	inner class ShowAddressCommand internal constructor(val address: Point) : ViewCommand<MainProviderView>("showAddress", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showAddress(address)
		}
	}

	override fun showCatalogView() {
		val command = ShowCatalogViewCommand()
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showCatalogView() }

		viewCommands.afterApply(command)
	}

	inner class ShowCatalogViewCommand internal constructor() : ViewCommand<MainProviderView>("showCatalogView", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showCatalogView()
		}
	}

	override fun showProfile(profile: Profile) {
		val command = ShowProfileCommand(profile)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showProfile(profile) }

		viewCommands.afterApply(command)
	}

	inner class ShowProfileCommand internal constructor(val profile: Profile) : ViewCommand<MainProviderView>("showProfile", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showProfile(profile)
		}
	}

	override fun showCurrentLocation(location: LatLng) {
		// The LatLng is captured at call time, so a replay shows the location as it was then, not
		// a newer one.
		val command = ShowCurrentLocationCommand(location)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showCurrentLocation(location) }

		viewCommands.afterApply(command)
	}

	inner class ShowCurrentLocationCommand internal constructor(val location: LatLng) : ViewCommand<MainProviderView>("showCurrentLocation", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showCurrentLocation(location)
		}
	}

	override fun showSnackbar(text: String) {
		// Two snackbar calls made while detached are both queued and replayed in call order,
		// because this strategy replaces nothing.
		val command = ShowSnackbarCommand(text)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showSnackbar(text) }

		viewCommands.afterApply(command)
	}

	inner class ShowSnackbarCommand internal constructor(val text: String) : ViewCommand<MainProviderView>("showSnackbar", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showSnackbar(text)
		}
	}

	override fun clearContentList() {
		// Commands replay in queue order, so a clear queued before a list command while detached
		// still runs first on attach.
		val command = ClearContentListCommand()
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.clearContentList() }

		viewCommands.afterApply(command)
	}

	inner class ClearContentListCommand internal constructor() : ViewCommand<MainProviderView>("clearContentList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.clearContentList()
		}
	}

	/**
	 * Despite the name, the method only pushes a phone string to the view and returns nothing to
	 * the caller.
	 */
	override fun getDispatcherPhone(phone: String) {
		val command = GetDispatcherPhoneCommand(phone)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.getDispatcherPhone(phone) }

		viewCommands.afterApply(command)
	}

	inner class GetDispatcherPhoneCommand internal constructor(val phone: String) : ViewCommand<MainProviderView>("getDispatcherPhone", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.getDispatcherPhone(phone)
		}
	}

	override fun showSectionList(sectionList: List<Section>) {
		// The command keeps the list reference it is given without copying, so changes made to
		// that list before replay show up in what is replayed.
		val command = ShowSectionListCommand(sectionList)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showSectionList(sectionList) }

		viewCommands.afterApply(command)
	}

	inner class ShowSectionListCommand internal constructor(val sectionList: List<Section>) : ViewCommand<MainProviderView>("showSectionList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showSectionList(sectionList)
		}
	}

	override fun showSpecializationList(specializationList: List<IHasId>) {
		val command = ShowSpecializationListCommand(specializationList)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showSpecializationList(specializationList) }

		viewCommands.afterApply(command)
	}

	inner class ShowSpecializationListCommand internal constructor(val specializationList: List<IHasId>) : ViewCommand<MainProviderView>("showSpecializationList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showSpecializationList(specializationList)
		}
	}

	override fun showProviderList(provideList: List<Pair<Provider, ProviderAddress?>>) {
		// Pairs with a null ProviderAddress pass through unchanged to the view.
		val command = ShowProviderListCommand(provideList)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showProviderList(provideList) }

		viewCommands.afterApply(command)
	}

	inner class ShowProviderListCommand internal constructor(val provideList: List<Pair<Provider, ProviderAddress?>>) : ViewCommand<MainProviderView>("showProviderList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showProviderList(provideList)
		}
	}

	override fun showProductList(sectionList: List<Section>, products: List<IHasId>) {
		// Both lists travel together in one command, so the view never receives one without the
		// other.
		val command = ShowProductListCommand(sectionList, products)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showProductList(sectionList, products) }

		viewCommands.afterApply(command)
	}

	inner class ShowProductListCommand internal constructor(val sectionList: List<Section>, val products: List<IHasId>) : ViewCommand<MainProviderView>("showProductList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showProductList(sectionList, products)
		}
	}

	override fun startTracking(orderId: String, orderNumber: String, orderType: String, orderStatus: String, offeredPrice: String?) {
		// A null offeredPrice is stored and forwarded as null, both live and on replay.
		val command = StartTrackingCommand(orderId, orderNumber, orderType, orderStatus, offeredPrice)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.startTracking(orderId, orderNumber, orderType, orderStatus, offeredPrice) }

		viewCommands.afterApply(command)
	}

	/**
	 * All five tracking values are held as fields so a deferred start uses exactly the arguments
	 * of the original call.
	 */
	inner class StartTrackingCommand internal constructor(val orderId: String, val orderNumber: String, val orderType: String, val orderStatus: String, val offeredPrice: String?) : ViewCommand<MainProviderView>("startTracking", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.startTracking(orderId, orderNumber, orderType, orderStatus, offeredPrice)
		}
	}

	override fun showNewsList(newsList: List<News>) {
		// News and banner lists share the News type but go through separate commands and view
		// methods.
		val command = ShowNewsListCommand(newsList)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showNewsList(newsList) }

		viewCommands.afterApply(command)
	}

	inner class ShowNewsListCommand internal constructor(val newsList: List<News>) : ViewCommand<MainProviderView>("showNewsList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showNewsList(newsList)
		}
	}

	override fun showBannerList(newsList: List<News>) {
		// A banner list queued while detached is delivered once on attach, independently of any
		// queued news list.
		val command = ShowBannerListCommand(newsList)
		viewCommands.beforeApply(command)

		if (hasNotView()) return

		views.forEach { it.showBannerList(newsList) }

		viewCommands.afterApply(command)
	}

	inner class ShowBannerListCommand internal constructor(val newsList: List<News>) : ViewCommand<MainProviderView>("showBannerList", OneExecutionStateStrategy::class.java) {
		override fun apply(view: MainProviderView) {
			view.showBannerList(newsList)
		}
	}
}
