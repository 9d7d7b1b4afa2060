// Stand-in for com.google.android.material.shape.CutCornerTreatment (made-up name).
package shape;

import com.google.android.material.shape.CutCornerTreatment;

public class CutCorner extends CutCornerTreatment {
}
