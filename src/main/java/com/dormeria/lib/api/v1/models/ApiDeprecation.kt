package com.dormeria.lib.api.v1.models

/**
 * Message of the @Deprecated marks on the v1 models.
 */
const val DEPRECATION_MESSAGE = "Part of the v1 passenger API models."
