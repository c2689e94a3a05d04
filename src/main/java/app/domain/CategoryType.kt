package app.domain

/** What a category shows: the essential feed, the user's favourites, or a regular topic. */
enum class CategoryType { FEED, FAVORITES, REGULAR }
