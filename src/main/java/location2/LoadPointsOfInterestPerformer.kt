package location2

import gh.o_2

// Runs a flow based action on the observable of commands.
internal class LoadPointsOfInterestPerformer<A : Any, C : Any>(
    private val action: (Uh.g_2<A>) -> Uh.g_2<C>
) : (o_2<A>) -> o_2<C> {
    fun perform(
        commands: o_2<A>
    ): o_2<C> =
        Zh.h_2.d(action(Zh.h_2.b(commands)), Rh.e0_2.d())

    /**
     * Invoking is the same as perform, so an instance can be passed where a function is expected.
     */
    override fun invoke(
        commands: o_2<A>
    ): o_2<C> =
        perform(commands)
}
