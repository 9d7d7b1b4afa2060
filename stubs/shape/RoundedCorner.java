// Stand-in for com.google.android.material.shape.RoundedCornerTreatment (made-up name).
package shape;

import com.google.android.material.shape.RoundedCornerTreatment;

public class RoundedCorner extends RoundedCornerTreatment {
}
