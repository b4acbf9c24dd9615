/*
 * Shows the coupons screen: a toolbar whose Up arrow acts as Back, and a control that opens a
 * promo-code dialog of type PROMO_TYPE_COUPON. The presenter comes from Koin through a Moxy
 * delegate keyed by the presenter class name plus ".presenter". The entered code is only trimmed
 * and logged, and a Profile delivered through initVars is stored without further use here.
 */
package com.galrevan.pro.ui.other.coupons

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.promocode.PromoCodeDialog
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show

import kotlinx.android.synthetic.main.activity_coupons.*

import moxy.ktx.MoxyKtxDelegate

import org.koin.android.ext.android.getKoin

import timber.log.Timber

class CouponActivity : MvpLocalizedCompatActivity(), CouponView {

    /**
     * Kept so a new dialog is created only when the current one is not showing.
     */
    private var dialogPromo: PromoCodeDialog? = null

    private var profile: Profile? = null

    /**
     * The key string identifies this presenter to Moxy, and the Koin lambda runs only when Moxy
     * needs a new instance.
     */
    val presenter: CouponPresenter by MoxyKtxDelegate(mvpDelegate, CouponPresenter::class.java.name + ".presenter") {
        getKoin().get<CouponPresenter>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initToolbar, which looks up R.id.toolbar.
        setContentView(R.layout.activity_coupons)
        initToolbar()
        tv_enter_coupon.setOnClickListener {
            if (dialogPromo.isNotShowing()) {
                dialogPromo = PromoCodeDialog("PROMO_TYPE_COUPON", object : PromoCodeDialog.OnPromoCodeUpdatedListener {
                    override fun onPromoCodeUpdated(promoCode: String) {
                        Timber.d("onPromoCodeUpdated: ${promoCode.trim()}")
                    }
                })
                dialogPromo?.show(supportFragmentManager)
            }
        }
    }

    private fun initToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.menu_coupons)
    }

    /**
     * This overrides the screen title set in initToolbar.
     */
    fun setTitle(text: String) {
        supportActionBar?.title = text
    }

    override fun initVars(profile: Profile) {
        this.profile = profile
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
