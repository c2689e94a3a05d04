package app.ads

/**
 * A view a BasePresenter can attach to.
 */
interface BaseView
