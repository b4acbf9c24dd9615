/*
 * Loads news for the screen page by page and pushes the result to a Moxy view. On first attach it
 * reads the profile, passes it to the view, clears stored news and requests page one. A later
 * request appends the next page to newsList, while a first request replaces it. isLoading, page
 * and maxPage are public: this class only lowers page after a failed later request, so whoever
 * asks for later pages raises page first and can compare it with maxPage.
 */
package com.galrevan.pro.ui.other.news

import android.content.Context
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.base.BaseMeta
import com.galrevan.pro.data.network.response.shop.ProviderNewsItem
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.tenant.NewsItemToNewsMapper
import io.reactivex.disposables.Disposable
import moxy.MvpPresenter

class NewsPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val newsItemToNewsMapper: NewsItemToNewsMapper
) : MvpPresenter<NewsView>() {

    lateinit var profile: Profile
    var isLoading = false
    var page: Int = 1
    var maxPage: Int = 1
    /**
     * Starts as five News(true, "fake_news") entries; a successful first request replaces them
     * instead of appending to them.
     */
    var newsList: List<News> = listOf<News>(News(true, "fake_news"),
        News(true, "fake_news"),
        News(true, "fake_news"),
        News(true, "fake_news"),
        News(true, "fake_news"))

    override fun onFirstViewAttach() {
        // profile is lateinit, so it must be set here before requestNewsList reads it.
        profile = profileRepository.getProfile()
        viewState.initVars(profile)
        tenantRepository.deleteNewsList()
        requestNewsList(true)
    }

    fun requestNewsList(isFirstRequest: Boolean) {
        tenantRepository.requestNewsList(profile, page.toString(), null, object : RequestCallbackListener{

            override fun onPreExecute(d: Disposable) {
                isLoading = true
            }

            // newsList and maxPage keep their previous values on failure, and a failed next page
            // is asked for again on the next scroll.
            override fun onError(t: Throwable) {
                if (!isFirstRequest) page -= 1
                viewState.showScreenState(ScreenState.Warning(""))
                isLoading = false
            }

            override fun onSuccess(items: List<Any>, meta: BaseMeta?) {
                // Pages hold 10 news items each
                val totalCount = meta?.totalCount?.toInt() ?: 10
                // Rounds the page count up: 25 gives 2 + 1 = 3, 20 gives 2, 0 gives 0, and a
                // missing count (taken as 10) gives 1.
                maxPage = totalCount / 10 + if (totalCount % 10 > 0) 1 else 0
                @Suppress("UNCHECKED_CAST")
                val newsList = (if (items.all { it is ProviderNewsItem }) items as List<ProviderNewsItem> else null)
                    ?: throw NullPointerException()
                this@NewsPresenter.newsList =
                    if (!isFirstRequest) this@NewsPresenter.newsList +
                            newsItemToNewsMapper.responseToCachedList(newsList)
                    else newsItemToNewsMapper.responseToCachedList(newsList)
                viewState.showNewsList(this@NewsPresenter.newsList)
                viewState.showScreenState(ScreenState.Success())
                isLoading = false
            }

            override fun onPostExecute() {

            }
        })
    }
}
