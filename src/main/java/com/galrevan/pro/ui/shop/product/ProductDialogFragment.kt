/*
 * Shows one shop product in a bottom sheet and turns taps into calls on a Moxy presenter; the
 * ProductDialogView methods redraw the card. setupDialog inflates the layout into root and wires
 * the buttons, so it must run before any view method touches root. showProduct builds one radio
 * button per variant and one check box per additive. showCartItem and showAdditives then check
 * those controls while isBinding is set, so their own listeners do not echo the change back to the
 * presenter. Results go back to the caller through the listener, tagged with the "index" argument.
 */
package com.galrevan.pro.ui.shop.product

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.Additive
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.tariff.Tariff
import com.galrevan.pro.ui.shop.product.list.ProductImageAdapter
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.ui.hide
import com.galrevan.pro.util.ui.setVisibility
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

/**
 * Product card: images, description, variants, additives, quantity and the add-to-cart button.
 *
 * Arguments: "product" (Product), "tariff_id", "section_id", "index" (the caller's list position,
 * handed back in OnProductUpdatedListener.onUpdatedProduct).
 */
class ProductDialogFragment : MvpBottomSheetDialogFragment(), ProductDialogView {

    /**
     * Arguments and the listener are set here, before the fragment is shown.
     */
    companion object {
        /**
         * The bundle must hold every key read later; a missing "product" fails the cast when the
         * presenter is built.
         */
        fun createInstance(bundle: Bundle, listener: OnProductUpdatedListener): ProductDialogFragment {
            val fragment = ProductDialogFragment()
            fragment.arguments = bundle
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * Reports changes to the caller's list; removeItem is true with count 0 when minus brings the
     * quantity to zero.
     */
    interface OnProductUpdatedListener {
        fun onUpdatedProduct(removeItem: Boolean, index: Int, count: Int)
        fun onDialogDismiss()
    }

    /**
     * Built on first access from Koin-resolved dependencies and the "product" argument;
     * moxyPresenter keeps the same presenter across configuration changes.
     */
    val presenter by moxyPresenter {
        ProductDialogPresenter(get(), get(), get(), get(), get(), get(),
            requireArguments().getSerializable("product") as Product)
    }

    /**
     * Only createInstance sets this, so an instance made any other way has no listener and the ?.
     * calls do nothing.
     */
    private var listener: OnProductUpdatedListener? = null
    private lateinit var root: View
    /**
     * Empty until initVars runs, so any price label drawn before then has no symbol.
     */
    private var currency = ""
    /**
     * Mirrors the presenter's last report of whether the item is already stored, and is passed
     * back to saveItem.
     */
    private var isSaved = false
    /**
     * Set while the view itself checks a variant or additive, so the change is not sent back to
     * the presenter.
     */
    private var isBinding = false

    /**
     * setupDialog is restricted to the library group, hence the suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_product, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))

        // Only the up event of Back is consumed, so the key dismisses the dialog once; every other
        // key falls through to the default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else false
        }

        root.findViewById<Button>(R.id.btn_plus).setOnClickListener {
            // The new quantity is computed from the presenter's current value, not from the text
            // on screen.
            presenter.changeQuantity(presenter.quantity + 1)
        }
        root.findViewById<Button>(R.id.btn_minus).setOnClickListener {
            val quantity = presenter.quantity - 1
            presenter.changeQuantity(quantity)
            // Zero removes the stored item, which ends the dialog.
            if (quantity == 0) {
                // The presenter is told first, then the caller hears that the row at "index" is
                // removed, then the dialog closes (which also fires onDialogDismiss).
                listener?.onUpdatedProduct(true, requireArguments().getInt("index"), 0)
                dismiss()
            }
        }
        root.findViewById<Button>(R.id.btn_add).setOnClickListener {
            // The cart holds one provider's products only; another provider's cart is cleared
            // after the user agrees.
            if (presenter.isSameProvider(presenter.receivedProduct.providerId ?: "", presenter.tariff.tariffId)) {
                // isSaved decides whether the presenter updates a stored item or adds a new one.
                presenter.saveItem(isSaved)
            } else {
                AlertDialog.Builder(requireActivity())
                    .setMessage(R.string.product_other_provider_in_cart)
                    .setNegativeButton(R.string.button_cancel) { d, _ -> d.dismiss() }
                    .setPositiveButton(R.string.dialog_answer_continue) { _, _ ->
                        presenter.clearCartList()
                        // The cart is cleared before saving, so the new item lands in an empty
                        // cart.
                        presenter.saveItem(isSaved)
                    }
                    .show()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, whether from Back, minus to zero or onUpdatedProduct with
        // withDismiss.
        listener?.onDialogDismiss()
    }

    override fun initVars(profile: Profile, product: Product, tariff: Tariff) {
        currency = BusinessUtils.getCurrencySymbol(requireActivity(), profile.balanceCurrency)
        root.findViewById<TextView>(R.id.tv_name).text = product.name
        // The section id must be set before requestItem, which reads it.
        presenter.sectionId = requireArguments().getString("section_id")
        // Cutlery exists only locally; every other product is loaded from the server first.
        if (product.productId == "cutlery") {
            presenter.handleProduct(product)
        } else {
            presenter.requestItem(product.productId, product.providerId, presenter.sectionId)
        }
    }

    override fun showProduct(receivedProduct: Product, provider: Provider?) {
        root.findViewById<TextView>(R.id.tv_name).text = receivedProduct.name
        root.findViewById<TextView>(R.id.tv_description).text = receivedProduct.description
        root.findViewById<TextView>(R.id.tv_description).setVisibility(receivedProduct.description.isNotEmpty())

        val photos = presenter.getProductImages(receivedProduct)
        root.findViewById<ViewPager>(R.id.vp_images).adapter =
            ProductImageAdapter(requireActivity(), photos, provider?.imageFormat == "rectangle")
        root.findViewById<ViewPager>(R.id.vp_images).setVisibility(photos.isNotEmpty())

        // One radio button per variant, in list order, so a button's index is the variant index.
        val typeGroup = root.findViewById<RadioGroup>(R.id.rg_types)
        // Clearing first keeps a repeated call from stacking duplicate buttons.
        typeGroup.removeAllViews()
        receivedProduct.typesList.forEachIndexed { index, type ->
            val button = RadioButton(requireActivity())
            // RadioGroup tracks the checked button by id, so each button needs a unique one.
            button.id = View.generateViewId()
            // A cost string that is not a number reaches getCostInteger as null.
            button.text = "${type.name}  ${RoundUtils.getCostInteger(type.cost.toDoubleOrNull())} $currency"
            button.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && !isBinding) presenter.onSelectedItemType(index)
            }
            typeGroup.addView(button)
        }
        // A single variant still gets its button (index 0 exists for showCartItem) but the group
        // stays hidden.
        typeGroup.setVisibility(receivedProduct.typesList.size > 1)

        val additiveLayout = root.findViewById<LinearLayout>(R.id.ll_additives)
        additiveLayout.removeAllViews()
        // Only the first additive of each id gets a box, because showAdditives finds boxes by id
        // and two boxes with one tag would always share a state.
        receivedProduct.additiveList.distinctBy { it.additiveId }.forEach { additive ->
            val box = CheckBox(requireActivity())
            // The tag is read back as a String in showAdditives.
            box.tag = additive.additiveId
            box.text = "${additive.name}  +${RoundUtils.getCostInteger(additive.cost.toDoubleOrNull())} $currency"
            box.setOnCheckedChangeListener { _, isChecked ->
                if (!isBinding) presenter.onAdditiveChecked(additive.additiveId, isChecked)
            }
            additiveLayout.addView(box)
        }
        root.findViewById<View>(R.id.tv_additives_title).setVisibility(additiveLayout.childCount > 0)
        additiveLayout.setVisibility(additiveLayout.childCount > 0)
    }

    override fun showCutlery(cartItem: CartItem) {
        root.findViewById<TextView>(R.id.tv_name).text = cartItem.productName
        root.findViewById<View>(R.id.vp_images).hide()
        root.findViewById<View>(R.id.rg_types).hide()
        root.findViewById<View>(R.id.tv_additives_title).hide()
        root.findViewById<View>(R.id.ll_additives).hide()
    }

    override fun showCartItem(cartItem: CartItem, typeIndex: Int, isSaved: Boolean) {
        this.isSaved = isSaved
        val typeGroup = root.findViewById<RadioGroup>(R.id.rg_types)
        // An index past the last button leaves the group unchanged.
        if (typeIndex < typeGroup.childCount) {
            // Without the flag, checking the button would call onSelectedItemType back into the
            // presenter.
            isBinding = true
            (typeGroup.getChildAt(typeIndex) as RadioButton).isChecked = true
            isBinding = false
        }
        // A stored item may go down to zero, which removes it; a new one stops at one.
        root.findViewById<Button>(R.id.btn_minus).isEnabled = isSaved || cartItem.quantity > 1
    }

    /**
     * This overwrites the minus state set by showCartItem; whichever call runs last decides it.
     */
    override fun changeQuantityState(isMinusEnabled: Boolean, isPlusEnabled: Boolean) {
        root.findViewById<Button>(R.id.btn_minus).isEnabled = isMinusEnabled
        root.findViewById<Button>(R.id.btn_plus).isEnabled = isPlusEnabled
    }

    override fun showQuantity(quantity: Int) {
        root.findViewById<TextView>(R.id.tv_quantity).text = quantity.toString()
    }

    override fun showAdditives(checkedAdditiveList: List<Additive>) {
        val checkedIds = checkedAdditiveList.map { it.additiveId }
        val additiveLayout = root.findViewById<LinearLayout>(R.id.ll_additives)
        // One flag covers the whole loop. Each box is checked only if its tag is in the list, so
        // with ids [a] and boxes a and b, a is checked and b unchecked.
        isBinding = true
        for (i in 0 until additiveLayout.childCount) {
            val box = additiveLayout.getChildAt(i) as CheckBox
            box.isChecked = checkedIds.contains(box.tag as String)
        }
        isBinding = false
    }

    /**
     * The cost without discount is shown crossed out only when it differs from the cost.
     */
    override fun showCost(cost: Double, priceNoDiscount: Double?) {
        root.findViewById<TextView>(R.id.tv_cost).text = "${RoundUtils.getCostInteger(cost)} $currency"
        val oldCost = root.findViewById<TextView>(R.id.tv_old_cost)
        // OR-ing the flag is idempotent, so repeated calls do not toggle the strike-through.
        oldCost.paintFlags = oldCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        oldCost.text = "${RoundUtils.getCostInteger(priceNoDiscount)} $currency"
        // With cost 300, the old cost shows for 350 and is hidden for 300 or null.
        oldCost.setVisibility(priceNoDiscount != null && priceNoDiscount != cost)
    }

    override fun enableButton(enable: Boolean, isSaved: Boolean) {
        // The stored flag and the label change together, so the next add tap saves or adds to
        // match the text.
        this.isSaved = isSaved
        val button = root.findViewById<Button>(R.id.btn_add)
        button.isEnabled = enable
        button.text = getString(if (isSaved) R.string.button_save else R.string.product_add_to_cart)
    }

    override fun onUpdatedProduct(isDeleted: Boolean, withDismiss: Boolean, refreshCostRequired: Boolean, count: Int) {
        // The caller gets the "index" it passed in, so it can update or drop that row.
        listener?.onUpdatedProduct(isDeleted, requireArguments().getInt("index"), count)
        if (withDismiss) dismiss()
    }
}
