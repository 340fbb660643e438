package app.selvatec.contact

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Both interfaces resolve to the same singleton, so messages sent through SupportChannel reach
 * SupportMessageSource collectors.
 */
@Module
class ContactSelvaTecModule {
    // One shared instance so that emitted messages reach the listening side
    @Singleton
    @Provides
    fun createMessageChannel(): ContactMessageChannel {
        return ContactMessageChannel()
    }

    @Provides
    fun bindSupportChannel(impl: ContactMessageChannel): SupportChannel {
        return impl
    }

    @Provides
    fun bindMessageSource(impl: ContactMessageChannel): SupportMessageSource {
        return impl
    }
}
