package com.sellerel.ui.base

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * A fragment's view model errors reach its activity's network dialog and messages, as the
 * activity's own do.
 */
abstract class BaseFragment<VM : BaseViewModel> : Fragment() {

    abstract val viewModel: VM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? BaseActivity<*> ?: return
        viewModel.networkError.observe(viewLifecycleOwner, BaseActivityNetworkErrorCallback(activity))
        viewModel.errorMessage.observe(viewLifecycleOwner) {
            Toast.makeText(activity, it, Toast.LENGTH_SHORT).show()
        }
    }
}
