/*
 * Acts as the single callback object for the provider screen's list rows. Product, provider and
 * section holders ask it for the currency, profile, provider, cart counts, photos and nearest
 * address, and report their clicks back to it. Every read and write goes through the activity's
 * presenter, profile and views, so these must be ready before rows are bound. A product click
 * opens a product dialog whose callbacks sync the cart and the list counts and then refresh the
 * checkout button. Other clicks open a news reader, move to the shop screen or reload the provider
 * list.
 */
package com.galrevan.pro.ui.main.provider

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Address
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.base.IHasId
import com.galrevan.pro.data.model.shop.CategoryTitle
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.model.shop.Product
import com.galrevan.pro.data.model.shop.ProductPhoto
import com.galrevan.pro.data.model.shop.Provider
import com.galrevan.pro.data.model.shop.ProviderAddress
import com.galrevan.pro.data.model.shop.Section
import com.galrevan.pro.data.model.shop.Specialization
import com.galrevan.pro.ui.base.recyclerview.OnItemClickListener
import com.galrevan.pro.ui.dialog.news_read.NewsReaderDialog
import com.galrevan.pro.ui.main.provider.list.holder.ProviderCatalogProductViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProviderCatalogSectionLargeViewHolder
import com.galrevan.pro.ui.main.provider.list.holder.ProviderItemViewHolder
import com.galrevan.pro.ui.shop.ShopRootActivity
import com.galrevan.pro.ui.shop.product.ProductDialogFragment
import com.galrevan.pro.util.RoundUtils
import com.galrevan.pro.util.business.BusinessUtils
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.setVisibility
import timber.log.Timber

class MainProviderContentListener(private val activity: MainProviderActivity) :
    ProviderCatalogProductViewHolder.ProductCatalogListener,
    ProviderItemViewHolder.ProviderItemListener,
    ProviderCatalogSectionLargeViewHolder.ProductCatalogSectionListener,
    OnItemClickListener {

    /**
     * Packs the product, tariff, section and list index into the dialog's arguments. A new dialog
     * is created only when isNotShowing reports the stored one as not showing, and it is then kept
     * on the activity so repeated taps don't stack dialogs.
     */
    override fun onClickProduct(product: Product, index: Int) {
        val data = Bundle()
        data.putSerializable("product", product)
        // tariffId is asserted non-null here, so a product click before a tariff is known throws.
        data.putString("tariff_id", activity.presenter.tariffId!!)
        data.putString("section_id", product.sectionId)
        data.putInt("index", index)
        if (activity.dialogProduct.isNotShowing()) {
            activity.dialogProduct = ProductDialogFragment.createInstance(
                data,
                object : ProductDialogFragment.OnProductUpdatedListener {
                    override fun onUpdatedProduct(deleted: Boolean, index: Int, count: Int) {
                        // If cutlery is the only remaining item, the whole cart for the tariff is
                        // cleared. Otherwise the presenter's cartList is replaced by a fresh
                        // ArrayList copy of the current cart.
                        val cartList =
                            activity.presenter.getCartList(activity.presenter.tariffId!!)
                        // A single remaining cutlery item means the cart is effectively empty
                        if (cartList.size == 1) {
                            if (activity.presenter.findCutlery(activity.presenter.tariffId!!) != null) {
                                activity.presenter.clearCart(activity.presenter.tariffId!!)
                            } else
                                activity.presenter.cartList = ArrayList(cartList)
                        } else
                            activity.presenter.cartList = ArrayList(cartList)

                        // productList mixes Product rows with other item types, so the loop keeps
                        // its own position counter. Every row with a matching productId gets the
                        // new count and its own adapter notification. For example, if the product
                        // sits at positions 3 and 7, both rows refresh.
                        var itemIndex = 0
                        for (product1 in activity.presenter.productList) {
                            if (product1 is Product && product1.productId == product.productId) {
                                (activity.presenter.productList[itemIndex] as Product).count =
                                    count
                                activity.contentAdapter?.notifyItemChanged(itemIndex)
                            }
                            itemIndex++
                        }
                    }

                    // Runs only when a tariff is known; with a null tariff the button and the
                    // bottom bar stay as they were.
                    override fun onDialogDismiss() {
                        var tariffId = activity.presenter.tariffId
                        if (tariffId != null) {
                            val costInteger =
                                RoundUtils.getCostInteger(activity.presenter.getSummaryCost(tariffId))
                            val currency = BusinessUtils.getCurrencySymbol(
                                activity,
                                activity.profile.balanceCurrency
                            )
                            val buttonTV = activity.findViewById<AppCompatTextView>(
                                R.id.tv_button_text
                            )
                            // Builds the label as cost, space, symbol, a spaced bar, then the
                            // checkout string. For example, cost "12" and symbol "$" give "12 $  |
                            // " followed by the checkout text.
                            buttonTV.text =
                                costInteger + " " + currency + "  |  " + activity.getString(R.string.checkout)

                            // The bottom checkout bar stays visible only while the tariff's cart
                            // has items.
                            setVisibility(
                                activity.findViewById<View>(R.id.bottom_container),
                                !activity.presenter.getCart(tariffId).isEmpty()
                            )
                        }
                    }
                })
            activity.dialogProduct?.show(activity.supportFragmentManager)
        }
    }

    override fun onClickCategory(categoryTitle: CategoryTitle) {
        Timber.d("CategoryTitle is clicked")
    }

    /**
     * Returns null while the activity has no current location. Otherwise the presenter picks the
     * provider's address nearest to that location.
     */
    override fun getNearestAddress(provider: Provider): ProviderAddress? {
        var nearestAddress: ProviderAddress? = null
        if (activity.currentLocation != null) {
            nearestAddress = activity.presenter.getNearestAddress(
                provider.providerId,
                Address(activity.currentLocation!!)
            )
        }
        return nearestAddress
    }

    override val currency: String get() {
        return BusinessUtils.getCurrencySymbol(activity, activity.profile.balanceCurrency)
    }

    override fun checkCartCount(productId: String, tariffId: String): Int {
        return activity.presenter.getCartItemCount(productId, tariffId)
    }

    override fun checkProductPhotos(product: Product): List<ProductPhoto> {
        return activity.presenter.findProductPhotos(product)
    }

    override val profile: Profile get() {
        return activity.profile
    }

    /**
     * Asserted non-null, so reading it before the presenter holds a provider throws.
     */
    override val provider: Provider get() {
        return activity.presenter.provider!!
    }

    /**
     * Dispatches on the runtime type of the item; any other IHasId type is ignored.
     */
    override fun onItemClick(item: IHasId) {
        if (item is News) {
            // A reader opens only if none is stored or the stored one is no longer added. The new
            // dialog is stored so a second tap while it is open does nothing.
            if (activity.newsReaderDialog == null || !activity.newsReaderDialog!!.isAdded) {
                val newsReaderDialog = NewsReaderDialog()
                val bundle = Bundle()
                bundle.putString("news_id", item.newsId)
                newsReaderDialog.arguments = bundle
                newsReaderDialog.show(activity.supportFragmentManager)
                activity.newsReaderDialog = newsReaderDialog
            }
        } else if (item is Section) {
            // Section clicks navigate only once an order exists with a non-empty tariff; until
            // then the tap is ignored.
            if ((activity.presenter.isOrderInitialized() && activity.presenter.order.tariffId.isNotEmpty())) {
                activity.startActivity(
                    Intent(activity, ShopRootActivity::class.java)
                        .putExtra("shop_screen_type", R.id.nav_catalog)
                        .putExtra("shop_screen_caller", "shop_screen_caller_provider")
                        .putExtra("shop_screen_title", item.name)
                        .putExtra("provider_id", activity.presenter.providerId)
                        .putExtra("section_id", item.sectionId)
                )
                // Passing zero for both animations switches screens without a transition.
                activity.overridePendingTransition(0, 0)
            }
        } else if (item is Specialization) {
            // Reloads providers filtered by this specialization around the current location.
            // Without a location the tap does nothing.
            if (activity.currentLocation != null) {
                activity.presenter.requestProviderList(
                    null,
                    item.specializationId,
                    Address(activity.currentLocation!!)
                )
            }
        } else if (item is Provider) {
            activity.startActivity(
                Intent(activity, ShopRootActivity::class.java)
                    .putExtra(
                        "shop_screen_type",
                        if (item.catalogType != "items") R.id.nav_sections else R.id.nav_catalog
                    )
                    .putExtra("shop_screen_caller", "shop_screen_caller_provider")
                    .putExtra("provider_id", item.providerId)
            )
            activity.overridePendingTransition(0, 0)
        }
    }
}
