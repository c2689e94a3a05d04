/*
 * A general-params supplier that always returns null, so no general params are added.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.analytics.models.GeneralParams

internal object NullSupplier : () -> GeneralParams? {
    override fun invoke(): GeneralParams? = null
}
