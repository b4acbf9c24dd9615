/*
 * Binds a list of Order objects into RecyclerView rows. Each row shows the tariff, status, date,
 * cost with a currency symbol, payment type and icon, and its start and end addresses; orders
 * other than shop orders also get a static map image loaded with Glide. The secondary constructor
 * supplies the context, profile, list and click listener, and setItems later swaps the list and
 * profile and rebinds every row. onBindViewHolder looks up child views by id on each bind and
 * branches on orderType "SHOP" versus other orders. It delegates each address row to
 * addAddressView, which appends to the ll_addresses container, and it forwards row clicks to
 * OrderListListener.
 */
package com.galrevan.pro.ui.orders.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Order
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.util.GlideApp
import com.galrevan.pro.util.MapHelper
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.facebook.shimmer.ShimmerFrameLayout
import java.text.SimpleDateFormat
import java.util.Locale

class OrderListAdapter() : RecyclerView.Adapter<OrderListAdapter.ViewHolder>() {

    /**
     * Assigned only by the secondary constructor; every string, drawable, currency and Glide
     * lookup below reads it.
     */
    private lateinit var context: Context
    private var orderList: List<Order> = emptyList()
    private var profile: Profile? = null

    private lateinit var listener: OrderListListener
    /**
     * Assigned only in setItems; onBindViewHolder reads it only when an order has a non-null
     * summaryCost.
     */
    private lateinit var currency: String

    /**
     * The currency symbol is derived from profile.balanceCurrency before notifyDataSetChanged, so
     * the rebound rows already see the new symbol.
     */
    fun setItems(orderList: List<Order>, profile: Profile) {
        this.currency = BusinessUtils.getCurrencySymbol(context, profile.balanceCurrency)

        this.profile = profile
        this.orderList = orderList
        notifyDataSetChanged()
    }

    /**
     * The profile may be null here, but the map branch dereferences it with !!, so orders other
     * than shop orders that have addresses need a profile.
     */
    constructor(context: Context, profile: Profile?, orderList: List<Order>, listener: OrderListListener) : this() {
        this.context = context
        this.orderList = orderList
        this.profile = profile
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val order = orderList[position]

        // Shop orders hide the tariff; a null orderType is treated as not "SHOP", so the tariff is
        // shown.
        if (order.orderType != "SHOP") {
            holder.itemView.findViewById<TextView>(R.id.tv_tariff).text = order.tariffName
            holder.itemView.findViewById<TextView>(R.id.tv_tariff).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_tariff).visibility = View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id.tv_status).text = order.statusLabel

        // orderTime is parsed with the first pattern and rewritten with the full month name, both
        // in the default locale.
        val sdf = SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.getDefault())
        val newSdf = SimpleDateFormat("dd MMMM в HH:mm", Locale.getDefault())
        holder.itemView.findViewById<TextView>(R.id.tv_date).text = newSdf.format(sdf.parse(order.orderTime))

        // The cost goes through RoundUtils.normalizeCost, followed by a space and the currency
        // symbol. A null cost clears the text so a recycled holder does not show a previous row's
        // value.
        if (order.summaryCost != null) {
            holder.itemView.findViewById<TextView>(R.id.tv_summary_cost).text = StringBuilder().append(
                RoundUtils.normalizeCost(order.summaryCost!!)).append(" ").append(this.currency
            ).toString()
        } else {
            holder.itemView.findViewById<TextView>(R.id.tv_summary_cost).text = ""
        }

        // A statusId of "38" takes precedence over status. "rejected" and "completed" map to
        // string resources, and any other status keeps the statusLabel from the server.
        if (order.statusId == "38") {
            holder.itemView.findViewById<TextView>(R.id.tv_status).setText(R.string.status_completed_not_paid)
        } else {
            when (order.status) {
                "rejected" -> holder.itemView.findViewById<TextView>(R.id.tv_status).setText(R.string.status_rejected)
                "completed" -> holder.itemView.findViewById<TextView>(R.id.tv_status).setText(R.string.status_completed)
                else -> holder.itemView.findViewById<TextView>(R.id.tv_status).text = order.statusLabel
            }
        }

        // The payment icon is set on every bind, whatever branch follows; only the label text
        // differs per branch.
        val tvPayment = holder.itemView.findViewById<TextView>(R.id.tv_payment_type)

        tvPayment.setCompoundDrawablesWithIntrinsicBounds(
            BusinessUtils.getPaymentIcon(context, order.paymentType), null, null, null
        )

        // Проверка на наличие адресов
        if (order.addresses.isNotEmpty()) {
            // Проверка для магазина
            if (order.orderType != null && order.orderType == "SHOP") {
                // Отправка текста способа оплаты заместо карты
                holder.itemView.findViewById<TextView>(R.id.tv_payment_type).text =
                    if (order.paymentType == "CARD_TERMINAL") context.getString(R.string.payment_type_terminal_delivery)
                    else BusinessUtils.getPaymentLabel(context, order.paymentType)

                // Сокрытие карты
                val shimmerLayout = holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                // For shop orders the shimmer container is hidden and no map request is made.
                shimmerLayout.visibility = View.GONE
            } else { // Отправка статичной карты для обычного заказа
                // Отображение карты
                val shimmerLayout = holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                shimmerLayout.visibility = View.VISIBLE
                // Загрузка статичной карты
                holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).startShimmerAnimation()
                // The map URI is built from the profile, all addresses and the order. Glide loads
                // it asynchronously into iv_map, so the shimmer start and stop around it run
                // within this bind.
                GlideApp.with(context)
                    .load(MapHelper.getStaticMapUri(context, profile!!, order.addresses, order, "")).into(holder.itemView.findViewById<ImageView>(R.id.iv_map))
                holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmerAnimation()

                // Отображение статичной карты
                val iv = holder.itemView.findViewById<ImageView>(R.id.iv_map)
                // Made visible again explicitly, because the holder may have been recycled from a
                // row where the map was hidden.
                iv.visibility = View.VISIBLE

                // Отправка текста на tv_payment_type
                holder.itemView.findViewById<TextView>(R.id.tv_payment_type).text = BusinessUtils.getPaymentLabel(context, order.paymentType)
            }

            // Вывод адресов
            holder.itemView.findViewById<LinearLayout>(R.id.ll_addresses).removeAllViews()

            // Отправка последней точки для магазина
            if (order.orderType != null && order.orderType == "SHOP") {
                // Shop orders show only the last address, as a start-style point. The house is
                // appended after a comma unless the label already contains it: label "Lenina St"
                // with house "5" becomes "Lenina St, 5", while "Lenina St 5" stays unchanged.
                val addressPoint = if (!order.addresses[order.addresses.size - 1].label.contains(order.addresses[order.addresses.size - 1].house)) {
                    order.addresses[order.addresses.size - 1].label + ", " + order.addresses[order.addresses.size - 1].house
                } else {
                    order.addresses[order.addresses.size - 1].label
                }
                addAddressView(holder, addressPoint, true)
            } else { // Отправка первой и последней точки для обычного заказа
                // Labels are built the same way as for shop orders. A single address becomes one
                // start point; otherwise index 0 is the start (accent icon) and the last index is
                // the end (brown icon). Middle points are formatted but never added.
                for (i in order.addresses.indices) {
                    val point = if (!order.addresses[i].label.contains(order.addresses[i].house)) {
                        order.addresses[i].label + ", " + order.addresses[i].house
                    } else {
                        order.addresses[i].label
                    }
                    // Если адрес единственный
                    if (order.addresses.size == 1) {
                        addAddressView(holder, point, true)
                    } else if (i == 0) { // Если первый адрес
                        addAddressView(holder, point, true)
                    } else { // Если последний адрес
                        if (i == order.addresses.size - 1) {
                            addAddressView(holder, point, false)
                        }
                    }
                }
            }
        } else { // Если адресов нет сокрываем карту
            val shimmerLayout = holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer)
            shimmerLayout.visibility = View.GONE
            // Clearing is needed here too, or a recycled holder would keep the previous order's
            // address rows.
            holder.itemView.findViewById<LinearLayout>(R.id.ll_addresses).removeAllViews()
            tvPayment.text = BusinessUtils.getPaymentLabel(context, order.paymentType)
        }

        // listener is lateinit and set only by the secondary constructor.
        holder.itemView.setOnClickListener { listener.onOrderSelected(order) }
    }

    /**
     * Inflates one address point row. Its icon depends on start, and the row is appended below the
     * rows already in ll_addresses.
     */
    private fun addAddressView(holder: ViewHolder, text: String, start: Boolean) {
        val inflater = LayoutInflater.from(holder.itemView.context)
        val layout = holder.itemView.findViewById<LinearLayout>(R.id.ll_addresses)
        val view = inflater.inflate(R.layout.item_address_point, layout, false)
        view.background = null

        val image = view.findViewById<ImageView>(R.id.address_image)
        val startIcon = if (start) R.drawable.point_accent else R.drawable.point_brown
        image.setImageDrawable(context.let { ContextCompat.getDrawable(it, startIcon) })

        val addressLabel = view.findViewById<TextView>(R.id.address_label)
        var label = text
        // An empty label and the placeholder strings for locating, loading or unsupported service
        // are all shown as the address_by_gps text.
        if (label.isEmpty() || label == context.getString(R.string.address_by_gps)
                || label == context.getString(R.string.locating)
                || label == context.getString(R.string.loading)
                || label == context.getString(R.string.not_supported_by_service)
        ) {
            label = context.getString(R.string.address_by_gps)
        }
        addressLabel.text = label
        addressLabel.textSize = 18f

        // Passing childCount as the index appends at the end, so rows appear in the order
        // addAddressView is called.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_addresses).addView(view,
            holder.itemView.findViewById<LinearLayout>(R.id.ll_addresses).childCount
        )
    }

    override fun getItemCount() = orderList.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Implemented by the host; receives the Order of the tapped row.
     */
    interface OrderListListener {
        fun onOrderSelected(order: Order)
    }
}
