/*
 * Loads the profile and the reject causes enabled in the stored preferences, and pushes both to
 * the view on first attach. Causes are matched against a fixed catalogue, and the free-text
 * comment cause is the fallback when nothing matches.
 */
package com.galrevan.pro.ui.dialog.reject_causes

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.RejectCause
import com.galrevan.pro.data.repository.profile.ProfileRepository

import moxy.MvpPresenter

class RejectCausesPresenter (
  val context: Context,
  private val profileRepository: ProfileRepository,
  private val preferencesHelper: PreferencesHelper
): MvpPresenter<RejectCausesView>() {

  /**
   * Filled only by parseRejectCauses, so it holds one set of results per presenter.
   */
  private val causes = mutableListOf<RejectCause>()

  lateinit var profile: Profile

  override fun onFirstViewAttach() {
    profile = profileRepository.getProfile()
    viewState.showProfile(profile)
    parseRejectCauses()
  }

  // Keeps the known causes whose codes appear in the stored bracketed, comma-separated list
  private fun parseRejectCauses() {
    val json = preferencesHelper.getText("ORDER_REJECT_CAUSES")
    for (cause in getCausesList()) {
      // Drops the first and last characters, the brackets. The stored text therefore needs at
      // least two characters. For example, "[121,51]" gives items "121" and "51".
      val substr = json.substring(1, json.length - 1)
      for (item in substr.split(",")) {
        // Matching is by substring, and each matching item adds the cause again. The result
        // follows catalogue order, not stored order: "[51,121]" yields by-mistake, then comment.
        if (item.contains(cause.code)) {
          causes.add(cause)
        }
      }
    }

    // Ensures the view always gets at least the comment cause.
    if (causes.size == 0) {
      causes.add(RejectCause("51", context.getString(R.string.order_reject_cause_comment)))
    }

    viewState.showCausesList(causes)
  }

  /**
   * Fixed code-to-text catalogue; its order sets the order of the rows.
   */
  private fun getCausesList(): ArrayList<RejectCause> {
    val list = arrayListOf(
      RejectCause("121", context.getString(R.string.order_reject_cause_by_mistake)),
      RejectCause("122", context.getString(R.string.order_reject_cause_worker_asked)),
      RejectCause("123", context.getString(R.string.order_reject_cause_too_long)),
      RejectCause("124", context.getString(R.string.order_reject_cause_left_by_another)),
      RejectCause("125", context.getString(R.string.order_reject_cause_worker_to_other_way)),
      RejectCause("126", context.getString(R.string.order_reject_cause_wrong_car_class)),
      RejectCause("51", context.getString(R.string.order_reject_cause_comment))
    )
    return list
  }
}
