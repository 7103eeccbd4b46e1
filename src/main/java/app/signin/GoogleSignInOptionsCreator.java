/*
 * Rebuilds a GoogleSignInOptions from a Parcel by reading tagged fields until the data position
 * reaches the end value taken at the start. Field numbers 1 to 10 each fill one local variable:
 * scope and parcelable lists, an Account, three booleans and three strings. Fields not present
 * keep 0, null or false. The values go to the constructor in field-number order, and any other
 * field number takes the default branch.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator
        implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        int intValue = 0;
        ArrayList scopes = null;
        Account account = null;
        String text7 = null;
        String text8 = null;
        ArrayList parcelableList = null;
        String text10 = null;
        boolean flag4 = false;
        boolean flag5 = false;
        boolean flag6 = false;
        // A field that appears more than once keeps its last value, because each branch simply
        // assigns.
        while (parcel.dataPosition() < end) {
            int header = v8.b_2.q(parcel);
            switch (v8.b_2.k(header)) {
                case 1:
                    intValue = v8.b_2.s(parcel, header);
                    break;
                case 2:
                    scopes = v8.b_2.i(parcel, header,
                            Scope.CREATOR);
                    break;
                case 3:
                    account = v8.b_2.e(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    flag4 = v8.b_2.l(parcel, header);
                    break;
                case 5:
                    flag5 = v8.b_2.l(parcel, header);
                    break;
                case 6:
                    flag6 = v8.b_2.l(parcel, header);
                    break;
                case 7:
                    text7 = v8.b_2.f(parcel, header);
                    break;
                case 8:
                    text8 = v8.b_2.f(parcel, header);
                    break;
                case 9:
                    // Field 9 holds a list of o8.a_2 items, read with that class's own CREATOR.
                    parcelableList = v8.b_2.i(parcel, header,
                            o8.a_2.CREATOR);
                    break;
                case 10:
                    text10 = v8.b_2.f(parcel, header);
                    break;
                default:
                    v8.b_2.w(parcel, header);
                    break;
            }
        }
        v8.b_2.j(parcel, end);
        return new GoogleSignInOptions(
                intValue, scopes, account, flag4, flag5, flag6, text7,
                text8, parcelableList, text10);
    }
    @Override
    public final Object[] newArray(int i) {
        // Creates an empty typed array of the given length for Parcelable array creation.
        return new GoogleSignInOptions[i];
    }
}
