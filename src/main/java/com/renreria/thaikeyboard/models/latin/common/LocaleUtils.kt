package com.renreria.thaikeyboard.models.latin.common

import android.content.Context
import java.util.Locale

object LocaleUtils {
    /** "en_US_POSIX" gives language, country and variant; missing parts stay empty. */
    fun constructLocale(localeString: String): Locale {
        val parts = localeString.split("_", limit = 3)
        return Locale(parts[0], parts.getOrElse(1) { "" }, parts.getOrElse(2) { "" })
    }

    /** The locale's name in the system's first locale, starting with a capital. */
    fun getLocaleDisplayNameInSystemLocale(context: Context, locale: Locale): String {
        val systemLocale = context.resources.configuration.locales[0]
        return locale.getDisplayName(systemLocale).replaceFirstChar { it.titlecase(systemLocale) }
    }

    /**
     * How well a dictionary locale serves a locale: 0 other language; 1 same language, other
     * script; 2 both countries given and different; 3 one country missing; 4 same country, variant
     * missing or different; 5 equal.
     */
    fun getMatchLevel(locale: Locale, other: Locale): Int = when {
        locale == other -> 5
        locale.language != other.language -> 0
        locale.script != other.script -> 1
        locale.country == other.country -> 4
        locale.country.isEmpty() || other.country.isEmpty() -> 3
        else -> 2
    }
}
