package com.renreria.thaikeyboard.models

/** A keyboard theme: its picture and its name. */
data class ThemeImagesItems(val imageResId: Int, val themeName: String)
