// Stand-in for Yandex MapKit runtime (not served by any registry): keeps the language the map labels use.
package com.yandex.runtime.i18n

object I18nManagerFactory {
    var language: String? = null
        private set

    @JvmStatic
    fun setLocale(locale: String) {
        language = locale
    }
}
