// Stand-in for Android Permissions by nabinbhandari (not served by any registry): checks runtime permissions and asks for the missing ones through a headless fragment on the host activity.
package com.nabinbhandari.android.permissions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.ArrayList

abstract class PermissionHandler {
    abstract fun onGranted()

    abstract fun onDenied(context: Context?, deniedPermissions: ArrayList<String>?)

    /** Called before asking when every missing permission is blocked ("don't ask again"); false shows the settings dialog. */
    open fun onBlocked(context: Context?, blockedList: ArrayList<String>?): Boolean = false

    /** Called when the user has just blocked some of the asked permissions; by default they count as denied. */
    open fun onJustBlocked(context: Context?, justBlockedList: ArrayList<String>?, deniedPermissions: ArrayList<String>?) =
            onDenied(context, deniedPermissions)
}

object Permissions {

    class Options {
        internal var settingsDialogTitle = "Permissions required"
        internal var settingsDialogMessage = "Some permissions were blocked. Please allow them in the app settings."
        internal var settingsText = "Settings"

        fun setSettingsDialogTitle(title: String) = apply { settingsDialogTitle = title }
        fun setSettingsDialogMessage(message: String) = apply { settingsDialogMessage = message }
        fun setSettingsText(text: String) = apply { settingsText = text }
    }

    private const val PREFERENCES = "permissions_asked"

    /**
     * [context] must be a FragmentActivity. If all [permissions] are granted, onGranted() runs at
     * once; else the missing ones are asked for (after showing [rationale], if given).
     */
    @JvmStatic
    fun check(context: Context, permissions: Array<String>, rationale: String?, options: Options?, handler: PermissionHandler) {
        val activity = context as FragmentActivity
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return handler.onGranted()
        val asked = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        val blocked = missing.filter { asked.getBoolean(it, false) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (blocked.size == missing.size) {
            if (!handler.onBlocked(activity, ArrayList(blocked))) showSettingsDialog(activity, options ?: Options(), handler, blocked)
            return
        }
        val request = {
            missing.forEach { asked.edit().putBoolean(it, true).apply() }
            val fragment = PermissionFragment()
            fragment.permissions = missing.toTypedArray()
            fragment.handler = handler
            activity.supportFragmentManager.beginTransaction().add(fragment, PermissionFragment::class.java.name).commitNowAllowingStateLoss()
        }
        if (rationale == null) request()
        else AlertDialog.Builder(activity).setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ -> request() }
                .setOnCancelListener { handler.onDenied(activity, ArrayList(missing)) }
                .show()
    }

    private fun showSettingsDialog(activity: FragmentActivity, options: Options, handler: PermissionHandler, blocked: List<String>) {
        AlertDialog.Builder(activity)
                .setTitle(options.settingsDialogTitle)
                .setMessage(options.settingsDialogMessage)
                .setPositiveButton(options.settingsText) { _, _ ->
                    activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
                }
                .setNegativeButton(android.R.string.cancel) { _, _ -> handler.onDenied(activity, ArrayList(blocked)) }
                .show()
    }

    /** Asks for its permissions once it is added, reports the answer to its handler and removes itself. */
    class PermissionFragment : Fragment() {
        internal var permissions: Array<String> = emptyArray()
        internal var handler: PermissionHandler? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Recreated by the system without its handler: nothing to report to.
            if (handler == null) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            else requestPermissions(permissions, REQUEST_CODE)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
            val handler = handler ?: return
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            val activity = requireActivity()
            val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            val justBlocked = denied.filter { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
            when {
                denied.isEmpty() -> handler.onGranted()
                justBlocked.isNotEmpty() -> handler.onJustBlocked(activity, ArrayList(justBlocked), ArrayList(denied))
                else -> handler.onDenied(activity, ArrayList(denied))
            }
        }

        private companion object {
            const val REQUEST_CODE = 6739
        }
    }
}
