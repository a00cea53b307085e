package licence;

import com.mpaas.control.R;

/**
 * The licence check's messages, each formatted with the product name.
 */
public class LicenceMessages {
    public static final int overdue = R.string.license_tip_illegal_overdue;
    public static final int trial = R.string.license_tip_illegal_trial;
    public static final int illegal = R.string.license_tip_illegal;
}
