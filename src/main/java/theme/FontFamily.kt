/*
 * Lists fifteen typefaces in a fixed order, so moving an entry changes its ordinal.
 */
package theme

/** The typefaces a theme can use; each name is also the name of its file in res/font. */
enum class FontFamily {
    montserrat, amatic_sc, domine, fugaz_one, itim, courgette, questrial, quando, sora, mali,
    philosopher, archivo, cinzel_decorative, lemon, permanent_marker
}
