// Stand-in for androidx.recyclerview.widget.PagerSnapHelper (R8 name w3.e0_2).
package w3;

import androidx.recyclerview.widget.PagerSnapHelper;

public class e0_2 extends PagerSnapHelper {
}
