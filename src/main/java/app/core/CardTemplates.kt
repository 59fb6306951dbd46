/*
 * Builds descriptors for five dynamic card templates, and each call returns a new
 * TemplateDescriptor. All five share the first, third, fourth and fifth arguments. The card name
 * fills the second and sixth places, and the last argument is a zip path under template/ named
 * after the card.
 */
package app.core

import com.galrator.tv.ystdynamicview.template.TemplateDescriptor

object CardTemplates {
    /**
     * Example: the name four_picture_card gives the zip path template/four_picture_card.zip. A new
     * card should keep its name the same in all three places.
     */
    fun fourPictureCard(): TemplateDescriptor = TemplateDescriptor(
        "new_ott_dynamic",
        "four_picture_card",
        "template.json",
        "app.js",
        "1",
        "four_picture_card",
        "template/four_picture_card.zip"
    )

    fun ogvIndexCard(): TemplateDescriptor = TemplateDescriptor(
        "new_ott_dynamic",
        "ogv_index_card",
        "template.json",
        "app.js",
        "1",
        "ogv_index_card",
        "template/ogv_index_card.zip"
    )

    fun rankCard(): TemplateDescriptor = TemplateDescriptor(
        "new_ott_dynamic",
        "rank_card",
        "template.json",
        "app.js",
        "1",
        "rank_card",
        "template/rank_card.zip"
    )

    fun secondListCard(): TemplateDescriptor = TemplateDescriptor(
        "new_ott_dynamic",
        "second_list_card",
        "template.json",
        "app.js",
        "1",
        "second_list_card",
        "template/second_list_card.zip"
    )

    fun twoPictureCard(): TemplateDescriptor = TemplateDescriptor(
        "new_ott_dynamic",
        "two_picture_card",
        "template.json",
        "app.js",
        "1",
        "two_picture_card",
        "template/two_picture_card.zip"
    )
}
