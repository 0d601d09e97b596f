/*
 * Hands each posted latest version to the activity, which decides whether to show the update
 * dialog.
 */
package com.sellerel.ui.base

import com.sellerel.data.models.LatestVersion

internal class BaseActivityUpdateCallback(
    private val activity: BaseActivity<*>
) : ((LatestVersion) -> Unit) {

    override fun invoke(latestVersion: LatestVersion) = activity.checkIfShowUpdate(latestVersion)
}
