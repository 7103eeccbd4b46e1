package res;

import com.pririza.R;

/** View ids, by name. */
public final class Ids {
    public static final int addInfoLayout = R.id.addInfoLayout;
    public static final int amountOptionsLayout = R.id.amountOptionsLayout;
    public static final int billAmountLayout = R.id.billAmountLayout;
    public static final int billDetailsLayout = R.id.billDetailsLayout;
    public static final int partPayLayout = R.id.partPayLayout;
}
