/*
 * Loads one news item for the dialog. On first attach it reads the profile, then asks the tenant
 * repository for the item by id. On success, null fields in the result become empty strings and
 * the built News goes to the view state. The request's disposable is kept so that onDestroy can
 * cancel a request still in flight.
 */
package com.galrevan.pro.ui.dialog.news_read

import android.content.Context

import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.response.shop.ProviderNewsResult
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository

import io.reactivex.disposables.Disposable

import moxy.MvpPresenter

class NewsReaderPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val newsId: String
) : MvpPresenter<NewsReaderView>() {

    lateinit var profile: Profile

    private var newsDisposable: Disposable? = null

    override fun onFirstViewAttach() {
        // The profile must be loaded before requestNews, which passes it to the repository.
        profile = profileRepository.getProfile()
        requestNews(newsId)
    }

    private fun requestNews(newsId: String) {
        tenantRepository.requestNews(profile, newsId,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    // This is kept so that onDestroy can cancel the request.
                    newsDisposable = disposable
                }

                override fun onSuccess(result: ProviderNewsResult) {
                    // Going through viewState queues the call, so a view that attaches later still
                    // receives the news.
                    viewState.showNews(
                        News(
                            newsId,
                            result.activeFrom ?: "",
                            result.name ?: "",
                            result.description ?: "",
                            result.logo ?: "",
                            0
                        )
                    )
                }

                override fun onError(throwable: Throwable) {

                }

                override fun onPostExecute() {

                }

            })
    }

    override fun onDestroy() {
        // The safe call does nothing if the request never reached onPreExecute.
        newsDisposable?.dispose()
        super.onDestroy()
    }
}
