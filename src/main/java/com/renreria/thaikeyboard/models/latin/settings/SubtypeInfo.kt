/*
 * Pairs an input method subtype with its shown name, and with whether it is enabled and has a
 * dictionary.
 */
package com.renreria.thaikeyboard.models.latin.settings

import android.view.inputmethod.InputMethodSubtype

data class SubtypeInfo(
    val displayName: String,
    val subtype: InputMethodSubtype,
    val isEnabled: Boolean,
    val hasDictionary: Boolean
)
