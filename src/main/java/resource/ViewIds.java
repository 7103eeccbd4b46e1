package resource;

import com.pririza.R;

/** View ids, by name. */
public final class ViewIds {
    public static final int imagePhoto = R.id.imagePhoto;
    public static final int textBalance = R.id.textBalance;
    public static final int textBalanceName = R.id.textBalanceName;
    public static final int textCall = R.id.textCall;
    public static final int textChat = R.id.textChat;
    public static final int textCurrency = R.id.textCurrency;
    public static final int textDmrBalance = R.id.textDmrBalance;
    public static final int textName = R.id.textName;
    public static final int textOutletName = R.id.textOutletName;
    public static final int textTransfer = R.id.textTransfer;
    public static final int textUnlock = R.id.textUnlock;
    public static final int textUserId = R.id.textUserId;
}
