package com.renreria.thaikeyboard.models.latin.utils

import android.view.inputmethod.InputMethodSubtype
import com.renreria.thaikeyboard.models.latin.common.LocaleUtils
import java.util.Locale

/** The subtype's locale: from its language tag, else from its locale string ("en_US"). */
fun InputMethodSubtype.locale(): Locale =
    if (languageTag.isNotEmpty()) Locale.forLanguageTag(languageTag)
    else LocaleUtils.constructLocale(@Suppress("DEPRECATION") locale)
