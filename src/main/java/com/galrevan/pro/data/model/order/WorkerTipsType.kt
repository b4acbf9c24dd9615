/*
 * Lists the two tip kinds, MONEY and PERCENT, with no attached values.
 */
package com.galrevan.pro.data.model.order

enum class WorkerTipsType {
    MONEY,
    PERCENT
}
