/*
 * Forwards each network error to the activity's dialog and ignores the message text.
 */
package com.sellerel.ui.base

internal class BaseActivityNetworkErrorCallback(
    private val activity: BaseActivity<*>
) : ((String) -> Unit) {

    override fun invoke(message: String) = activity.showNetworkError()
}
