/*
 * Adds nothing of its own: it passes the repository and the error handler, in swapped order, to
 * BaseViewModel.
 */
package com.sellerel.ui.download

import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel

class DownloadViewModel(
    errorHandler: ErrorHandler,
    modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler)
