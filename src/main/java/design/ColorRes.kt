package design

/** Colour resources that screens read by their role. */
object ColorRes {
    /** The colour of link text. */
    val link: Int get() = R.color.link_text
}
