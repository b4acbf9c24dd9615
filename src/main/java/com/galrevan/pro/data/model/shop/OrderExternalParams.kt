/*
 * Holds optional extra order parameters, currently just a table number, which can be set directly
 * or through the fluent Builder.
 */
package com.galrevan.pro.data.model.shop

data class OrderExternalParams(
    var tableNumber: String? = null
) {
    class Builder {
        var tableNumber: String? = null
            /**
             * The setter is private, so the value changes only through tableNumber(), which
             * returns the same builder for chaining.
             */
            private set

        fun tableNumber(tableNumber: String): Builder {
            this.tableNumber = tableNumber
            return this
        }

        fun build(): OrderExternalParams =
            OrderExternalParams(this)
    }

    private constructor(builder: Builder) : this(tableNumber = builder.tableNumber)
}
