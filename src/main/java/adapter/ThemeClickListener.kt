/*
 * ThemeAdapter calls onThemeClick with the theme bound to the tapped cell.
 */
package adapter

import theme.Theme

interface ThemeClickListener {
    fun onThemeClick(theme: Theme)
}
