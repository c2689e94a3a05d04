/*
 * Supplies one QuoteFragment per page index, up to a count set from outside. On a data refresh,
 * mode decides how each live page updates itself in place: theme only, heart icon only, quote
 * reload, or reload plus heart. The adapter also remembers the page currently in front.
 */
package quotes

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class QuotePagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {

    var currentFragment: QuoteFragment? = null
        private set

    private var initialCount: Int = 100

    var modeAll = 0
        private set
    val modeHeart = 1
    val modeReloadAndHeart = 2
    val modeReload = 3

    private var count = 0
    var mode = modeAll

    fun setCount(count: Int) {
        this.count = count
    }

    override fun getCount(): Int {
        Log.v("x2x", "c $count")
        return count
    }

    override fun getItem(pos: Int): Fragment {
        return QuoteFragment.newInstance(pos)
    }

    /**
     * Called for each live fragment during notifyDataSetChanged. The super value is
     * POSITION_UNCHANGED, so existing fragments are kept and refreshed in place rather than
     * recreated; loadQuote re-reads feedQuotes at each fragment's own index.
     */
    override fun getItemPosition(obj: Any): Int {
        when (mode) {
            modeAll -> (obj as QuoteFragment).applyTheme()
            modeHeart -> (obj as QuoteFragment).updateHeartIcon()
            modeReloadAndHeart -> {
            (obj as QuoteFragment).loadQuote()
                obj.updateHeartIcon()
            }
            modeReload -> (obj as QuoteFragment).loadQuote()
        }
        return super.getItemPosition(obj)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        if (currentFragment !== obj) {
            // Holds the fragment the pager last made primary, giving callers direct access to the
            // visible page.
            currentFragment = obj as QuoteFragment
        }
        super.setPrimaryItem(container, position, obj)
    }
}
