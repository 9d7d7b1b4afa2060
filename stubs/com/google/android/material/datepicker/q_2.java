// Stand-in for com.google.android.material.datepicker.MaterialDatePicker (R8 name q_2, guessed by the maps); only a
// merged library branch of o_2 (no app code reaches it) calls G(), which R8 found never returns.
package com.google.android.material.datepicker;

public final class q_2 {
    /** getDateSelector, with no selector set */
    public final Object G() { throw new IllegalStateException("No date selector set"); }
}
