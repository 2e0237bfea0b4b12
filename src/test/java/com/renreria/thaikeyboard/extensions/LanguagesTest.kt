/*
 * Checks how enabled keyboard subtypes are split off by the system locales and grouped by display
 * name with a dictionary flag. Also checks the levels LocaleUtils gives to pairs of locales.
 */
package com.renreria.thaikeyboard.extensions

import android.view.inputmethod.InputMethodSubtype
import com.renreria.thaikeyboard.AppTest
import com.renreria.thaikeyboard.activities.DashboardActivity
import com.renreria.thaikeyboard.models.latin.common.LocaleUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.util.Locale

class LanguagesTest : AppTest() {
    /**
     * The locale string is the tag with '-' changed to '_', so th-TH gives th_TH; the extra value
     * lets two subtypes share a locale yet differ.
     */
    private fun subtype(tag: String, extra: String = "") = InputMethodSubtype.InputMethodSubtypeBuilder()
        .setLanguageTag(tag).setSubtypeLocale(tag.replace('-', '_')).setSubtypeExtraValue(extra).build()

    @Test
    fun enabledSubtypesOfSystemLocalesAreGroupedWithTheirDictionaries() {
        val dashboard = launch(DashboardActivity::class.java)
        File(dashboard.filesDir, "dicts/th%00005fTH").apply { mkdirs() }.resolve("user.dict").createNewFile()
        File(dashboard.filesDir, "dicts/en%00005fUS").apply { mkdirs() }.resolve("main.dict").createNewFile()
        sortedSubtypesByDisplayName.clear()
        val thai = subtype("th-TH")
        val thaiOther = subtype("th-TH", "other")
        val french = subtype("fr-FR")
        val enabled = arrayListOf(french, thai, subtype("en-US"), thaiOther)

        loadSubtypesSortedAddToSubtypesAndRemoveFromAllSubtypes(arrayListOf(Locale("th", "TH"), Locale.US), enabled, dashboard)

        // Subtypes of the two system locales are moved out of enabled, and the Thai pair keeps its
        // input order. French matches neither locale and stays. Group keys come out sorted by
        // name.
        assertEquals(listOf(french), enabled)
        assertEquals(listOf("English (United States)", "Thai (Thailand)"), sortedSubtypesByDisplayName.keys.toList())
        val thaiInfos = sortedSubtypesByDisplayName.getValue("Thai (Thailand)")
        assertEquals(listOf(thai, thaiOther), thaiInfos.map { it.subtype })
        assertTrue(thaiInfos.all { it.hasDictionary && !it.isEnabled })
        // Thai has a user.dict and counts as having a dictionary; English has only main.dict and
        // does not.
        assertFalse(sortedSubtypesByDisplayName.getValue("English (United States)").single().hasDictionary)
    }

    @Test
    fun matchLevels() {
        fun level(a: String, b: String) = LocaleUtils.getMatchLevel(LocaleUtils.constructLocale(a), LocaleUtils.constructLocale(b))
        // Levels rise with closeness: 0 for another language, 1 for another script, 2 for another
        // country, 3 when one side has no country, 4 for another variant and 5 for equal locales.
        assertEquals(0, level("th_TH", "en_TH"))
        assertEquals(1, LocaleUtils.getMatchLevel(Locale.forLanguageTag("sr-Latn-RS"), Locale.forLanguageTag("sr-Cyrl-RS")))
        assertEquals(2, level("th_TH", "th_LA"))
        assertEquals(3, level("th_TH", "th"))
        assertEquals(4, level("th_TH", "th_TH_POSIX"))
        assertEquals(5, level("th_TH", "th_TH"))
    }
}
