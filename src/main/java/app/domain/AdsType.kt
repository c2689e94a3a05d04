package app.domain

/** The kind of ad shown beside a quote. */
enum class AdsType { NONE }
