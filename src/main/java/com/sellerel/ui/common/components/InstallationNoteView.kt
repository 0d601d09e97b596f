/*
 * Shows the installation note with one substring drawn in the indicatorSelected color. bind loads
 * both strings from resources, finds where the highlight text sits in the full note, attaches a
 * foreground color span there and sets the result on the note TextView.
 */
package com.sellerel.ui.common.components

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.sellerel.R
import com.sellerel.databinding.ItemInstallationNoteBinding

class InstallationNoteView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    styleDef: Int = 0
) : ConstraintLayout(context, attributeSet, styleDef) {

    private val binding = ItemInstallationNoteBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind() {
        val fullText = getContext().getString(R.string.installation_note)
        val highlightedText = getContext().getString(R.string.installation_note_high_light)
        val spannableString = SpannableString(fullText).apply {
            // Only the first match is colored, and the highlight text must occur in the note,
            // because indexOf gives -1 when it is absent.
            val startIndex = fullText.indexOf(highlightedText)
            // The end index is exclusive: a highlight of length 4 found at index 10 colors indices
            // 10 to 13.
            val endIndex = startIndex + highlightedText.length
            setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        getContext(),
                        R.color.indicatorSelected
                    )
                ), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        binding.tvNote.text = spannableString
    }
    companion object {
        const val ID = "InstallationNoteView"
    }
}
