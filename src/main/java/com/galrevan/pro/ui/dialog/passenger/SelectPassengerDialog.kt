package com.galrevan.pro.ui.dialog.passenger

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.core.content.res.ResourcesCompat

import com.galrevan.pro.R
import com.galrevan.pro.data.model.Passenger
import com.galrevan.pro.ui.shop.checkout.ShopCheckoutActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Chooses who rides: "myself" reports null, save reports a Passenger with the typed name and phone.
 * Both fields can be filled from a picked contact. The pick is started on the activity, which
 * forwards its result here through onActivityResult.
 */
class SelectPassengerDialog : BottomSheetDialogFragment {
    private var passenger: Passenger? = null
    private var listener: OnPassengerSelectedListener? = null
    private lateinit var root: View

    constructor()

    constructor(passenger: Passenger?, listener: OnPassengerSelectedListener) {
        this.passenger = passenger
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system: the caller's listener is lost, so the sheet closes
        if (listener == null) dismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_select_passenger, null)
        dialog.setContentView(root)

        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(resources, android.R.color.transparent, requireActivity().theme)
        )

        val etName = root.findViewById<EditText>(R.id.et_name)
        val etPhone = root.findViewById<EditText>(R.id.et_phone)
        passenger?.let {
            etName.setText(it.name)
            etPhone.setText(it.phone)
        }

        root.findViewById<Button>(R.id.btn_contacts).setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
            requireActivity().startActivityForResult(intent, ShopCheckoutActivity.RESULT_PICK_CONTACT)
        }
        root.findViewById<Button>(R.id.btn_myself).setOnClickListener {
            listener?.onSelected(null)
            dismiss()
        }
        root.findViewById<Button>(R.id.btn_save).setOnClickListener {
            val name = etName.text.toString().trim()
            val phone = etPhone.text.toString().trim()
            if (name.isEmpty()) etName.error = getString(R.string.error_input_required)
            if (phone.isEmpty()) etPhone.error = getString(R.string.error_input_required)
            if (name.isNotEmpty() && phone.isNotEmpty()) {
                listener?.onSelected(Passenger(name, phone))
                dismiss()
            }
        }
    }

    /**
     * Fills the fields from the picked contact. A phone-row pick gives name and number; a pick of
     * a whole contact gives only the name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != ShopCheckoutActivity.RESULT_PICK_CONTACT || resultCode != Activity.RESULT_OK) return
        val uri = data?.data ?: return
        requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                if (nameIndex >= 0) root.findViewById<EditText>(R.id.et_name).setText(cursor.getString(nameIndex))
                if (phoneIndex >= 0) root.findViewById<EditText>(R.id.et_phone).setText(cursor.getString(phoneIndex))
            }
        }
    }

    interface OnPassengerSelectedListener {
        fun onSelected(passenger: Passenger?)
    }
}
