// Stand-in for com.google.android.material.chip.ChipGroup (R8 name b6.k_2).
package b6;

import android.content.Context;

import com.google.android.material.chip.ChipGroup;

public class k_2 extends ChipGroup {
    public k_2(Context context) { super(context); }
}
