package navigation.flags

/** A screen that names the account prompts it accepts; screens without it accept none. */
interface UserAuthInfo {
    val flags: Set<UserAuthFlag>
}
