/*
 * Shows a single Banner that newInstance stores in the fragment arguments. onViewCreated reads the
 * banner back, loads its thumbnail and banner images, and fills in the title and category text.
 * When the banner has an id, tapping the ad opens PostActivity for that post, and tapping install
 * opens the same screen with the extra flag set to true. The view binding is only valid between
 * onCreateView and onDestroyView. The view model is fetched lazily from the Koin scope.
 */
package com.sellerel.ui.common.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.sellerel.R
import com.sellerel.data.models.Banner
import com.sellerel.databinding.FragmentBannerBinding
import com.sellerel.ui.base.BaseFragment
import com.sellerel.ui.post.PostActivity
import com.sellerel.utils.loadImage
import org.koin.android.ext.android.getKoinScope

class BannerFragment : BaseFragment<BannerViewModel>() {

    companion object {
        private const val ARG_SLIDER = "ARG_SLIDER"
        fun newInstance(banner: Banner): BannerFragment {
            return BannerFragment().apply {
                // bundleOf throws for types a Bundle cannot hold, so Banner must be one of the
                // storable types.
                arguments = bundleOf(ARG_SLIDER to banner)
            }
        }
    }

    private var _binding: FragmentBannerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; accessing it while _binding is null throws.
     */
    private val binding
        get() = _binding!!

    override val viewModel: BannerViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<BannerViewModel>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentBannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so that the destroyed view is not retained after onDestroyView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing or is not a Banner, the view stays unfilled and no listeners
        // are set.
        val banner = arguments?.get(ARG_SLIDER) as? Banner ?: return

        binding.ivAppHeader.loadImage(
            url = banner.thumbnail.orEmpty(),
            placeholderRes = R.drawable.ic_placeholder
        )
        binding.tvTitle.text = banner.title.orEmpty()
        binding.tvDescription.text = banner.category.orEmpty()
        binding.ivHeader.loadImage(
            url = banner.banner.orEmpty(),
            placeholderRes = com.denzcoskun.imageslider.R.drawable.default_loading,
            errorImage = com.denzcoskun.imageslider.R.drawable.default_error
        )
        // A banner without an id shows its content but cannot be clicked.
        banner.id?.let { id ->
            binding.adView.setOnClickListener {
                startActivity(PostActivity.newStartIntent(requireContext(), id))
            }
            binding.tvInstall.setOnClickListener {
                startActivity(PostActivity.newStartIntent(requireContext(), id, true))
            }
        }
    }

}
