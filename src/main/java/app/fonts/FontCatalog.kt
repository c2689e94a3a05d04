/*
 * Builds, on each call, a fresh list of theme entries, each pairing a number, two drawables, a
 * font family, two colors, two sizes and two flags with a hex color string. The only input is the
 * preferences store. For every entry except the one added first, the second flag is true exactly
 * when the store's paidThemeIds contains that entry's number as a string. Because the list is
 * rebuilt every time, callers see changes to paidThemeIds only by calling buildThemeList again.
 */
package app.fonts

import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.R
import theme.FontFamily
import theme.Theme

// Static catalog of every font theme offered in the app.
// Each entry describes one selectable theme: its number, two drawables, the font family,
// two colors, two text sizes, two flags (the second tells whether the theme is unlocked),
// and a hex color.
// Which themes are unlocked is read from stored preferences at build time.
object FontCatalog {

    // Builds and returns the complete list of available themes.
    fun buildThemeList(prefStore: PreferencesStore): ArrayList<Theme> {
        // Insertion order is theme 28 first, then 1 through 27 ascending, giving 28 entries.
        // Position therefore does not equal the number: theme 28 sits at index 0 and theme 1 at
        // index 1. Lookups should match the first field, not the list index.
        val themes = ArrayList<Theme>()

        // Theme 28 is the only entry whose second flag is the literal true, so it never depends on
        // paidThemeIds. Its hex color "#252523" also differs from the "#ffffff" every other entry
        // uses.
        themes.add(Theme(
            28, R.drawable.wallpaper_28_small, R.drawable.icon_28_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            19F, 34F, true, true, "#252523"))

        // From here on, the second flag is a string match on the number, so theme 1 checks
        // contains("1") and a stored "01" would not match. When editing or adding an entry, keep
        // the string literal in step with the first argument.
        themes.add(Theme(
            1, R.drawable.wallpaper_1_small, R.drawable.icon_1_large,
            FontFamily.amatic_sc, R.color.white, R.color.white,
            24F, 46F, false, prefStore.paidThemeIds.contains("1"), "#ffffff"))

        themes.add(Theme(
            2, R.drawable.wallpaper_2_small, R.drawable.icon_2_large,
            FontFamily.domine, R.color.white, R.color.white,
            19F, 34F, false, prefStore.paidThemeIds.contains("2"), "#ffffff"))

        themes.add(Theme(
            3, R.drawable.wallpaper_3_small, R.drawable.icon_3_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 34F, false, prefStore.paidThemeIds.contains("3"), "#ffffff"))

        themes.add(Theme(
            4, R.drawable.wallpaper_4_small, R.drawable.icon_4_large,
            FontFamily.fugaz_one, R.color.white, R.color.white,
            17F, 39F, true, prefStore.paidThemeIds.contains("4"), "#ffffff"))

        themes.add(Theme(
            5, R.drawable.wallpaper_5_small, R.drawable.icon_5_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 34F, false, prefStore.paidThemeIds.contains("5"), "#ffffff"))

        themes.add(Theme(
            6, R.drawable.wallpaper_6_small, R.drawable.icon_6_large,
            FontFamily.itim, R.color.white, R.color.white,
            18F, 40F, false, prefStore.paidThemeIds.contains("6"), "#ffffff"))

        themes.add(Theme(
            7, R.drawable.wallpaper_7_small, R.drawable.icon_7_large,
            FontFamily.courgette, R.color.white, R.color.white,
            19F, 40F, true, prefStore.paidThemeIds.contains("7"), "#ffffff"))

        themes.add(Theme(
            8, R.drawable.wallpaper_8_small, R.drawable.icon_8_large,
            FontFamily.questrial, R.color.white, R.color.white,
            18F, 40F, true, prefStore.paidThemeIds.contains("8"), "#ffffff"))

        themes.add(Theme(
            9, R.drawable.wallpaper_9_small, R.drawable.icon_9_large,
            FontFamily.quando, R.color.white, R.color.white,
            17F, 36F, false, prefStore.paidThemeIds.contains("9"), "#ffffff"))

        themes.add(Theme(
            10, R.drawable.wallpaper_10_small, R.drawable.icon_10_large,
            FontFamily.sora, R.color.white, R.color.white,
            17F, 40F, true, prefStore.paidThemeIds.contains("10"), "#ffffff"))

        themes.add(Theme(
            11, R.drawable.wallpaper_11_small, R.drawable.icon_11_large,
            FontFamily.mali, R.color.white, R.color.white,
            17F, 40F, true, prefStore.paidThemeIds.contains("11"), "#ffffff"))

        themes.add(Theme(
            12, R.drawable.wallpaper_12_small, R.drawable.icon_12_large,
            FontFamily.philosopher, R.color.white, R.color.white,
            17F, 40F, false, prefStore.paidThemeIds.contains("12"), "#ffffff"))

        themes.add(Theme(
            13, R.drawable.wallpaper_13_small, R.drawable.icon_13_large,
            FontFamily.questrial, R.color.white, R.color.white,
            18F, 40F, true, prefStore.paidThemeIds.contains("13"), "#ffffff"))

        themes.add(Theme(
            14, R.drawable.wallpaper_14_small, R.drawable.icon_14_large,
            FontFamily.archivo, R.color.white, R.color.white,
            18F, 40F, false, prefStore.paidThemeIds.contains("14"), "#ffffff"))

        themes.add(Theme(
            15, R.drawable.wallpaper_15_small, R.drawable.icon_15_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 36F, true, prefStore.paidThemeIds.contains("15"), "#ffffff"))

        // Theme 16 has the smallest first size, 16F. Across the list, first sizes run from 16F to
        // 24F and second sizes from 34F to 46F, with theme 1 holding both maxima.
        themes.add(Theme(
            16, R.drawable.wallpaper_16_small, R.drawable.icon_16_large,
            FontFamily.cinzel_decorative, R.color.white, R.color.white,
            16F, 36F, true, prefStore.paidThemeIds.contains("16"), "#ffffff"))

        themes.add(Theme(
            17, R.drawable.wallpaper_17_small, R.drawable.icon_17_large,
            FontFamily.questrial, R.color.white, R.color.white,
            18F, 40F, false, prefStore.paidThemeIds.contains("17"), "#ffffff"))

        themes.add(Theme(
            18, R.drawable.wallpaper_18_small, R.drawable.icon_18_large,
            FontFamily.lemon, R.color.white, R.color.white,
            17F, 36F, true, prefStore.paidThemeIds.contains("18"), "#ffffff"))

        themes.add(Theme(
            19, R.drawable.wallpaper_19_small, R.drawable.icon_19_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 36F, true, prefStore.paidThemeIds.contains("19"), "#ffffff"))

        themes.add(Theme(
            20, R.drawable.wallpaper_20_small, R.drawable.icon_20_large,
            FontFamily.archivo, R.color.white, R.color.white,
            18F, 40F, true, prefStore.paidThemeIds.contains("20"), "#ffffff"))

        themes.add(Theme(
            21, R.drawable.wallpaper_21_small, R.drawable.icon_21_large,
            FontFamily.courgette, R.color.white, R.color.white,
            19F, 40F, false, prefStore.paidThemeIds.contains("21"), "#ffffff"))

        themes.add(Theme(
            22, R.drawable.wallpaper_22_small, R.drawable.icon_22_large,
            FontFamily.domine, R.color.white, R.color.white,
            19F, 34F, true, prefStore.paidThemeIds.contains("22"), "#ffffff"))

        // Theme 23 is the only entry whose two color resources are colorBlack instead of white.
        themes.add(Theme(
            23, R.drawable.wallpaper_23_small, R.drawable.icon_23_large,
            FontFamily.permanent_marker, R.color.colorBlack, R.color.colorBlack,
            19F, 34F, true, prefStore.paidThemeIds.contains("23"), "#ffffff"))

        // Themes 24 through 27 are identical apart from their number, drawables and paidThemeIds
        // lookup: montserrat, white, 17F, 34F and a true first flag.
        themes.add(Theme(
            24, R.drawable.wallpaper_24_small, R.drawable.icon_24_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 34F, true, prefStore.paidThemeIds.contains("24"), "#ffffff"))

        themes.add(Theme(
            25, R.drawable.wallpaper_25_small, R.drawable.icon_25_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 34F, true, prefStore.paidThemeIds.contains("25"), "#ffffff"))

        themes.add(Theme(
            26, R.drawable.wallpaper_26_small, R.drawable.icon_26_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 34F, true, prefStore.paidThemeIds.contains("26"), "#ffffff"))

        themes.add(Theme(
            27, R.drawable.wallpaper_27_small, R.drawable.icon_27_large,
            FontFamily.montserrat, R.color.white, R.color.white,
            17F, 34F, true, prefStore.paidThemeIds.contains("27"), "#ffffff"))

        // A new list is returned each call, and every entry is constructed again from literals and
        // the store. Changes a caller makes to this list or its entries do not carry into the next
        // call's result.
        return themes
    }
}
