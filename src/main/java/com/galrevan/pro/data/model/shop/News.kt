/*
 * Holds one news entry and reports newsId as its unique id through IHasId. The (isFake, type)
 * constructor builds a placeholder with empty content. The content constructor fills the text
 * fields and keeps type at its "fake_news" default.
 */
package com.galrevan.pro.data.model.shop

import com.galrevan.pro.data.model.base.IHasId

class News() : IHasId {
    var id: Long = 0
    var newsId = ""
    var timestamp = ""
    var title = ""
    var logo = ""
    var text = ""
    var type: String = "fake_news"
    var sort: Int = 0
    var isFake = false

    constructor(isFake: Boolean, type: String) : this() {
        this.type = type
        this.isFake = isFake
    }

    constructor(newsId: String, date: String, title: String, text: String, logo: String, sort: Int) : this() {
        this.newsId = newsId
        // The date argument is stored in timestamp as given.
        this.timestamp = date
        this.title = title
        this.text = text
        this.logo = logo
        this.sort = sort
    }

    override fun getUniqueId(): String = newsId

    override fun toString(): String {
        return "News(newsId='$newsId', timestamp='$timestamp', title='$title', logo='$logo', text='$text', type='$type', isFake=$isFake, sort=$sort)"
    }

}
