package resources;

import com.pririza.R;

/** String resource ids, by name. */
public final class StringIds {
    public static final int aepsReportTitle = R.string.aepsReportTitle;
    public static final int dialogTitle = R.string.dialogTitle;
    public static final int errorMessage = R.string.errorMessage;
    public static final int matmReportTitle = R.string.matmReportTitle;
    public static final int noInternetMessage = R.string.noInternetMessage;
}
