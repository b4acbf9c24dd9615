package com.galrevan.pro.data

import android.content.Context
import android.content.SharedPreferences

open class PreferencesHelper(context: Context) {

    companion object {
        // Shared Preferences file name
        const val PREF_FILE_NAME = "preferences"
        const val PREF_STATE_DISABLED = "0"
        const val PREF_STATE_ENABLED = "1"
    }


    //Shared Preferences
    val prefs: SharedPreferences = context.getSharedPreferences(PREF_FILE_NAME, 0)


    //Editor for Shared preferences
    private val prefsEditor: SharedPreferences.Editor = prefs.edit()


    /* **
    *  SET PREFERENCES
    *
     */
    /**
     * Обобщенная функция записи String настроек
     * @param key - имя настройки под которым сохранена
     * @param text - Настройка
     */
    open fun saveText(key: String?, text: String?) {
        prefsEditor.putString(key, text).commit()
    }


    /**
     * Обобщенная функция чтения String настроек
     * @param key - имя настройки под которым она сохранена
     */
    open fun getText(key: String?): String {
        // A missing key yields an empty string.
        return prefs.getString(key, "").toString()
    }

    open fun getText(key: String?, default: String): String {
        return prefs.getString(key, default).toString()
    }


    /*
          * Признаки настроек приложения
          *
           */

    // Проверка признака настройки
    open fun isPrefEnabled(key: String): Boolean {

        // Flags are stored as the strings "0" and "1". A missing key or any other stored value
        // reads as disabled.
        return prefs.getString(key, PREF_STATE_DISABLED).toString() == PREF_STATE_ENABLED

    }

    // Запись признака настройки
    open fun setPref(key: String, enabled: Boolean) {
        prefsEditor.putString(key, if (enabled) PREF_STATE_ENABLED else PREF_STATE_DISABLED).commit()
    }

}
