/*
 * Rebuilds the tariff group list so that only the tapped group is flagged as selected. It then
 * pushes that list to the group adapter and asks the presenter to refresh tariffs for the group's
 * id.
 */
package com.galrevan.pro.ui.main.taxi.fragments

import com.galrevan.pro.data.model.tariff.TariffGroup
import com.galrevan.pro.ui.main.taxi.list.TariffGroupAdapter

class TariffGroupSelectedListener(val fragment: MainFragment) : TariffGroupAdapter.GroupSelectedListener {
    override fun onGroupSelected(tariffGroup: TariffGroup, position: Int) {
        val tariffGroupList = mutableListOf<Pair<Boolean, TariffGroup>>()
        // Each pair's flag is recomputed by equality with the tapped group, and the presenter
        // hears onTariffGroupSelected once for every matching entry.
        fragment.tariffGroupList.forEach { pair ->
            if (tariffGroup == pair.second) {
                fragment.presenter.onTariffGroupSelected(pair.second)
            }
            tariffGroupList.add(Pair(tariffGroup == pair.second, pair.second))
        }
        // Requires the fragment's profile to be set.
        fragment.tariffGroupAdapter.setItems(tariffGroupList, fragment.profile!!)
        fragment.presenter.refreshTariffList(tariffGroup.groupId)
    }
}
