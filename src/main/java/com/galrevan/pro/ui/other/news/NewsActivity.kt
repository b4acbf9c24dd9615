/*
 * Shows a paged, pull-to-refresh list of news items and opens a reader dialog for the item the
 * user taps. The presenter owns the list, profile and paging state (page, maxPage, isLoading), and
 * this screen calls it back through the view methods. initVars must run before showNewsList has
 * any effect, because it creates the adapter and attaches the item spacing, divider drawing and
 * scroll-paging listener. The swipe gesture and the scroll listener both move presenter.page
 * before calling requestNewsList, with true for a reset and false for an appended page.
 */
package com.galrevan.pro.ui.other.news

import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galrevan.pro.R
import com.galrevan.pro.data.model.Profile
import com.galrevan.pro.data.model.shop.News
import com.galrevan.pro.data.state.ScreenState
import com.galrevan.pro.ui.base.MvpLocalizedCompatActivity
import com.galrevan.pro.ui.dialog.news_read.NewsReaderDialog
import com.galrevan.pro.ui.main.provider.list.single.ProviderNewsAdapter
import com.galrevan.pro.util.isNotShowing
import com.galrevan.pro.util.show
import com.galrevan.pro.util.ui.UiUtils
import kotlinx.android.synthetic.main.activity_news.*
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

class NewsActivity : MvpLocalizedCompatActivity(), NewsView {

    /**
     * Stays null until initVars runs, so a showNewsList call before then is silently dropped by
     * the safe call.
     */
    private var newsAdapter: ProviderNewsAdapter? = null

    /**
     * Kept so that a tap while a reader dialog is still showing does not open a second one.
     */
    private var dialogNews: NewsReaderDialog? = null

    val presenter: NewsPresenter by moxyPresenter { getKoin().get() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)

        initToolbar()

        // A refresh starts paging again at page 1, and the true flag marks the request as a reset
        // rather than an appended page.
        swipe.setOnRefreshListener {
            presenter.page = 1
            presenter.requestNewsList(true)
        }

    }

    private fun initToolbar() {
        val toolbar: Toolbar = toolbar as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = this.getString(R.string.news_and_promotions)
    }

    override fun showNewsList(newsList: List<News>) {
        val profile = presenter.profile
        // The adapter gets the presenter's current profile along with each new list.
        newsAdapter?.setItems(newsList, profile)
    }

    override fun initVars(profile: Profile) {
        newsAdapter = ProviderNewsAdapter(
            presenter.newsList, presenter.profile,
            object : ProviderNewsAdapter.ProviderNewsListener {
                override fun onItemClick(news: News) {
                    // The news id is passed as the "news_id" argument, so the dialog looks up the
                    // item itself.
                    if (dialogNews.isNotShowing()) {
                        dialogNews = NewsReaderDialog()
                        val args = Bundle()
                        args.putString("news_id", news.newsId)
                        dialogNews?.arguments = args
                        dialogNews?.show(supportFragmentManager)
                    }
                }
            })
        rv_news.adapter = newsAdapter

        rv_news.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Each row gets the same spacing above and below it, and onDraw places the divider
                // at that same offset below the child.
                outRect.top = resources.getDimensionPixelSize(R.dimen.space_small_l)
                outRect.bottom = resources.getDimensionPixelSize(R.dimen.space_small_l)
            }

            override fun onDraw(canvas: Canvas, parent: RecyclerView) {
                val divider = ContextCompat.getDrawable(parent.context, R.drawable.divider)
                divider?.let {
                    val left = parent.paddingLeft
                    val right = parent.width - parent.paddingRight
                    val childCount = parent.childCount
                    // The last child gets no divider: with 3 attached children, dividers are drawn
                    // only below children 0 and 1. If the drawable cannot be loaded, nothing is
                    // drawn.
                    for (i in 0 until childCount - 1) {
                        val child = parent.getChildAt(i)
                        val top = child.bottom + resources.getDimensionPixelSize(R.dimen.space_small_l)
                        val bottom = top + it.intrinsicHeight
                        it.setBounds(left, top, right, bottom)
                        it.draw(canvas)
                    }
                }
            }
        })

        val scrollListener = object : RecyclerView.OnScrollListener() {
            // Starts at -1 so the first scroll callback only records a position and never triggers
            // a page load.
            private var lastVisibleItemPosition: Int = -1
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy != 0) {
                    var param = 0f
                    if (rv_news.canScrollVertically(-1)
                        || recyclerView.scrollState <= RecyclerView.SCROLL_STATE_IDLE) {
                        param = resources.getDimension(R.dimen.space_small_ms)
                    }
                    toolbar.elevation = param
                }

                val manager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                // Request the next page when the list is scrolled close to its end
                if (lastVisibleItemPosition >= recyclerView.adapter!!.itemCount - 5) {
                    // With 20 items, loading starts once the last fully visible position reaches
                    // 15. An empty adapter never triggers a load.
                    if (recyclerView.adapter!!.itemCount > 0) {
                        if (presenter.page < presenter.maxPage) {
                            // The page is advanced before the request, and isLoading blocks repeat
                            // requests while one is in flight.
                            if (this.lastVisibleItemPosition != -1 && !presenter.isLoading) {
                                presenter.page += 1
                                presenter.requestNewsList(false)
                            }
                        }
                    }
                }
                // The position is saved after the check, so the next callback sees a value that is
                // no longer -1.
                this.lastVisibleItemPosition = lastVisibleItemPosition
            }
        }
        rv_news.addOnScrollListener(scrollListener)
    }

    override fun showScreenState(screenState: ScreenState) {
        // Every state ends the refresh spinner. Only Loading shows the fullscreen overlay, and all
        // other states hide it.
        swipe.isRefreshing = false
        when (screenState) {
            is ScreenState.Loading -> {
                UiUtils.hideKeyboard(this, null)
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog, "LOADING", null, null
                )
            }
            is ScreenState.Warning -> {
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog, "HIDDEN", null, null
                )
            }
            is ScreenState.Error -> {
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog, "HIDDEN", null, null
                )
            }
            else -> {
                UiUtils.changeFullscreenDialogState(
                    fullscreen_dialog, "HIDDEN", null, null
                )
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed()
        return true
    }

}
