/*
 * Shows one category's content as an Epoxy list. The category comes from the fragment arguments,
 * and the view model is asked to load its posts, exclusive categories and sub-tab posts. Each
 * LiveData result is passed to the controller, which rebuilds the list. The controller reports
 * taps and end-of-list events back through the Listener methods, which open other screens or ask
 * for more posts. The binding exists only between onCreateView and onDestroyView, so all UI setup
 * runs from onViewCreated.
 */
package com.sellerel.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.airbnb.epoxy.stickyheader.StickyHeaderLinearLayoutManager
import com.sellerel.data.models.Category
import com.sellerel.data.models.Collection
import com.sellerel.data.models.ExclusiveCollection
import com.sellerel.data.models.Post
import com.sellerel.databinding.FragmentCategoryDetailsBinding
import com.sellerel.ui.base.BaseFragment
import com.sellerel.ui.category.CategoryActivity
import com.sellerel.ui.collection.CollectionActivity
import com.sellerel.ui.post.PostActivity
import org.koin.android.ext.android.getKoinScope

class CategoryDetailsFragment : BaseFragment<CategoryDetailsViewModel>(),
    CategoryDetailsController.Listener {

    override val viewModel: CategoryDetailsViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CategoryDetailsViewModel>()
    }

    private val controller by lazy {
        CategoryDetailsController(this, requireContext())
    }
    private var _binding: FragmentCategoryDetailsBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example from a late callback that runs after
     * onDestroyView has cleared _binding.
     */
    private val binding get() = _binding!!
    private val tracker = EpoxyVisibilityTracker()

    companion object {
        private const val ARG_TAB = "ARG_TAB"

        // The Category is stored as a Parcelable under ARG_TAB and read back with getParcelable in
        // onViewCreated.
        fun newInstance(category: Category) = CategoryDetailsFragment().apply {
            arguments = bundleOf(ARG_TAB to category)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCategoryDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the tracker while binding is still readable, because _binding is set to null
        // two steps later.
        tracker.detach(binding.rvCategoryDetails)
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the fragment stays blank: the list is not set up and nothing
        // is loaded.
        val category = arguments?.getParcelable<Category>(ARG_TAB) ?: return
        setupUI()
        setupViewModel(category)
    }

    private fun setupUI() {
        binding.rvCategoryDetails.layoutManager = StickyHeaderLinearLayoutManager(requireContext())
        binding.rvCategoryDetails.setController(controller)
        tracker.attach(binding.rvCategoryDetails)
    }

    private fun setupViewModel(category: Category) {
        // Handle loading state
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.pbLoading.isVisible = it.isLoading
        }
        viewModel.getPosts(category)
        viewModel.collectionToPost.observe(viewLifecycleOwner) {
            // An empty list in the controller marks the first batch. Only then does the list
            // scroll back to the top, 100 ms after the new data is set.
            val isItFirstLoad = controller.collectionToPost.isEmpty()
            controller.collectionToPost = it
            if (isItFirstLoad) {
                view?.postDelayed({
                    try {
                        binding.rvCategoryDetails.smoothScrollToPosition(0)
                    } catch (e: Exception) {
                    }
                }, 100)
            }
        }
        viewModel.getExclusiveCategories(category)
        viewModel.exclusiveCategories.observe(viewLifecycleOwner) {
            controller.exclusiveCategories = it
        }
        viewModel.getPostsSubTabs(category)
        viewModel.subTabToPost.observe(viewLifecycleOwner) {
            // Each of these two observers passes only its own named value to setTabAndPosts.
            controller.setTabAndPosts(subTabToPost = it)
        }
        viewModel.tabs.observe(viewLifecycleOwner) {
            controller.setTabAndPosts(tabs = it)
        }
        viewModel.tabsLoadMore.observe(viewLifecycleOwner) {
            controller.tabsLoadMore = it
        }
    }

    override fun onPostSelected(post: Post) {
        // A post with a null id is opened with -1L.
        startActivity(PostActivity.newStartIntent(requireContext(), post.id ?: -1L))
    }

    override fun onLastItemVisible(postIndex: Int, collection: Collection) {
        // Passes the post index and collection from the list's end-of-list event so the view model
        // loads the next posts for that sub-tab.
        viewModel.loadMorePostSubTabs(postIndex, collection)
    }

    override fun onExclusiveCollectionSelected(collection: ExclusiveCollection) {
        // An exclusive collection with a null id opens nothing.
        collection.id?.toLong()?.let { id ->
            startActivity(CategoryActivity.getStartIntent(
                requireContext(),
                id,
            ))
        }
    }

    override fun showAllCollection(collection: Collection) {
        startActivity(CollectionActivity.newStartIntent(requireContext(), collection))
    }
}
