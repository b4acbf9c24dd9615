/*
 * Shows the cart as a bottom sheet. The constructor receives ready-made cost strings, the item
 * list and a currency. setupDialog fills the title, three totals and a list from those fields, and
 * onCreateDialog makes the back key close the sheet.
 */
package com.galrevan.pro.ui.tracking.shop.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.shop.CartItem
import com.galrevan.pro.ui.tracking.shop.list.CartItemAdapter
import com.galrevan.pro.ui.view.recyclerview.DividerItemDecorator
import com.galrevan.pro.util.RoundUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CartListFragmentDialog(private val cartSum: String, private val cartList: List<CartItem>, private val tariff: String, private val deliveryCost: String, private val summaryCost: String, private val currency: String) : BottomSheetDialogFragment() {
    /**
     * Inflated and attached in setupDialog. Nothing else in this class reads it.
     */
    private lateinit var root: View
    /**
     * Created in setupDialog from the constructor's currency and cartList.
     */
    private var adapter: CartItemAdapter? = null

    // The system recreates the sheet through this one; onCreate then closes it
    constructor() : this("", emptyList(), "", "", "", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the cart it was given is lost, so the sheet closes
        if (savedInstanceState != null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(requireContext(), R.layout.dialog_cart_list, null)
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme))
        root.findViewById<TextView>(R.id.tv_title).text = tariff
        // Each cost is passed through RoundUtils.normalizeCost, followed by a space and the
        // currency. With currency "EUR", the text ends in " EUR".
        root.findViewById<TextView>(R.id.tv_total_without_delivery)!!.text = RoundUtils.normalizeCost(cartSum) + " " + currency
        root.findViewById<TextView>(R.id.tv_delivery).text = RoundUtils.normalizeCost(deliveryCost) + " " + currency
        root.findViewById<TextView>(R.id.tv_total).text = RoundUtils.normalizeCost(summaryCost) + " " + currency

        // The adapter gets the same currency as the totals, so item prices and sums use one label.
        adapter = CartItemAdapter(requireContext(), currency, cartList)
        root.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        root.findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(DividerItemDecorator(requireActivity(), true, false, null, null, false))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The BottomSheetDialog from the superclass is kept, and only a key listener is added to
        // it.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
                    // Back is acted on only at ACTION_UP, and returning true consumes it. The
                    // matching ACTION_DOWN and every other key return false and go to default
                    // handling.
                    return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                        this@CartListFragmentDialog.dismiss()
                        true
                    } else {
                        false
                    }
                }
            })
        }

    }
}
