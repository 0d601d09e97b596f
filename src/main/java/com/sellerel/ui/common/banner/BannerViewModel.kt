/*
 * Adds nothing to BaseViewModel; it only passes the repository and error handler up.
 */
package com.sellerel.ui.common.banner

import com.sellerel.data.repo.ModAppRepo
import com.sellerel.data.utils.ErrorHandler
import com.sellerel.ui.base.BaseViewModel

class BannerViewModel(
    errorHandler: ErrorHandler,
    modAppRepo: ModAppRepo
) : BaseViewModel(modAppRepo, errorHandler)
