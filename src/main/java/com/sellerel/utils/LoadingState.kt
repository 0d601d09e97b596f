/*
 * Holds whether a request is in progress, as a single flag.
 */
package com.sellerel.utils

data class LoadingState(val isLoading: Boolean)
