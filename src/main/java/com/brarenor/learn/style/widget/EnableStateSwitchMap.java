/*
 * Three lookup tables, each indexed by an EnableState ordinal and giving a case number from 1, so
 * that a switch over EnableState can branch on a fixed int. The static block fills them once, when
 * the class loads.
 */
package com.brarenor.learn.style.widget;

public final class EnableStateSwitchMap {
    /**
     * Each array is as long as EnableState.values(), so a constant added without a line here keeps
     * slot value 0, which matches no case.
     */
    public static final int[] $SwitchMap$com$brarenor$learn$style$widget$EnableState = new int[EnableState.values().length];
    public static final int[] $SwitchMap$com$brarenor$learn$style$widget$EnableState$;
    public static final int[] $SwitchMap$com$brarenor$learn$style$widget$EnableState$$;

    static {
        // The first table numbers the constants in declaration order, DISABLE 1 through UN_CHANGE
        // 5.
        $SwitchMap$com$brarenor$learn$style$widget$EnableState[EnableState.DISABLE.ordinal()] = 1;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState[EnableState.DISABLE_INVISIBLE.ordinal()] = 2;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState[EnableState.ENABLE.ordinal()] = 3;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState[EnableState.ENABLE_ANIM.ordinal()] = 4;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState[EnableState.UN_CHANGE.ordinal()] = 5;
        // The second table swaps the last two, so UN_CHANGE gets 4 and ENABLE_ANIM gets 5, and a
        // switch using it must number its cases that way.
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$ = new int[EnableState.values().length];
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$[EnableState.DISABLE.ordinal()] = 1;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$[EnableState.DISABLE_INVISIBLE.ordinal()] = 2;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$[EnableState.ENABLE.ordinal()] = 3;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$[EnableState.UN_CHANGE.ordinal()] = 4;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$[EnableState.ENABLE_ANIM.ordinal()] = 5;
        // The third table holds the same numbers as the second.
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$$ = new int[EnableState.values().length];
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$$[EnableState.DISABLE.ordinal()] = 1;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$$[EnableState.DISABLE_INVISIBLE.ordinal()] = 2;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$$[EnableState.ENABLE.ordinal()] = 3;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$$[EnableState.UN_CHANGE.ordinal()] = 4;
        $SwitchMap$com$brarenor$learn$style$widget$EnableState$$[EnableState.ENABLE_ANIM.ordinal()] = 5;
    }
}
