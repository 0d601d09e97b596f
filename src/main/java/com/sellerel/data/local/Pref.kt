/*
 * Stores the search history and the download list in one private SharedPreferences file, each as a
 * Gson JSON array under its own key. Every history change reads the whole list, edits it and
 * writes it back, and each write uses apply, so it reaches disk in the background.
 */
package com.sellerel.data.local

import android.content.Context
import com.google.gson.Gson
import com.sellerel.utils.DownloadManagementModel

/**
 * The app's SharedPreferences. The search history is kept oldest first, each keyword once; the
 * download list is kept as JSON.
 */
class Pref(context: Context) {

    private val preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    fun saveSearchHistory(keyword: String) {
        // Removing the keyword before appending it moves a repeated search to the end; for
        // example, [a, b] plus a gives [b, a].
        saveSearchHistory(getSearchHistory() - keyword + keyword)
    }

    fun getSearchHistory(): List<String> =
        gson.fromJson(preferences.getString(KEY_SEARCH_HISTORY, null), Array<String>::class.java)?.toList().orEmpty()

    fun removeSearchKeyword(keyword: String) {
        saveSearchHistory(getSearchHistory() - keyword)
    }

    fun removeAllSearchKeyword() {
        preferences.edit().remove(KEY_SEARCH_HISTORY).apply()
    }

    fun saveDownloadInfo(models: List<DownloadManagementModel>) {
        preferences.edit().putString(KEY_DOWNLOAD_INFO, gson.toJson(models)).apply()
    }

    fun restoreDownloadInfo(): List<DownloadManagementModel> =
        gson.fromJson(preferences.getString(KEY_DOWNLOAD_INFO, null), Array<DownloadManagementModel>::class.java)?.toList().orEmpty()

    private fun saveSearchHistory(keywords: List<String>) {
        preferences.edit().putString(KEY_SEARCH_HISTORY, gson.toJson(keywords)).apply()
    }

    companion object {
        private const val PREF_NAME = "sellerel"
        private const val KEY_SEARCH_HISTORY = "search_history"
        private const val KEY_DOWNLOAD_INFO = "download_info"
    }
}
