/*
 * Lists three delivery type constants as an enum: DELIVERY, PICKUP and INSIDE.
 */
package com.galrevan.pro.data.model.shop.other

enum class DeliveryType {
    DELIVERY,
    PICKUP,
    INSIDE
}
