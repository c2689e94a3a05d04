/*
 * Builds in-memory lists of Category objects: two special entries (an essential feed and
 * favorites), 36 regular topics whose isPaid flags come from a stored id set, and the same 36
 * topics with fixed flags and white images. Every call rebuilds its list from nothing and resolves
 * each label through the given Context's string resources, so labels follow that Context's
 * configuration. singleTagList gives each entry its own one-element tag list.
 * getTopicsWithSelection is the only method that reads stored state, through
 * PreferencesStore.paidCategoryIds; the other two depend only on resources. The two regular lists
 * keep the same order, labels and tags but use different id ranges.
 */
package app.topics

import android.content.Context
import app.domain.Category
import app.domain.CategoryType
import app.prefs.PreferencesStore
import com.solsarix.motivation.quotes.R
import java.util.ArrayList

/**
 * Builds the default topic lists (essential, favorites and the regular topics).
 * Labels come from string resources.
 */
object TopicCatalog {

    /**
     * Wraps one tag in a new mutable list, so every Category gets its own instance and changing
     * one topic's tags cannot change another's. The tag is stored as given, with no trimming or
     * check, so an empty string yields a list of size one rather than an empty list.
     */
    private fun singleTagList(tag: String): ArrayList<String> {
        val list = ArrayList<String>()
        list.add(tag)
        return list
    }

    /**
     * Returns a new two-element list holding only the special topics. Their ids, -1 and -2, are
     * negative and so lie outside the 0 to 45 range that the two regular lists use, which lets a
     * caller tell them apart from any regular topic by id alone. No preferences are read here, so
     * the result depends only on the Context's resources.
     */
    fun getDefaultTopics(context: Context): ArrayList<Category> {
        val list = arrayListOf<Category>()
        // The label is looked up at call time, so a Context with another locale gives other text.
        // Essential gets a real tag, "essential", and real profile images, while favorites below
        // gets neither; code that treats the two entries alike must allow for this.
        val essentialName = context.getString(R.string.topic_essential)
        // Essential comes first and favorites second, so a caller reading by index depends on this
        // order. Both are always marked selected and preselected, regardless of stored
        // preferences. 0 is never a valid Android resource id, so resLib here means no
        // image.
        list.add(Category(
            id = -1,
            name = essentialName,
            res = R.drawable.essential,
            categoryType = CategoryType.FEED,
            tags = singleTagList("essential"),
            isPaid = true,
            isFree = true,
            resLib = 0,
            resProfile = R.drawable.essential_white,
            resProfileDisabled = R.drawable.quote_source_essential
        ))
        // The favorites label is resolved the same way as essential's, through the Context passed
        // in, so both names come from the same configuration.
        val favoriteName = context.getString(R.string.topic_favorite)
        // Favorites is the only entry of type FAVORITES, and resLib, resProfile and
        // resProfileDisabled are all 0, so any code that draws those three images must handle 0
        // for this entry. Its tag list holds one empty string: tags.isEmpty() is false, yet the
        // only tag is "", so a check for a usable tag must test the string and not the list size.
        list.add(Category(
            id = -2,
            name = favoriteName,
            res = R.drawable.heart,
            categoryType = CategoryType.FAVORITES,
            tags = singleTagList(""),
            isPaid = true,
            isFree = true,
            resLib = 0,
            resProfile = 0,
            resProfileDisabled = 0
        ))
        // Each call returns a newly built list that the caller owns; adding to, removing from or
        // reordering it does not affect what later calls return.
        return list
    }

    /**
     * Builds 36 regular topics with ids 0 to 35, each id used exactly once, in an order that is
     * not id order. isPaid is true only when paidCategoryIds holds that id's exact decimal string,
     * so a stored "07" or " 7" would not match id 7. isFree is fixed per topic and is false for
     * nine of them (inspiration, happiness, positive thinking, relationships, personal growth,
     * mind-body-spirit, success, the art, education); the other 27 have true.
     */
    fun getTopicsWithSelection(context: Context, prefStore: PreferencesStore): ArrayList<Category> {
        // paidCategoryIds is read again inside every entry's arguments, 36 reads per call, and
        // each Boolean result is fixed into its Category when that entry is built.
        val list = arrayListOf<Category>()

        // The lookup key is the decimal string of the id given as the first argument, here "0" for
        // id 0. Change the two together, or the topic will read its selection from another topic's
        // entry. In this list res and resLib are the same drawable.
        list.add(Category(0, context.getString(R.string.topic_love), R.drawable.love, CategoryType.REGULAR,
            singleTagList("love"),
            isPaid = prefStore.paidCategoryIds.contains("0"), isFree = true, resLib = R.drawable.love, resProfile = R.drawable.love_white, resProfileDisabled = R.drawable.quote_source_love))
        // Inspiration is the first entry with isFree = false; its isPaid lookup is the same as for
        // entries with isFree = true, so the two flags are set independently here.
        list.add(Category(1, context.getString(R.string.topic_inspiration), R.drawable.soul, CategoryType.REGULAR,
            singleTagList("inspiration"),
            isPaid = prefStore.paidCategoryIds.contains("1"), isFree = false, resLib = R.drawable.soul, resProfile = R.drawable.soul_white, resProfileDisabled = R.drawable.quote_source_soul))
        list.add(Category(2, context.getString(R.string.topic_happiness), R.drawable.happiness, CategoryType.REGULAR,
            singleTagList("happiness"),
            isPaid = prefStore.paidCategoryIds.contains("2"), isFree = false, resLib = R.drawable.happiness, resProfile = R.drawable.happiness_white, resProfileDisabled = R.drawable.quote_source_happiness))
        // Id 11 sits at index 3, between ids 2 and 3, so a position in this list and an id cannot
        // stand in for each other: index 3 holds id 11, and id 3 is at index 4.
        list.add(Category(11, context.getString(R.string.topic_life_lessons), R.drawable.sun, CategoryType.REGULAR,
            singleTagList("life-lessons"),
            isPaid = prefStore.paidCategoryIds.contains("11"), isFree = true, resLib = R.drawable.sun, resProfile = R.drawable.sun_white, resProfileDisabled = R.drawable.quote_source_sun))
        list.add(Category(3, context.getString(R.string.topic_positive_thinking), R.drawable.sunset, CategoryType.REGULAR,
            singleTagList("positive-thinking"),
            isPaid = prefStore.paidCategoryIds.contains("3"), isFree = false, resLib = R.drawable.sunset, resProfile = R.drawable.sunset_white, resProfileDisabled = R.drawable.quote_source_sunset))
        list.add(Category(4, context.getString(R.string.topic_relationships), R.drawable.life, CategoryType.REGULAR,
            singleTagList("relationships"),
            isPaid = prefStore.paidCategoryIds.contains("4"), isFree = false, resLib = R.drawable.life, resProfile = R.drawable.life_white, resProfileDisabled = R.drawable.quote_source_life))
        // Friendship takes id 34 while sitting at index 6, another place where list order and id
        // order part.
        list.add(Category(34, context.getString(R.string.topic_friendship), R.drawable.people, CategoryType.REGULAR,
            singleTagList("friendship"),
            isPaid = prefStore.paidCategoryIds.contains("34"), isFree = true, resLib = R.drawable.people, resProfile = R.drawable.people_white, resProfileDisabled = R.drawable.quote_source_people))
        list.add(Category(5, context.getString(R.string.topic_personal_growth), R.drawable.touch, CategoryType.REGULAR,
            singleTagList("personal-growth"),
            isPaid = prefStore.paidCategoryIds.contains("5"), isFree = false, resLib = R.drawable.touch, resProfile = R.drawable.touch_white, resProfileDisabled = R.drawable.quote_source_touch))
        list.add(Category(6, context.getString(R.string.topic_mind_body_spirit), R.drawable.reiki, CategoryType.REGULAR,
            singleTagList("mind-body-spirit"),
            isPaid = prefStore.paidCategoryIds.contains("6"), isFree = false, resLib = R.drawable.reiki, resProfile = R.drawable.reiki_white, resProfileDisabled = R.drawable.quote_source_reiki))
        list.add(Category(7, context.getString(R.string.topic_success), R.drawable.success, CategoryType.REGULAR,
            singleTagList("success"),
            isPaid = prefStore.paidCategoryIds.contains("7"), isFree = false, resLib = R.drawable.success, resProfile = R.drawable.success_white, resProfileDisabled = R.drawable.quote_source_success))
        list.add(Category(12, context.getString(R.string.topic_luck), R.drawable.luck, CategoryType.REGULAR,
            singleTagList("luck"),
            isPaid = prefStore.paidCategoryIds.contains("12"), isFree = true, resLib = R.drawable.luck, resProfile = R.drawable.luck_white, resProfileDisabled = R.drawable.quote_source_luck))
        // Religion (id 10) comes before humor (id 8) and time (id 9), so sorting by id would move
        // all three relative to their neighbours.
        list.add(Category(10, context.getString(R.string.topic_religion), R.drawable.religion, CategoryType.REGULAR,
            singleTagList("religion"),
            isPaid = prefStore.paidCategoryIds.contains("10"), isFree = true, resLib = R.drawable.religion, resProfile = R.drawable.religion_white, resProfileDisabled = R.drawable.quote_source_religion))
        list.add(Category(8, context.getString(R.string.topic_humor), R.drawable.smile, CategoryType.REGULAR,
            singleTagList("humor"),
            isPaid = prefStore.paidCategoryIds.contains("8"), isFree = true, resLib = R.drawable.smile, resProfile = R.drawable.smile_white, resProfileDisabled = R.drawable.quote_source_smile))
        list.add(Category(9, context.getString(R.string.topic_time), R.drawable.time, CategoryType.REGULAR,
            singleTagList("time"),
            isPaid = prefStore.paidCategoryIds.contains("9"), isFree = true, resLib = R.drawable.time, resProfile = R.drawable.time_white, resProfileDisabled = R.drawable.quote_source_time))
        // This is the only tag with an underscore; every other multi-word tag uses hyphens, so a
        // lookup must use exactly "the_art", not "the-art". Id 35 is the highest id in this list,
        // though the entry is not last, and it is one of the nine with isFree = false.
        list.add(Category(35, context.getString(R.string.topic_the_art), R.drawable.the_art, CategoryType.REGULAR,
            singleTagList("the_art"),
            isPaid = prefStore.paidCategoryIds.contains("35"), isFree = false, resLib = R.drawable.the_art, resProfile = R.drawable.the_art_white, resProfileDisabled = R.drawable.quote_source_the_art))
        list.add(Category(13, context.getString(R.string.topic_hope), R.drawable.hope, CategoryType.REGULAR,
            singleTagList("hope"),
            isPaid = prefStore.paidCategoryIds.contains("13"), isFree = true, resLib = R.drawable.hope, resProfile = R.drawable.hope_white, resProfileDisabled = R.drawable.quote_source_hope))
        list.add(Category(14, context.getString(R.string.topic_motivation), R.drawable.motivation, CategoryType.REGULAR,
            singleTagList("motivation"),
            isPaid = prefStore.paidCategoryIds.contains("14"), isFree = true, resLib = R.drawable.motivation, resProfile = R.drawable.motivation_white, resProfileDisabled = R.drawable.quote_source_motivation))
        list.add(Category(15, context.getString(R.string.topic_wisdom), R.drawable.wisdom, CategoryType.REGULAR,
            singleTagList("wisdom"),
            isPaid = prefStore.paidCategoryIds.contains("15"), isFree = true, resLib = R.drawable.wisdom, resProfile = R.drawable.wisdom_white, resProfileDisabled = R.drawable.quote_source_wisdom))
        // This is the only entry whose disabled image stem (broken_heart) differs from its
        // drawable stem (car_broken); in every other entry quote_source_ is followed by the
        // drawable's name. A name for one of the three images cannot be built from another here.
        list.add(Category(16, context.getString(R.string.topic_broken_heart), R.drawable.car_broken, CategoryType.REGULAR,
            singleTagList("broken-heart"),
            isPaid = prefStore.paidCategoryIds.contains("16"), isFree = true, resLib = R.drawable.car_broken, resProfile = R.drawable.car_broken_white, resProfileDisabled = R.drawable.quote_source_broken_heart))
        list.add(Category(17, context.getString(R.string.topic_hard_working), R.drawable.hard_working, CategoryType.REGULAR,
            singleTagList("hard-working"),
            isPaid = prefStore.paidCategoryIds.contains("17"), isFree = true, resLib = R.drawable.hard_working, resProfile = R.drawable.hard_working_white, resProfileDisabled = R.drawable.quote_source_hard_working))
        list.add(Category(18, context.getString(R.string.topic_failure), R.drawable.failure, CategoryType.REGULAR,
            singleTagList("failure"),
            isPaid = prefStore.paidCategoryIds.contains("18"), isFree = true, resLib = R.drawable.failure, resProfile = R.drawable.failure_white, resProfileDisabled = R.drawable.quote_source_failure))
        list.add(Category(19, context.getString(R.string.topic_independence), R.drawable.horse, CategoryType.REGULAR,
            singleTagList("independence"),
            isPaid = prefStore.paidCategoryIds.contains("19"), isFree = true, resLib = R.drawable.horse, resProfile = R.drawable.horse_white, resProfileDisabled = R.drawable.quote_source_horse))
        list.add(Category(20, context.getString(R.string.topic_equality), R.drawable.equality, CategoryType.REGULAR,
            singleTagList("equality"),
            isPaid = prefStore.paidCategoryIds.contains("20"), isFree = true, resLib = R.drawable.equality, resProfile = R.drawable.equality_white, resProfileDisabled = R.drawable.quote_source_equality))
        list.add(Category(21, context.getString(R.string.topic_leadership), R.drawable.leadership, CategoryType.REGULAR,
            singleTagList("leadership"),
            isPaid = prefStore.paidCategoryIds.contains("21"), isFree = true, resLib = R.drawable.leadership, resProfile = R.drawable.leadership_white, resProfileDisabled = R.drawable.quote_source_leadership))
        list.add(Category(22, context.getString(R.string.topic_dreams_and_wishes), R.drawable.rainbow, CategoryType.REGULAR,
            singleTagList("dreams-and-wishes"),
            isPaid = prefStore.paidCategoryIds.contains("22"), isFree = true, resLib = R.drawable.rainbow, resProfile = R.drawable.rainbow_white, resProfileDisabled = R.drawable.quote_source_rainbow))
        list.add(Category(23, context.getString(R.string.topic_truth), R.drawable.truth, CategoryType.REGULAR,
            singleTagList("truth"),
            isPaid = prefStore.paidCategoryIds.contains("23"), isFree = true, resLib = R.drawable.truth, resProfile = R.drawable.truth_white, resProfileDisabled = R.drawable.quote_source_truth))
        list.add(Category(24, context.getString(R.string.topic_philosophy), R.drawable.philosophy, CategoryType.REGULAR,
            singleTagList("philosophy"),
            isPaid = prefStore.paidCategoryIds.contains("24"), isFree = true, resLib = R.drawable.philosophy, resProfile = R.drawable.philosophy_white, resProfileDisabled = R.drawable.quote_source_philosophy))
        list.add(Category(25, context.getString(R.string.topic_freedom), R.drawable.freedom, CategoryType.REGULAR,
            singleTagList("freedom"),
            isPaid = prefStore.paidCategoryIds.contains("25"), isFree = true, resLib = R.drawable.freedom, resProfile = R.drawable.freedom_white, resProfileDisabled = R.drawable.quote_source_freedom))
        // Education is the last entry with isFree = false; every entry after it has isFree = true.
        list.add(Category(26, context.getString(R.string.topic_education), R.drawable.education, CategoryType.REGULAR,
            singleTagList("education"),
            isPaid = prefStore.paidCategoryIds.contains("26"), isFree = false, resLib = R.drawable.education, resProfile = R.drawable.education_white, resProfileDisabled = R.drawable.quote_source_education))
        list.add(Category(27, context.getString(R.string.topic_kindness), R.drawable.kindness, CategoryType.REGULAR,
            singleTagList("kindness"),
            isPaid = prefStore.paidCategoryIds.contains("27"), isFree = true, resLib = R.drawable.kindness, resProfile = R.drawable.kindness_white, resProfileDisabled = R.drawable.quote_source_kindness))
        list.add(Category(28, context.getString(R.string.topic_strength), R.drawable.strength, CategoryType.REGULAR,
            singleTagList("strength"),
            isPaid = prefStore.paidCategoryIds.contains("28"), isFree = true, resLib = R.drawable.strength, resProfile = R.drawable.strength_white, resProfileDisabled = R.drawable.quote_source_strength))
        list.add(Category(29, context.getString(R.string.topic_family), R.drawable.family, CategoryType.REGULAR,
            singleTagList("family"),
            isPaid = prefStore.paidCategoryIds.contains("29"), isFree = true, resLib = R.drawable.family, resProfile = R.drawable.family_white, resProfileDisabled = R.drawable.quote_source_family))
        list.add(Category(30, context.getString(R.string.topic_gratitude), R.drawable.hands, CategoryType.REGULAR,
            singleTagList("gratitude"),
            isPaid = prefStore.paidCategoryIds.contains("30"), isFree = true, resLib = R.drawable.hands, resProfile = R.drawable.hands_white, resProfileDisabled = R.drawable.quote_source_hands))
        list.add(Category(31, context.getString(R.string.topic_confidence), R.drawable.confidence, CategoryType.REGULAR,
            singleTagList("confidence"),
            isPaid = prefStore.paidCategoryIds.contains("31"), isFree = true, resLib = R.drawable.confidence, resProfile = R.drawable.confidence_white, resProfileDisabled = R.drawable.quote_source_confidence))
        list.add(Category(32, context.getString(R.string.topic_humanity), R.drawable.humanity, CategoryType.REGULAR,
            singleTagList("humanity"),
            isPaid = prefStore.paidCategoryIds.contains("32"), isFree = true, resLib = R.drawable.humanity, resProfile = R.drawable.humanity_white, resProfileDisabled = R.drawable.quote_source_humanity))
        // Money closes the list at index 35 with id 33; adding a topic needs a new unused id and
        // its own string key in the paidCategoryIds check.
        list.add(Category(33, context.getString(R.string.topic_money), R.drawable.money, CategoryType.REGULAR,
            singleTagList("money"),
            isPaid = prefStore.paidCategoryIds.contains("33"), isFree = true, resLib = R.drawable.money, resProfile = R.drawable.money_white, resProfileDisabled = R.drawable.quote_source_money))

        // The returned list is not tied to the store: if paidCategoryIds changes afterwards, the
        // isPaid values here stay as they were, and a new call is needed to see the change.
        return list
    }

    /**
     * Builds the same 36 topics as getTopicsWithSelection, in the same order with the same labels
     * and tags, so position i names the same topic in both lists: love at 0, money at 35. Ids here
     * run from 9 to 45, each used once, with 26 not used. No PreferencesStore is read: isPaid is
     * true for every entry, and isFree is true for all but success.
     */
    fun getPreselectedTopics(context: Context): ArrayList<Category> {
        val list = arrayListOf<Category>()

        // res is the white drawable, the same one as resProfile, and
        // resLib is 0. No entry in this list has a non-white image. Id 9 belongs to
        // time in getTopicsWithSelection, so looking up an id from one list in the other returns a
        // different topic.
        list.add(Category(9, context.getString(R.string.topic_love), R.drawable.love_white, CategoryType.REGULAR,
            singleTagList("love"), isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.love_white, resProfileDisabled = R.drawable.quote_source_love))
        // Inspiration has isFree = true here but false in getTopicsWithSelection; flags for the
        // same topic are set separately in each list and do not follow each other.
        list.add(Category(12, context.getString(R.string.topic_inspiration), R.drawable.soul_white, CategoryType.REGULAR,
            singleTagList("inspiration"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.soul_white, resProfileDisabled = R.drawable.quote_source_soul))
        list.add(Category(13, context.getString(R.string.topic_happiness), R.drawable.happiness_white, CategoryType.REGULAR,
            singleTagList("happiness"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.happiness_white, resProfileDisabled = R.drawable.quote_source_happiness))
        list.add(Category(19, context.getString(R.string.topic_life_lessons), R.drawable.sun_white, CategoryType.REGULAR,
            singleTagList("life-lessons"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.sun_white, resProfileDisabled = R.drawable.quote_source_sun))
        list.add(Category(14, context.getString(R.string.topic_positive_thinking), R.drawable.sunset_white, CategoryType.REGULAR,
            singleTagList("positive-thinking"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.sunset_white, resProfileDisabled = R.drawable.quote_source_sunset))
        list.add(Category(10, context.getString(R.string.topic_relationships), R.drawable.life_white, CategoryType.REGULAR,
            singleTagList("relationships"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.life_white, resProfileDisabled = R.drawable.quote_source_life))
        list.add(Category(27, context.getString(R.string.topic_friendship), R.drawable.people_white, CategoryType.REGULAR,
            singleTagList("friendship"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.people_white, resProfileDisabled = R.drawable.quote_source_people))
        list.add(Category(15, context.getString(R.string.topic_personal_growth), R.drawable.touch_white, CategoryType.REGULAR,
            singleTagList("personal-growth"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.touch_white, resProfileDisabled = R.drawable.quote_source_touch))
        list.add(Category(28, context.getString(R.string.topic_mind_body_spirit), R.drawable.reiki_white, CategoryType.REGULAR,
            singleTagList("mind-body-spirit"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.reiki_white, resProfileDisabled = R.drawable.quote_source_reiki))
        // Success is the only entry in this list with isFree = false. Its id, 29, names family in
        // getTopicsWithSelection.
        list.add(Category(29, context.getString(R.string.topic_success), R.drawable.success_white, CategoryType.REGULAR,
            singleTagList("success"),
            isPaid = true, isFree = false, resLib = 0, resProfile = R.drawable.success_white, resProfileDisabled = R.drawable.quote_source_success))
        // Luck shows that pairing by position holds: it is at index 10 in both lists, while its id
        // is 20 here and 12 in getTopicsWithSelection.
        list.add(Category(20, context.getString(R.string.topic_luck), R.drawable.luck_white, CategoryType.REGULAR,
            singleTagList("luck"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.luck_white, resProfileDisabled = R.drawable.quote_source_luck))
        list.add(Category(18, context.getString(R.string.topic_religion), R.drawable.religion_white, CategoryType.REGULAR,
            singleTagList("religion"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.religion_white, resProfileDisabled = R.drawable.quote_source_religion))
        list.add(Category(16, context.getString(R.string.topic_humor), R.drawable.smile_white, CategoryType.REGULAR,
            singleTagList("humor"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.smile_white, resProfileDisabled = R.drawable.quote_source_smile))
        list.add(Category(17, context.getString(R.string.topic_time), R.drawable.time_white, CategoryType.REGULAR,
            singleTagList("time"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.time_white, resProfileDisabled = R.drawable.quote_source_time))
        // The art keeps its underscored tag "the_art" here too, so tags match between the two
        // lists even though the ids (11 here, 35 there) do not.
        list.add(Category(11, context.getString(R.string.topic_the_art), R.drawable.the_art_white, CategoryType.REGULAR,
            singleTagList("the_art"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.the_art_white, resProfileDisabled = R.drawable.quote_source_the_art))
        list.add(Category(21, context.getString(R.string.topic_hope), R.drawable.hope_white, CategoryType.REGULAR,
            singleTagList("hope"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.hope_white, resProfileDisabled = R.drawable.quote_source_hope))
        list.add(Category(22, context.getString(R.string.topic_motivation), R.drawable.motivation_white, CategoryType.REGULAR,
            singleTagList("motivation"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.motivation_white, resProfileDisabled = R.drawable.quote_source_motivation))
        list.add(Category(23, context.getString(R.string.topic_wisdom), R.drawable.wisdom_white, CategoryType.REGULAR,
            singleTagList("wisdom"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.wisdom_white, resProfileDisabled = R.drawable.quote_source_wisdom))
        // As in getTopicsWithSelection, the drawable stem car_broken and the disabled stem
        // broken_heart differ; here res and resProfile are both car_broken_white.
        list.add(Category(24, context.getString(R.string.topic_broken_heart), R.drawable.car_broken_white, CategoryType.REGULAR,
            singleTagList("broken-heart"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.car_broken_white, resProfileDisabled = R.drawable.quote_source_broken_heart))
        list.add(Category(25, context.getString(R.string.topic_hard_working), R.drawable.hard_working_white, CategoryType.REGULAR,
            singleTagList("hard-working"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.hard_working_white, resProfileDisabled = R.drawable.quote_source_hard_working))
        // The ids jump from 25 to 30 because 27, 28 and 29 were given earlier to friendship,
        // mind-body-spirit and success; 26 belongs to no entry.
        list.add(Category(30, context.getString(R.string.topic_failure), R.drawable.failure_white, CategoryType.REGULAR,
            singleTagList("failure"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.failure_white, resProfileDisabled = R.drawable.quote_source_failure))
        list.add(Category(31, context.getString(R.string.topic_independence), R.drawable.horse_white, CategoryType.REGULAR,
            singleTagList("independence"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.horse_white, resProfileDisabled = R.drawable.quote_source_horse))
        list.add(Category(32, context.getString(R.string.topic_equality), R.drawable.equality_white, CategoryType.REGULAR,
            singleTagList("equality"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.equality_white, resProfileDisabled = R.drawable.quote_source_equality))
        list.add(Category(33, context.getString(R.string.topic_leadership), R.drawable.leadership_white, CategoryType.REGULAR,
            singleTagList("leadership"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.leadership_white, resProfileDisabled = R.drawable.quote_source_leadership))
        list.add(Category(34, context.getString(R.string.topic_dreams_and_wishes), R.drawable.rainbow_white, CategoryType.REGULAR,
            singleTagList("dreams-and-wishes"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.rainbow_white, resProfileDisabled = R.drawable.quote_source_rainbow))
        list.add(Category(35, context.getString(R.string.topic_truth), R.drawable.truth_white, CategoryType.REGULAR,
            singleTagList("truth"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.truth_white, resProfileDisabled = R.drawable.quote_source_truth))
        list.add(Category(36, context.getString(R.string.topic_philosophy), R.drawable.philosophy_white, CategoryType.REGULAR,
            singleTagList("philosophy"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.philosophy_white, resProfileDisabled = R.drawable.quote_source_philosophy))
        list.add(Category(37, context.getString(R.string.topic_freedom), R.drawable.freedom_white, CategoryType.REGULAR,
            singleTagList("freedom"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.freedom_white, resProfileDisabled = R.drawable.quote_source_freedom))
        // Education has isFree = true here, while in getTopicsWithSelection it is one of the nine
        // with false.
        list.add(Category(38, context.getString(R.string.topic_education), R.drawable.education_white, CategoryType.REGULAR,
            singleTagList("education"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.education_white, resProfileDisabled = R.drawable.quote_source_education))
        list.add(Category(39, context.getString(R.string.topic_kindness), R.drawable.kindness_white, CategoryType.REGULAR,
            singleTagList("kindness"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.kindness_white, resProfileDisabled = R.drawable.quote_source_kindness))
        list.add(Category(40, context.getString(R.string.topic_strength), R.drawable.strength_white, CategoryType.REGULAR,
            singleTagList("strength"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.strength_white, resProfileDisabled = R.drawable.quote_source_strength))
        list.add(Category(41, context.getString(R.string.topic_family), R.drawable.family_white, CategoryType.REGULAR,
            singleTagList("family"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.family_white, resProfileDisabled = R.drawable.quote_source_family))
        list.add(Category(42, context.getString(R.string.topic_gratitude), R.drawable.hands_white, CategoryType.REGULAR,
            singleTagList("gratitude"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.hands_white, resProfileDisabled = R.drawable.quote_source_hands))
        list.add(Category(43, context.getString(R.string.topic_confidence), R.drawable.confidence_white, CategoryType.REGULAR,
            singleTagList("confidence"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.confidence_white, resProfileDisabled = R.drawable.quote_source_confidence))
        list.add(Category(44, context.getString(R.string.topic_humanity), R.drawable.humanity_white, CategoryType.REGULAR,
            singleTagList("humanity"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.humanity_white, resProfileDisabled = R.drawable.quote_source_humanity))
        // Money takes id 45, the highest id in either regular list.
        list.add(Category(45, context.getString(R.string.topic_money), R.drawable.money_white, CategoryType.REGULAR,
            singleTagList("money"),
            isPaid = true, isFree = true, resLib = 0, resProfile = R.drawable.money_white, resProfileDisabled = R.drawable.quote_source_money))

        // As with the other builders, each call returns a new list that the caller owns; none of
        // its values depend on stored preferences.
        return list
    }
}
