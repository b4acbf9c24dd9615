/*
 * Shows the worker offers for one order and lets the user accept or reject each one. While the
 * screen is visible, a main-thread Handler asks the presenter for driver responses every 3
 * seconds, and the presenter delivers them through showOfferList, which adds only offers not
 * already listed. After an accept or reject request, onStartResultChecking can run a second loop
 * that asks for that request's result every second. startTracking stops the response loop and
 * replaces this screen with TrackingActivity. The screen finishes itself whenever the offer list
 * becomes empty.
 */
package com.galrevan.pro.ui.tracking.offers

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.order.WorkerOffer
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.tracking.TrackingActivity
import com.galrevan.pro.ui.tracking.offers.list.DriverOfferAdapter
import com.galrevan.pro.util.runnable
import com.galrevan.pro.util.ui.UiUtils
import com.galrevan.pro.util.ui.setVisibility
import kotlinx.android.synthetic.main.activity_offer_list.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class OfferListActivity : MvpLocalizedCompatActivity(), OfferListView {

    /**
     * Each handler and runnable pair holds the loop that is currently scheduled, so a later call
     * can cancel it with removeCallbacks.
     */
    private var handlerResponsesChecking: Handler? = null
    private var runnableResponsesChecking: Runnable? = null
    private var handlerResultChecking: Handler? = null
    private var runnableResultChecking: Runnable? = null

    /**
     * Runs when the presenter is first created. It also fills id, type, number and offeredPrice
     * from the extras. The !! throws if there are no extras, and a missing string extra becomes
     * the text "null" instead of failing.
     */
    private val presenter by moxyPresenter {

        id = intent.extras!!.getString("id").toString()
        type = "${intent.extras!!.getString("type")}"
        number = "${intent.extras!!.getString("number")}"
        offeredPrice = "${intent.extras!!.getString("offered_price")}"

        OfferListPresenter(
            context = get(),
            profileRepository = get(),
            orderRepository = get(),
            offerWorkerListResultToWorkerOfferMapper = get(),
            orderId = intent.extras!!.getString("id").toString()
        )
    }

    private lateinit var offerAdapter: DriverOfferAdapter

    lateinit var id: String
    lateinit var type: String
    lateinit var number: String
    lateinit var offeredPrice: String
    lateinit var title: String
    lateinit var profile: Profile

    /**
     * Mirrors the adapter's contents and is changed only through onUpdatedList. It is read for
     * duplicate checks and for spacing the last row.
     */
    private var offerList = emptyList<WorkerOffer>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_offer_list)
        setSupportActionBar(findViewById(R.id.toolbar))

        intent.extras?.let {
            supportActionBar?.setDisplayHomeAsUpEnabled(
                it.getBoolean("arg_allow_back_action", false)
            )
        }

        supportActionBar?.title = getString(R.string.suggestions)

        offerAdapter = DriverOfferAdapter(this,
            offerList,
            object : DriverOfferAdapter.OfferListener {
                override fun onUpdatedList(list: List<WorkerOffer>) {
                    offerList = list

                    // An adapter that has been emptied, for example after the last offer ends or
                    // is rejected, closes the screen.
                    if (list.isEmpty()) {
                        finish()
                    }
                }

                override fun onOfferEnd(offer: WorkerOffer) {
                    offerAdapter.removeItem(offer)
                }

                // A rejected offer leaves the list at once, while an accepted one stays until the
                // presenter reacts to the result.
                override fun onOfferRejected(offer: WorkerOffer) {
                    presenter.onUpdateOfferResponse("reject", offer.workerResponseUuid)
                    offerAdapter.removeItem(offer)
                }

                override fun onOfferAccepted(offer: WorkerOffer) {
                    presenter.onUpdateOfferResponse("accept", offer.workerResponseUuid)
                }
            })

        rv_drivers.adapter = offerAdapter
        // The last row gets the medium bottom gap and every other row gets the small one. This
        // compares against offerList, so it depends on offerList matching the adapter.
        rv_drivers.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                if (parent.getChildAdapterPosition(view) == offerList.size - 1) {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.space_medium_m)
                } else {
                    outRect.bottom = resources.getDimensionPixelSize(R.dimen.space_small_m)
                }
            }
        })

        // The list stays hidden behind the loading dialog until the presenter sends another state.
        showScreenState(ScreenState.Loading)
    }

    override fun startTracking(orderId: String) {
        enableResponseChecking(false)
        // CLEAR_TOP with NEW_TASK returns to an existing TrackingActivity if there is one in the
        // task. Response polling is stopped first so that no request fires after the screen
        // closes.
        Intent(this, TrackingActivity::class.java).addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        ).putExtra("id", orderId)
            .putExtra("number", number)
            .putExtra("type", "TAXI")
            .putExtra("arg_allow_back_action", true)
            .putExtra("arg_is_back_to_main", true)
            .run {
                finish()
                startActivity(this)
                overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_up
                )
            }
    }

    /**
     * Response polling runs only between onStart and onStop, so a hidden screen does not poll.
     */
    override fun onStart() {
        super.onStart()
        enableResponseChecking(true)
    }

    override fun onStop() {
        super.onStop()
        enableResponseChecking(false)
    }

    override fun onDestroy() {
        // Only the result loop is cancelled here, because onStop has already cancelled the
        // response loop.
        runnableResultChecking?.let {
            handlerResultChecking?.removeCallbacks(it)
        }
        super.onDestroy()
    }

    override fun showOfferList(list: List<WorkerOffer>) {

        // finish does not return, so the loop below still runs, but an empty list adds nothing.
        if (list.isEmpty()) {
            finish()
        }

        list.forEach { offer ->
            if (!offerList.contains(offer)) {
                offerAdapter.addItem(offer)
            }
        }
    }

    override fun enableResponseChecking(enable: Boolean) {
        if (enable) {

            // The old callback is removed from the old handler before a new handler replaces it.
            // Without this, a second enable would leave two loops running.
            runnableResponsesChecking?.let {
                handlerResponsesChecking?.removeCallbacks(it)
            }

            // The block reposts the runnable it receives 3000 ms later, so a fetch repeats every 3
            // seconds until it is removed.
            val runnable = runnable { it ->
                presenter.getDriverResponsesList()
                handlerResponsesChecking?.postDelayed(it, 3000)
            }

            handlerResponsesChecking = Handler(Looper.getMainLooper())
            handlerResponsesChecking?.post(runnable)
            runnableResponsesChecking = runnable

        } else {
            runnableResponsesChecking?.let {
                handlerResponsesChecking?.removeCallbacks(it)
            }
        }
    }

    override fun onStartResultChecking(processing: Boolean, requestId: String) {
        if (processing) {

            // The same pattern as response polling, but tied to one requestId and repeating every
            // 1000 ms. Starting it again cancels the loop for the earlier request.
            runnableResultChecking?.let {
                handlerResultChecking?.removeCallbacks(it)
            }

            val runnable = runnable { runnable ->
                presenter.onUpdateOfferResponseResult(requestId)
                handlerResultChecking?.postDelayed(runnable, 1000)
            }

            handlerResultChecking = Handler(Looper.getMainLooper())
            handlerResultChecking?.post(runnable)
            runnableResultChecking = runnable
        } else {

            runnableResultChecking?.let {
                handlerResultChecking?.removeCallbacks(it)
            }
        }
    }

    override fun showScreenState(screenState: ScreenState) {
        // The RecyclerView is hidden only while the state is Loading. Warning also shows its info
        // text in a snackbar.
        rv_drivers.setVisibility(screenState !is ScreenState.Loading)

        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "LOADING", null, null)
            }
            is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
                UiUtils.showSnackBar(screenState.info, this)
            }
            else -> {
                UiUtils.changeFullscreenDialogState(fullscreen_dialog, "HIDDEN", null, null)
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored unless the extra allowed it, and it is also ignored when the intent
        // carries no extras.
        intent.extras?.let {
            if (it.getBoolean("arg_allow_back_action", false)) {
                super.onBackPressed()
            }
        }
    }

    override fun initVars(profile: Profile) {
        // The adapter receives the profile before it is stored here.
        offerAdapter.setProfile(profile)
        this.profile = profile
    }
}
