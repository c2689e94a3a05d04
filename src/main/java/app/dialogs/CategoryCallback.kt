package app.dialogs

/**
 * Results of a rewarded video started through BaseAdActivity.showRewardedVideo.
 */
interface CategoryCallback {
    /** The video was watched to the end: the item with this id is unlocked. */
    fun onReward(id: Int, name: String)

    /** No video could be loaded. */
    fun onError(name: String)

    /** The video has loaded and is being shown. */
    fun onLoaded(id: Int, name: String)

    /** The video closed early, expired or could not be shown. */
    fun onFail(name: String)
}
