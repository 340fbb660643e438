/*
 * A typed key identified by its name alone, so keys with equal names are equal and hash alike even
 * if their type arguments differ.
 */
package attributes

public class AttributeKey<T : Any> {
    private val name: String

    public constructor(name: String) {
        // check throws IllegalStateException for an empty name; a name of only spaces passes.
        check(name.isNotEmpty()) { "Name can't be blank" }
        this.name = name
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as AttributeKey<*>

        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return "AttributeKey: $name"
    }
}
