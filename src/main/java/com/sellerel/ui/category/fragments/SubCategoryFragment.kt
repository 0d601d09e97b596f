/*
 * Shows one sub-collection's posts in an Epoxy list, loaded through a CollectionViewModel and
 * paged when the last item becomes visible. The collection arrives as a Parcelable argument from
 * newInstance. onViewCreated binds the view model's LiveData to the controller and asks for the
 * first page. onLastItemVisible reads the same argument to ask for more.
 */
package com.sellerel.ui.category.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyVisibilityTracker
import com.sellerel.data.models.Collection
import com.sellerel.data.models.Post
import com.sellerel.databinding.FragmentSubCategoryBinding
import com.sellerel.ui.base.BaseFragment
import com.sellerel.ui.collection.CollectionController
import com.sellerel.ui.collection.CollectionViewModel
import com.sellerel.ui.post.PostActivity
import org.koin.android.ext.android.getKoinScope

/**
 * A sub-collection's posts, paged as the Collection screen pages them.
 */
class SubCategoryFragment : BaseFragment<CollectionViewModel>(), CollectionController.Listener {

    /**
     * The lazy creates the view model once per fragment object, on first access, which
     * BaseFragment's onViewCreated triggers.
     */
    override val viewModel: CollectionViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<CollectionViewModel>()
    }

    private val controller by lazy { CollectionController(this) }
    private var _binding: FragmentSubCategoryBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val tracker = EpoxyVisibilityTracker()

    companion object {
        private const val ARG_COLLECTION = "ARG_COLLECTION"

        fun newInstance(collection: Collection) = SubCategoryFragment().apply {
            arguments = bundleOf(ARG_COLLECTION to collection)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentSubCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The tracker is detached while the list view still exists, before _binding is cleared.
        tracker.detach(binding.rvPosts)
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the argument, nothing is bound and nothing loads.
        val collection = arguments?.getParcelable<Collection>(ARG_COLLECTION) ?: return
        binding.rvPosts.setController(controller)
        tracker.attach(binding.rvPosts)
        viewModel.loading.observe(viewLifecycleOwner) { binding.pbLoading.isVisible = it.isLoading }
        viewModel.posts.observe(viewLifecycleOwner) { controller.posts = it }
        viewModel.loadMoreState.observe(viewLifecycleOwner) { controller.loadingMore = it.isLoading }
        viewModel.getPosts(collection)
    }

    override fun onLastItemVisible(index: Int) {
        // A missing argument ends the call with no request; index is passed on as the controller
        // reported it.
        viewModel.loadMore(index, arguments?.getParcelable(ARG_COLLECTION) ?: return)
    }

    override fun onPostSelected(post: Post) {
        // A post without an id opens PostActivity with -1.
        startActivity(PostActivity.newStartIntent(requireContext(), post.id ?: -1))
    }
}
