/*
 * Handles the result of the tariff group request for the presenter. On success it replaces the
 * cached groups with those that have at least one cached tariff, selects the first of them and
 * loads its tariffs. Groups are checked against the repository's tariffs, so the tariffs must
 * already be cached when this runs. A network error offers a dialog that repeats the request.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.RequestStatusListener
import com.galrevan.pro.data.network.response.tenant.tariff.TariffGroupListResult
import com.galrevan.pro.data.state.ScreenState

import io.reactivex.disposables.Disposable

import java.io.IOException

class TariffGroupListCallback(private val presenter: MainPresenter) : RequestCallbackListener {

    override fun onPreExecute(disposable: Disposable) {
    }

    override fun onError(throwable: Throwable) {
        // Errors that are not IOException are ignored, so no dialog is shown and the screen state
        // is left as it is.
        if (throwable is IOException) {
            presenter.viewState.showNetworkErrorDialog(object: RequestStatusListener {
                override fun onRepeat() {
                    presenter.getTariffGroupListRequest()
                }
            })
        }
    }

    /**
     * An empty list passes the element check, so the cached groups are cleared and an empty group
     * list is shown.
     */
    override fun onSuccess(list: List<Any>) {
        // only handle the list when every element is a TariffGroupListResult
        (if (list.all { it is TariffGroupListResult }) list as List<TariffGroupListResult> else null)?.let { response ->
            presenter.tenantRepository.deleteTariffGroupList()
            // The old groups are deleted first, so only groups from this response stay cached.
            val groups = presenter.tariffGroupResponseToTariffGroupMapper.responseToCachedList(response)

            val filteredGroups = mutableListOf<TariffGroup>()
            val groupSelectionList = mutableListOf<Pair<Boolean, TariffGroup>>()

            // remove empty Groups
            groups.forEach { group ->
                val tariffList = presenter.tenantRepository.getTariffListOfGroup(group.groupId)
                if (!tariffList.isNullOrEmpty()) filteredGroups.add(group)
            }

            if (filteredGroups.isNotEmpty()) {
                filteredGroups.forEachIndexed { index, group ->
                    presenter.tenantRepository.insertTariffGroup(group)
                    // Only index 0 is paired with true, so the first kept group is the selected
                    // one.
                    groupSelectionList.add((index == 0) to group)
                }
                presenter.tariffGroupList = filteredGroups
                presenter.tariffGroup = filteredGroups[0]

                presenter.viewState.showTariffGroupList(groupSelectionList)
                // This loads tariffs for the same group that was just set as
                // presenter.tariffGroup.
                presenter.refreshTariffList(groupSelectionList[0].second.groupId)

            } else {
                // With no group left, the view gets an empty list and refreshTariffList receives
                // null.
                presenter.viewState.showTariffGroupList(listOf())
                presenter.refreshTariffList(null)
            }
            presenter.viewState.showScreenState(ScreenState.Success())
        }
    }

    override fun onPostExecute() {
    }

}
