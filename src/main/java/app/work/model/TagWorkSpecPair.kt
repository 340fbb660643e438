package app.work.model

/**
 * An object class used to map the `work_tag`s and `work_spec_id`s together.
 */
class TagWorkSpecPair constructor(val tag: String, val workSpecId: String)
