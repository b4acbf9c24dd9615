/*
 * Parses a tip settings string into an ordered list of tip type and amount pairs, keeping only
 * nonzero money and percent entries. An empty string yields an empty list.
 */
package com.galrevan.pro.data.storage.mappers.tenant

import androidx.core.util.Pair
import com.galrevan.pro.data.model.order.WorkerTipsType
import com.galrevan.pro.data.storage.EntityMapper
import java.util.Locale

class TipsValuesToTipsMapper : EntityMapper<String, ArrayList<Pair<WorkerTipsType, Float>>> {

	// Entries are separated by ';', each is a number followed by the lowercased tip type name
	override fun responseToCached(item: String): ArrayList<Pair<WorkerTipsType, Float>> = ArrayList<Pair<WorkerTipsType, Float>>().also { list ->
		if (item.isNotEmpty()) item.split(';')
				.forEach {
					// Each entry is tested for money before percent, and entries containing
					// neither name are skipped. For "50money;0percent;10percent" the result is
					// (MONEY, 50) followed by (PERCENT, 10).
					when {
						it.contains(WorkerTipsType.MONEY.name.toLowerCase(Locale.getDefault())) -> {
							// The text before the type name must parse as a float, or toFloat
							// throws NumberFormatException. A zero amount adds nothing to the
							// list.
							it.substringBefore(WorkerTipsType.MONEY.name.toLowerCase(Locale.getDefault())).toFloat()
									.takeIf { it != 0f }
									?.run { list.add(Pair(WorkerTipsType.MONEY, this)) }
						}
						it.contains(WorkerTipsType.PERCENT.name.toLowerCase(Locale.getDefault())) -> {
							it.substringBefore(WorkerTipsType.PERCENT.name.toLowerCase(Locale.getDefault())).toFloat()
									.takeIf { it != 0f }
									?.run { list.add(Pair(WorkerTipsType.PERCENT, this)) }
						}
					}
				}
	}

	override fun responseToCachedList(list: List<String>) =
			TODO("Not yet implemented")
}
