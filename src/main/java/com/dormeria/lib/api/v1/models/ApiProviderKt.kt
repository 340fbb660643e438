/*
 * Extensions that combine a provider's feature groups and test its feature flags.
 */
package com.dormeria.lib.api.v1.models

val ApiProvider.allFeatures
  get() = (technical + social + payment + journey)

val ApiProvider.Features.hasAnyFeature: Boolean
  get() = booking || trip || journey || privacy
