/*
 * Captures a LocationState.Ready, a transform function, four A1_2 values and four r0_2 values so
 * they can be passed later as one Kotlin Function1. When invoked, it forwards all ten captured
 * values plus the call's argument, cast to x_2, to FlowInvoker.populateLazyColumn and returns that
 * call's result.
 */
package flow.invoke;

import feature.ride.location.LocationState;

import B.x_2;

import V.A1_2;
import V.r0_2;

import kotlin.jvm.functions.Function1;

public final class FlowStarter implements Function1 {

    public final LocationState.Ready handlerKey;
    public final Function1 transform;
    public final A1_2 firstParam;
    public final A1_2 secondParam;
    public final A1_2 thirdParam;
    public final A1_2 fourthParam;
    public final r0_2 fifthValue;
    public final r0_2 sixthValue;
    public final r0_2 seventhValue;
    public final r0_2 eighthValue;

    /**
     * The constructor's parameter order must match the forwarding order in invoke. The fields are
     * public and final, so they stay fixed after construction.
     */
    public FlowStarter(LocationState.Ready ready, Function1 function1, A1_2 animatedFloatState, A1_2 animatedFloatState2, A1_2 animatedFloatState3, A1_2 animatedFloatState4, r0_2 eventHolder, r0_2 eventHolder2, r0_2 eventHolder3, r0_2 eventHolder4) {
        this.handlerKey = ready;
        this.transform = function1;
        this.firstParam = animatedFloatState;
        this.secondParam = animatedFloatState2;
        this.thirdParam = animatedFloatState3;
        this.fourthParam = animatedFloatState4;
        this.fifthValue = eventHolder;
        this.sixthValue = eventHolder2;
        this.seventhValue = eventHolder3;
        this.eighthValue = eventHolder4;
    }

    @Override
    public final Object invoke(Object obj) {
        return FlowInvoker.populateLazyColumn(
                this.handlerKey,
                this.transform,
                this.firstParam,
                this.secondParam,
                this.thirdParam,
                this.fourthParam,
                this.fifthValue,
                this.sixthValue,
                this.seventhValue,
                this.eighthValue,
                (x_2) obj
        );
    }
}
