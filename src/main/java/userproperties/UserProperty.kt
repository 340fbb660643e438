package userproperties

/** A property of the user that analytics records (name and value), e.g. a permission granted. */
interface UserProperty {
    val name: String
    val value: String
}
