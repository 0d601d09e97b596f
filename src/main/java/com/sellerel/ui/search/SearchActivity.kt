/*
 * Hosts the search screen: every edit of the query box is forwarded to the view model, and the
 * view model's posts, search history, hot searches and loading state are observed and passed into
 * the list controller or the progress bar. The controller calls back through its listener for
 * keyword, post and history actions, and this activity turns those into view model calls or
 * navigation. New posts or hot searches schedule a delayed scroll to the top on a main-thread
 * handler, and onDestroy drops any scroll still pending.
 */
package com.sellerel.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.sellerel.data.models.Post
import com.sellerel.databinding.ActivitySearchBinding
import com.sellerel.ui.base.BaseActivity
import com.sellerel.ui.post.PostActivity
import com.sellerel.utils.changeStatusBarIconColor
import com.sellerel.utils.hideKeyBoard
import com.sellerel.utils.showKeyboardDelay
import org.koin.android.ext.android.inject

class SearchActivity : BaseActivity<SearchViewModel>(), SearchController.Listener {

    companion object {
        fun newStartIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }

    override val viewModel: SearchViewModel by inject()

    private lateinit var binding: ActivitySearchBinding

    private val controller: SearchController by lazy {
        SearchController(this, this)
    }

    /**
     * Created lazily on the main looper, so the delayed scroll posted through it runs on the UI
     * thread.
     */
    private val handler by lazy { Handler(mainLooper) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Lays the content out behind the status bar, and the status bar icon colour is then
        // changed to suit.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        changeStatusBarIconColor(this, false)

        setupUI()
        setupViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes every pending callback, so a queued scroll never runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    private fun scrollToTop() {
        // The 100 ms delay gives the controller's requested model build a chance to update the
        // list before scrolling.
        handler.postDelayed({
            try {
                binding.rvPosts.smoothScrollToPosition(0)
            } catch (e: Exception) {
            }

        }, 100)
    }

    /**
     * An empty query shows the search icon; any text shows the clear icon instead.
     */
    private fun setupSearchAction(isTextEmpty: Boolean) {
        binding.ivClear.visibility = if (isTextEmpty) View.GONE else View.VISIBLE
        binding.ivSearch.visibility = if (isTextEmpty) View.VISIBLE else View.GONE
    }

    private fun setupUI() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                // Runs on every keystroke, including programmatic changes such as clearing or
                // choosing a keyword, so those searches go through this same path.
                viewModel.search(text.toString())

                setupSearchAction(text.isNullOrEmpty())
            }
        })

        binding.rvPosts.setController(controller)

        binding.etSearch.requestFocus()
        binding.etSearch.showKeyboardDelay(100)
        binding.rvPosts.setOnTouchListener { _, _ ->
            binding.etSearch.hideKeyBoard()
            // Returning false leaves the touch unconsumed, so the list still scrolls after the
            // keyboard is hidden.
            false
        }

        binding.ivClear.setOnClickListener {
            // Setting empty text fires the watcher, which calls search with an empty string and
            // switches back to the search icon.
            binding.etSearch.setText("")
            binding.etSearch.requestFocus()
            binding.etSearch.showKeyboardDelay(100)
        }
    }

    private fun setupViewModel() {
        viewModel.posts.observe(this, Observer {
            controller.posts = it
            scrollToTop()
        })
        viewModel.searching.observe(this, Observer {
            binding.searchProgress.visibility = if (it.isLoading) View.VISIBLE else View.GONE
        })
        viewModel.searchHistory.observe(this, Observer {
            controller.searchHistory = it
        })
        viewModel.hotSearch.observe(this, Observer {
            controller.hotSearch = it
            scrollToTop()
        })
        // Hot searches are requested once at start, and again only when reloadOnNetwork is called.
        viewModel.getHotSearch()
    }

    override fun onKeywordSelected(keyword: String) {
        // Setting the text fires the watcher, which starts a search for the chosen keyword.
        binding.etSearch.setText(keyword)
        // Moves the cursor to the end of the inserted keyword.
        binding.etSearch.setSelection(keyword.length)
        binding.etSearch.hideKeyBoard()
    }

    override fun onPostSelected(post: Post) {
        // A post without an id opens the post screen with -1.
        startActivity(PostActivity.newStartIntent(this, post.id ?: -1))
    }

    override fun clearAllSearchHistory() {
        viewModel.clearSearchKeyword()
    }

    override fun clearSearchHistoryKeyword(keyword: String) {
        viewModel.removeSearchKeyword(keyword)
    }

    override fun reloadOnNetwork() {
        viewModel.getHotSearch()
    }
}
