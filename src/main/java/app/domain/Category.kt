/*
 * Serializable record describing one category with its type, tags, access flags and resource ids.
 */
package app.domain

import kotlinx.serialization.Serializable

/**
 * Only isPaid is mutable.
 */
@Serializable
data class Category (
    val id: Int,
    val name: String,
    val res: Int,
    val categoryType: CategoryType,
    val tags: ArrayList<String>,
    val isFree: Boolean,
    var isPaid: Boolean,
    val total: Int = 0,
    val resLib : Int,
    val resProfile: Int,
    val resProfileDisabled: Int
)
