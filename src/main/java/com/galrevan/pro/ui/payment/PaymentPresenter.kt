/*
 * Shows and edits the payment methods of the stored profile, and keeps the local payment list in
 * step with the server. Each network call goes through a repository with a
 * RequestCallbackListener, whose callbacks update the Moxy viewState with Loading, Error or
 * Success and then rewrite the cached profile and paymentList. The profile and paymentList fields
 * are shared by every method and are first filled in onFirstViewAttach. After a balance or card
 * refresh, the stored selection is checked against the rebuilt list and reset when its entry is
 * gone. Changing to or from CORP_BALANCE also reloads the tariff cache.
 */
package com.galrevan.pro.ui.payment

import android.content.Context

import com.galrevan.pro.R
import com.galrevan.pro.data.PreferencesHelper
import com.galrevan.pro.data.model.PaymentType
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.data.model.tariff.TariffOption
import com.galrevan.pro.data.network.RequestCallbackListener
import com.galrevan.pro.data.network.ResponseError
import com.galrevan.pro.data.network.response.ClientBalancesResult
import com.galrevan.pro.data.network.response.tenant.tariff.TariffResponse
import com.galrevan.pro.data.repository.profile.ProfileRepository
import com.galrevan.pro.data.repository.tenant.TenantRepository
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.data.storage.mappers.tariff.TariffOptionToOptionMapper
import com.galrevan.pro.data.storage.mappers.tariff.TariffResponseToTariffMapper
import com.galrevan.pro.util.ErrorUtils

import io.reactivex.disposables.Disposable

import java.util.Date

import moxy.InjectViewState
import moxy.MvpPresenter

import timber.log.Timber

@InjectViewState
class PaymentPresenter(
    val context: Context,
    private val profileRepository: ProfileRepository,
    private val tenantRepository: TenantRepository,
    private val preferencesHelper: PreferencesHelper,
    private val tariffResponseToTariffMapper: TariffResponseToTariffMapper,
    private val tariffOptionToOptionMapper: TariffOptionToOptionMapper
) : MvpPresenter<PaymentView>() {

    /**
     * Set in onFirstViewAttach; any method that reads it before then throws
     * UninitializedPropertyAccessException, and updateProfile replaces it after each change.
     */
    private lateinit var profile: Profile
    /**
     * A snapshot of the repository list, refreshed after each rebuild of the stored payment
     * entries.
     */
    private lateinit var paymentList: List<PaymentType>

    /**
     * Moxy calls this once, when the first view attaches, so the cached fields are loaded before
     * any user action can reach the other methods.
     */
    override fun onFirstViewAttach() {
        profile = profileRepository.getProfile()
        paymentList = profileRepository.getPaymentList()
        viewState.initVars(profile, paymentList)
        // An empty bonus shows as 0.0. Otherwise every character except digits, minus and dot is
        // stripped before parsing, so "1250.50 pts" gives 1250.5. A value with no digits left
        // would not parse.
        viewState.showBonusData(
            if (profile.bonusValue == "")
                0.0
            else
                profile.bonusValue.replace(Regex("[^\\d-.]"), "").toDouble()
        )
        // Tells the view whether any stored entry has the CARD type.
        viewState.isContainCardPayment(
            profileRepository.getPaymentByType("CARD") != null
        )
    }

    /**
     * Keeps the in-memory copy and the stored profile the same; the callbacks below end with this
     * call.
     */
    fun updateProfile(profile: Profile) {
        this.profile = profile
        profileRepository.updateProfile(profile)
    }

    /**
     * The Int that the repository passes back is handed to the view unchanged inside
     * ScreenState.Success.
     */
    fun checkCardBinding(orderId: String) {
        profileRepository.checkCardBinding(profile, orderId, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showState(ScreenState.Loading)
            }

            override fun onPostExecute() {

            }

            override fun onError(throwable: Throwable) {
                viewState.showState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(value: Int) {
                Timber.d("onSuccess checkCardBinding: $value")
                viewState.showState(ScreenState.Success(value))
            }
        })
    }

    /**
     * For a guest profile, no request is made; Success is still shown so the screen leaves any
     * loading state.
     */
    fun requestClientBalance() {
        if (profile.authorized) {
            tenantRepository.getClientBalance(profile, null, object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showState(ScreenState.Loading)
                }

                override fun onPostExecute() {

                }

                override fun onError(throwable: Throwable) {
                    viewState.showState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
                }

                override fun onSuccess(result: ClientBalancesResult) {
                    viewState.showState(ScreenState.Success())

                    // Reads a fresh profile from the repository and overwrites its balance fields,
                    // then stores it through updateProfile below.
                    val profile = profileRepository.getProfile()

                    // The stored list is cleared and rebuilt in this order: CASH, personal
                    // account, company balances, optional terminal, then cards.
                    profileRepository.deletePaymentList()
                    profile.balanceCurrency = result.currency?.code ?: ""

                    profile.balanceValue = result.personalBalance?.value ?: "0"
                    // The credit limit is stored negated as text: a limit of "500" becomes "-500",
                    // and a missing one becomes "-0".
                    profile.creditLimit = "-${result.personalBalance?.creditLimit ?: "0"}"

                    profile.bonusValue = result.personalBonus?.value ?: "0"

                    // Keeps the stored bonus id and state when the bonus system, its id or its
                    // active flag is missing.
                    profile.bonusId = result.clientBalancesBonusSystem?.id ?: profile.bonusId
                    profile.bonusUdsState = result.clientBalancesBonusSystem?.active ?: profile.bonusUdsState

                    // The personal account entry is keyed by the profile phone, so the
                    // PERSONAL_ACCOUNT check below looks it up by phone.
                    profileRepository.addPaymentType("CASH", "CASH", null, null, null)
                    profileRepository.addPaymentType(
                        profile.phone,
                        "PERSONAL_ACCOUNT",
                        null,
                        result.personalBalance?.value ?: "0",
                        profile.balanceCurrency
                    )

                    result.companyBalance.forEach {
                        // Company entries are keyed by companyId; a null companyId makes the !!
                        // throw.
                        profileRepository.addPaymentType(it.companyId!!, "CORP_BALANCE", it.companyName, it.value, profile.balanceCurrency)
                    }

                    // The card-terminal entry is added only when this preference is on.
                    if (preferencesHelper.isPrefEnabled("DISPLAY_CARD_TERMINAL")){
                        profileRepository.addPaymentType("CARD_TERMINAL", "CARD_TERMINAL", null, null, null)
                    }

                    result.cards.forEach {
                        // A card is added only when this lookup by its value finds nothing, so a
                        // card already stored is not added twice.
                        if (profileRepository.getPaymentByType(it) == null) {
                            profileRepository.addPaymentType(it, "CARD", null, null, null)
                        }
                    }

                    // Checks the stored selection against the rebuilt list. A missing card turns
                    // the type into INDEFINED with an empty pan; a missing company or phone only
                    // clears that field and keeps the type.
                    if (profile.paymentType == "CARD") {
                        if (profileRepository.getPayment(profile.pan) == null) {
                            profile.paymentType = "INDEFINED"
                            profile.pan = ""
                        }
                    } else if (profile.paymentType == "CORP_BALANCE") {
                        if (profileRepository.getPayment(profile.company) == null) {
                            profile.company = ""
                        }
                    } else if (profile.paymentType == "PERSONAL_ACCOUNT") {
                        if (profileRepository.getPayment(profile.phone) == null) {
                            profile.phone = ""
                        }
                    } else {
                        // For other types, a type with no stored entry falls back to CASH, which
                        // was just stored; a stored type stays.
                        if (profileRepository.getPayment(profile.paymentType) == null) {
                            profile.paymentType = "CASH"
                        }
                    }

                    // Re-read after all additions, so the view gets the list exactly as stored.
                    paymentList = profileRepository.getPaymentList()
                    updateProfile(profile)

                    viewState.showBonusData(
                        if (profile.bonusValue == "")
                            0.0
                        else
                            profile.bonusValue.replace(Regex("[^\\d-.]"), "").toDouble()
                    )
                    viewState.showPaymentList(paymentList)
                }
            })
        } else {
            viewState.showSnackBar(context.getString(R.string.auth_required))
            viewState.showState(ScreenState.Success())
        }
    }

    /**
     * Stored as 1 or 0 and saved at once.
     */
    fun setAllowBonusPayment(allow: Boolean) {
        profile.paymentBonus = if (allow) 1 else 0
        profileRepository.updateProfile(profile)
    }

    /**
     * Edit mode shows only CARD entries; leaving it shows the full list again. Both read from the
     * repository, not from the cached paymentList.
     */
    fun editCardMode(isEditMode: Boolean) {
        var finalList = mutableListOf<PaymentType>()
        if (isEditMode) {
            finalList = profileRepository.getPaymentList().filter { it.paymentType == "CARD" }.toMutableList()
        } else {
            finalList = profileRepository.getPaymentList().toMutableList()
        }
        viewState.showPaymentList(finalList)
    }

    fun requestCardList() {
        profileRepository.getCardList(profile, object : RequestCallbackListener {
            override fun onPreExecute(disposable: Disposable) {
                viewState.showState(ScreenState.Loading)
            }

            override fun onPostExecute() {

            }

            override fun onError(throwable: Throwable) {
                viewState.showState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
            }

            override fun onSuccess(list: List<Any>) {
                // The list must contain only card strings, otherwise it is rejected
                @Suppress("UNCHECKED_CAST")
                val cards: List<String> = (if (list.all { it is String }) list as List<String> else null)!!
                Timber.d("onSuccess $cards")
                // Turns off the binding check in the view once the card list arrives.
                viewState.enableBindCheckingProcess(false)
                // The card entries are cleared and CASH is added again before the cards are
                // re-added.
                profileRepository.deletePaymentCardList()
                profileRepository.addPaymentType("CASH", "CASH", null, null, null)

                var selectedType = profile.paymentType
                var selectedPan = profile.pan
                // When cards come back, the last one becomes the selection: for cards ["a", "b"],
                // the type is CARD and the pan is "b".
                if (cards.isNotEmpty()) {
                    for (i in cards.indices) {
                        profileRepository.addPaymentType(cards[i], "CARD", null, null, null)
                    }
                    selectedType = "CARD"
                    selectedPan = cards[cards.size - 1]
                }

                // Re-read after the additions, so the emptiness check below sees the stored state.
                paymentList = profileRepository.getPaymentList()

                // With nothing stored at all, or no card left for a card selection, the
                // selection is marked INDEFINED.
                if (paymentList.isEmpty() || (cards.isEmpty() && selectedType == "CARD")) {
                    selectedType = "INDEFINED"
                    selectedPan = ""
                }

                // Applies the resulting selection so clientType is recomputed, and tariffs reload
                // when corporate balance is involved.
                saveProfilePayment(
                    profile,
                    selectedType,
                    profile.company,
                    selectedPan
                )

                updateProfile(profile)

                viewState.showPaymentList(paymentList)
                viewState.showState(ScreenState.Success())
            }
        })
    }

    /**
     * The local entry is removed only after the server reports success; a false result only shows
     * an error.
     */
    fun requestDeleteCard(pan: String) {
        profileRepository.deleteCard(
            profile,
            pan,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showState(ScreenState.Loading)
                }

                override fun onPostExecute() {

                }

                override fun onError(throwable: Throwable) {
                    viewState.showState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
                }

                override fun onSuccess(success: Boolean) {
                    Timber.d("requestDeleteCard onSuccess $success")
                    if (success) {
                        viewState.showSnackBar(context.getString(R.string.payment_removing_card_success))
                        profileRepository.deletePayment(pan)
                        paymentList = profileRepository.getPaymentList()
                        // True only when another entry of the selected type remains; for CARD,
                        // that entry's id must also equal the selected pan. Example: with CARD "x"
                        // selected and "x" deleted, a remaining card "y" does not count, so the
                        // selection moves.
                        var isExistPayment = false
                        paymentList.forEach { paymentType ->
                            if (paymentType.paymentId != pan && profile.paymentType == paymentType.paymentType
                                && (profile.paymentType != "CARD" || profile.pan == paymentType.paymentId)) {
                                isExistPayment = true
                            }
                        }
                        // Falls back to the first entry in the list. For CARD and CORP_BALANCE
                        // only the matching field is set, and the other one keeps its old value.
                        if (!isExistPayment && paymentList.isNotEmpty()) {
                            val visiblePayment = paymentList[0]
                            when (visiblePayment.paymentType) {
                                "CARD" -> {
                                    profile.paymentType = "CARD"
                                    profile.pan = visiblePayment.paymentId
                                }
                                "CORP_BALANCE" -> {
                                    profile.paymentType = "CORP_BALANCE"
                                    profile.company = visiblePayment.paymentId
                                }
                                else -> {
                                    profile.paymentType = visiblePayment.paymentType
                                    profile.pan = ""
                                    profile.company = ""
                                }
                            }
                        }
                        updateProfile(profile)
                        viewState.showPaymentList(paymentList)
                        // Reloads balances, which rebuilds the list and checks the selection
                        // again.
                        requestClientBalance()
                    } else {
                        viewState.showState(
                            ScreenState.Error(context.getString(R.string.payment_removing_card_error))
                        )
                    }
                }

            })
    }

    /**
     * Writes the pan, company and type into the given profile, derives clientType and saves the
     * profile.
     */
    private fun saveProfilePayment(
        profile: Profile,
        currentPaymentType: String,
        currentCompany: String,
        currentPan: String
    ) {

        profile.pan = currentPan
        profile.company = currentCompany

        val savedPaymentType = profile.paymentType
        profile.paymentType = currentPaymentType

        // Tariffs are refetched only when the old or the new type is CORP_BALANCE, for example
        // when moving from CASH to CORP_BALANCE or back.
        if (savedPaymentType == "CORP_BALANCE" || currentPaymentType == "CORP_BALANCE") {
            tenantRepository.getTariffList(profile, object : RequestCallbackListener {
                override fun onPostExecute() {

                }

                override fun onPreExecute(disposable: Disposable) {}

                override fun onError(throwable: Throwable) {
                    // Only a ResponseError gets a described message; any other throwable shows a
                    // plain Error state.
                    if (throwable is ResponseError) {
                        viewState.showState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
                    } else {
                        viewState.showState(ScreenState.Error())
                    }
                }

                override fun onSuccess(list: List<Any>) {

                    // Records the refresh time in epoch milliseconds, stored as text.
                    preferencesHelper.saveText("save_tariff", Date().time.toString())
                    // The cached tariffs, options and bonus data are all cleared before the new
                    // set is inserted, so nothing from the old set remains.
                    tenantRepository.deleteTariffList()
                    tenantRepository.deleteTariffOptions()
                    tenantRepository.deleteBonusDataList()

                    // The list must contain only tariffs, otherwise it is rejected
                    @Suppress("UNCHECKED_CAST")
                    val listFiltered: List<TariffResponse> =
                        (if (list.all { it is TariffResponse }) list as List<TariffResponse> else null)!!
                    for (tariffResponse in listFiltered) {
                        // Only tariffs without quantitativeInfo are cached. Each option is stored
                        // on its own and also attached to its tariff before the tariff is
                        // inserted.
                        if (tariffResponse.quantitativeInfo == null) {
                            val tariff = tariffResponseToTariffMapper.responseToCached(tariffResponse)
                            val listOption = mutableListOf<TariffOption>()
                            for (option in tariffResponse.additionalOptions) {

                                val tariffOption = tariffOptionToOptionMapper.responseToCached(option)

                                tenantRepository.insertTariffOption(tariffOption)
                                listOption.add(tariffOption)
                            }
                            tariff.optionList = listOption
                            tenantRepository.insertTariff(tariff)

                            if (tariff.bonusData != null) {
                                tenantRepository.insertBonusData(tariff.bonusData!!)
                            }
                        }
                    }

                    val orderList = mutableListOf<Pair<Boolean, Tariff>>()
                    var sort = 0
                    for (item in tenantRepository.getTariffListFull()) {
                        orderList.add(Pair(sort == 0, item))
                        sort++
                    }

                }
            })
        }

        // clientType follows the new type alone: "company" for CORP_BALANCE, "base" for any other
        // type, INDEFINED included.
        if (currentPaymentType == "CORP_BALANCE") {
            profile.clientType = "company"
        } else {
            profile.clientType = "base"
        }

        // Saves the selection and clientType whatever the outcome of the tariff request.
        updateProfile(profile)
    }

    fun addCard() {
        profileRepository.createCardRequest(
            profile,
            object : RequestCallbackListener {
                override fun onPreExecute(disposable: Disposable) {
                    viewState.showState(ScreenState.Loading)
                }

                override fun onPostExecute() {

                }

                override fun onError(throwable: Throwable) {
                    if (throwable is ResponseError) {
                        viewState.showState(ScreenState.Error(context.getString(ErrorUtils.getErrorDescription(throwable))))
                    } else {
                        viewState.showState(ScreenState.Error())
                    }
                }

                // Only the &lt; and &gt; entities are unescaped. The web screen opens only when
                // both title and html are present; otherwise the result is just logged.
                override fun onSuccess(title: String, html: String) {
                    var htmlDecode: String? = null
                    if (html != null) {
                        // For example, "&lt;form&gt;" becomes "<form>".
                        htmlDecode = html.replace("&lt;".toRegex(), "<")
                        htmlDecode = htmlDecode.replace("&gt;".toRegex(), ">")
                    }
                    if (title != null && htmlDecode != null) {
                        viewState.showWebScreen(title, htmlDecode)
                    }
                    Timber.d("onSuccess $title, $html")
                }

            })
    }

}
