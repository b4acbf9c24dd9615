/*
 * A bottom sheet that shows one news item, with an image, a title, a description and a date.
 * NewsReaderPresenter is built from the "news_id" argument and fetches the item, then calls
 * showNews on this fragment through its view state. setupDialog inflates root and showNews writes
 * into it, so the sheet must be set up before the item is shown. onCreateDialog makes the sheet
 * open expanded at nine tenths of the screen height.
 */
package com.galrevan.pro.ui.dialog.news_read

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.ui.view.AspectRatioImageView
import com.galrevan.pro.util.GlideApp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.text.SimpleDateFormat
import java.util.Locale

import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter

import org.koin.android.ext.android.get

class NewsReaderDialog : MvpBottomSheetDialogFragment(), NewsReaderView {

    lateinit var root: View
    lateinit var profile: Profile

    /**
     * Moxy creates the presenter once. The three get() calls resolve the Context and both
     * repositories from Koin by parameter type. A missing "news_id" argument makes the !! throw.
     */
    val presenter by moxyPresenter {
        NewsReaderPresenter(get(), get(), get(),
            requireArguments().getString("news_id")!!
        )
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        root = View.inflate(context, R.layout.dialog_news_reader, null)
        // The sheet's container is cleared to transparent, so only the inflated layout's own
        // background is drawn.
        dialog.setContentView(root)
        (root.parent as View).setBackgroundColor(
            ResourcesCompat.getColor(
                resources,
                android.R.color.transparent,
                requireActivity().theme
            )
        )
        // Close the sheet when the back key is released
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The key-down event returns false and only the key-up dismisses. Consuming the up
                // event keeps default back handling from acting on it as well.
                if (event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    return@OnKeyListener true
                }
            }
            // Other keys are not consumed and get the dialog's normal handling.
            return@OnKeyListener false
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for it to take
        // effect.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet view with id design_bottom_sheet only exists once the dialog is shown. If it
        // is not found, the !! throws.
        dialog.setOnShowListener(DialogInterface.OnShowListener { d ->
            val bottomSheet = (d as BottomSheetDialog)
                .findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> =
                BottomSheetBehavior.from(bottomSheet!!)
            setupFullHeight(bottomSheet)
            // Because collapsed is skipped, dragging down hides the sheet instead of stopping
            // halfway, and it opens fully expanded.
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        })
        return dialog
    }

    // Sheet takes nine tenths of the screen height
    private fun setupFullHeight(bottomSheet: View) {
        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        // This uses integer division. For example, 2000 px gives 2000 - 200 = 1800, and 1999 px
        // gives 1999 - 199 = 1800.
        val height =
            displayMetrics.heightPixels - displayMetrics.heightPixels / 10
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = height
        bottomSheet.layoutParams = layoutParams
    }

    /**
     * The placeholder shows until the logo loads. GranularRoundedCorners rounds only the top-left
     * and top-right by 24 px and leaves the bottom corners square.
     */
    override fun showNews(news: News) {
        GlideApp.with(requireActivity())
            .load(Uri.parse(news.logo))
            .placeholder(R.drawable.placeholder_provider)
            .apply(
                RequestOptions().transform(
                    GranularRoundedCorners(
                        24f, 24f,
                        0f, 0f
                    )
                )
            )
            .into(root.findViewById<AspectRatioImageView>(R.id.iv_logo))
        root.findViewById<TextView>(R.id.tv_title).text = news.title
        root.findViewById<TextView>(R.id.tv_description).text = news.text
        // The timestamp is read as seconds and times 1000 gives milliseconds. "dd MMMM" prints the
        // day and full month name in the device locale. Text that is not a number makes toLong
        // throw.
        root.findViewById<TextView>(R.id.tv_date).text =
            SimpleDateFormat("dd MMMM", Locale.getDefault())
                .format(news.timestamp.toLong() * 1000)
    }

    /**
     * The profile is only stored here; nothing on screen is drawn from it.
     */
    override fun showProfile(profile: Profile) {
        this.profile = profile
    }

}
