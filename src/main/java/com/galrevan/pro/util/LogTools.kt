package com.galrevan.pro.util

import timber.log.Timber

class LogTools {

    /**
     * Every log call routed to this tree is dropped, including attached throwables.
     */
    class ProductionTree : Timber.Tree() {

        // Release builds discard all log output
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        }

    }

}
