/*
 * Handles the result of the tariff list request for the presenter. Before the request it shows a
 * loading state and four placeholder tariffs. On success it rebuilds the cached tariffs, options
 * and bonus data, reloads them into the presenter and then requests the tariff groups. That order
 * matters because the group callback keeps only groups with cached tariffs.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.tenant.tariff.TariffResponse
import com.galrevan.pro.data.state.ScreenState

import io.reactivex.disposables.Disposable

import java.io.IOException
import java.util.Date

class TariffListCallback(private val presenter: MainPresenter): RequestCallbackListener {

    override fun onPreExecute(disposable: Disposable) {
        // Four tariffs of type TARIFF_TYPE_FAKE with empty names fill the list until the real data
        // arrives.
        presenter.viewState.showScreenState(ScreenState.Loading)

        presenter.viewState.showTariffList(
                mutableListOf(Tariff("", Tariff.TARIFF_TYPE_FAKE),
                        Tariff("", Tariff.TARIFF_TYPE_FAKE),
                        Tariff("", Tariff.TARIFF_TYPE_FAKE),
                        Tariff("", Tariff.TARIFF_TYPE_FAKE)), false)

    }

    /**
     * Any error, an IOException or otherwise, offers a retry dialog.
     */
    override fun onError(throwable: Throwable) {
        presenter.viewState.showNetworkErrorDialog(object: RequestStatusListener {
            override fun onRepeat() {
                presenter.getTariffListRequest()
            }
        })
    }

    override fun onSuccess(list: List<Any>) {

        // The save time is stored in milliseconds since the epoch, as text.
        presenter.preferencesHelper.saveText("save_tariff", Date().time.toString())
        // These three deletes run before the element check, so they happen even if the list does
        // not pass it.
        presenter.tenantRepository.deleteTariffList()
        presenter.tenantRepository.deleteTariffOptions()
        presenter.tenantRepository.deleteBonusDataList()

        // only handle the list when every element is a TariffResponse
        (if (list.all { it is TariffResponse }) list as List<TariffResponse> else null)?.let { response ->
            response.forEach { tariffResponse ->
                val tariff = presenter.tariffResponseToTariffMapper.responseToCached(tariffResponse)
                val optionList = mutableListOf<TariffOption>()

                // Each option is cached on its own and also collected, so the tariff can carry its
                // options before it is inserted.
                tariffResponse.additionalOptions.forEach { optionResponse ->
                    val option = presenter.tariffOptionToOptionMapper.responseToCached(optionResponse)
                    presenter.tenantRepository.insertTariffOption(option)
                    optionList.add(option)
                }

                // The option list is set before insertTariff, so the stored tariff already holds
                // its options.
                tariff.optionList = optionList
                presenter.tenantRepository.insertTariff(tariff)

                // Bonus data is stored only for tariffs that have it.
                tariff.bonusData?.let { bonusData ->
                    presenter.tenantRepository.insertBonusData(bonusData)
                }
            }
        }

        // presenter.tariffResList is read back from the repository, not taken from the response.
        presenter.tariffResList = presenter.tenantRepository.getTariffListFull()

        // Passing null here refreshes the list before any group is chosen. The group callback
        // later refreshes it again with the first group's id.
        presenter.refreshTariffList(null)
        // The groups that hold any of these tariffs, and the first group's tariffs.
        presenter.getTariffGroupListRequest()
        presenter.viewState.showScreenState(ScreenState.Success())
    }

    override fun onPostExecute() {
    }
}
