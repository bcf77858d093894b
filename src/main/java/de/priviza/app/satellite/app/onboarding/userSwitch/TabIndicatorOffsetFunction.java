/*
 * Wraps a call to TabIndicatorOffsetNode.G1 as a one-argument Kotlin function. The constructor
 * captures four values, and each invoke passes those same values, plus its argument, to G1 and
 * returns G1's result.
 */
package de.priviza.app.satellite.app.onboarding.userSwitch;

import kotlin.jvm.functions.Function1;

import o2.f1_2;
import o2.o0_2;

public final class TabIndicatorOffsetFunction implements Function1 {
    public final f1_2 measureState;
    public final o0_2 coroutineScope;
    public final float offset;
    public final long animationDuration;


    public TabIndicatorOffsetFunction(
            f1_2 measureState,
            o0_2 coroutineScope,
            float offset,
            long animationDuration
    ) {
        this.measureState = measureState;
        this.coroutineScope = coroutineScope;
        this.offset = offset;
        this.animationDuration = animationDuration;
    }

    @Override
    public Object invoke(Object scope) {
        // The argument must be an f1_2.a_2; any other type throws ClassCastException before G1
        // runs.
        return TabIndicatorOffsetNode.G1(this.measureState, this.coroutineScope, this.offset, this.animationDuration, (f1_2.a_2) scope);
    }
}
