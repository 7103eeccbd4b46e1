/*
 * Rebuilds a GoogleSignInAccount from a Parcel by reading tagged fields until the data position
 * reaches the end value taken at the start. Each loop pass switches on a number derived from the
 * field's header and stores the value in the matching local variable. Field numbers 1 to 12 each
 * have their own branch. Fields not present keep their defaults of 0, null or 0L. newArray
 * supplies typed arrays for Parcelable use.
 */
package app.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements
        Parcelable.Creator {
    @Override
    public final Object
    createFromParcel(Parcel parcel) {
        int end = v8.b_2.x(parcel);
        int intValue = 0;
        String text2 = null;
        String text3 = null;
        String text4 = null;
        String text5 = null;
        Uri uri = null;
        String text7 = null;
        String text9 = null;
        ArrayList scopes = null;
        String text11 = null;
        String text12 = null;
        long longValue = 0;

        // If a field number appears twice, the later read overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = v8.b_2.q(parcel);
            switch (v8.b_2.k(header)) {
                case 1:
                    intValue = v8.b_2.s(parcel, header);
                    break;
                case 2:
                    text2 = v8.b_2.f(parcel, header);
                    break;
                case 3:
                    text3 = v8.b_2.f(parcel, header);
                    break;
                case 4:
                    text4 = v8.b_2.f(parcel, header);
                    break;
                case 5:
                    text5 = v8.b_2.f(parcel, header);
                    break;
                case 6:
                    uri = v8.b_2.e(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    text7 = v8.b_2.f(parcel, header);
                    break;
                case 8:
                    longValue = v8.b_2.t(parcel, header);
                    break;
                case 9:
                    text9 = v8.b_2.f(parcel, header);
                    break;
                case 10:
                    scopes = v8.b_2.i(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    text11 = v8.b_2.f(parcel, header);
                    break;
                case 12:
                    text12 = v8.b_2.f(parcel, header);
                    break;
                // Any field number outside 1 to 12 is handed to the default branch, so unexpected
                // fields do not stop the loop.
                default:
                    v8.b_2.w(parcel, header);
                    break;
            }
        }
        v8.b_2.j(parcel, end);
        // Constructor arguments follow field-number order, so the long from field 8 sits between
        // the strings from fields 7 and 9.
        return new GoogleSignInAccount(
                intValue, text2, text3, text4, text5, uri, text7,
                longValue, text9, scopes, text11, text12);
    }

    @Override
    public final Object[] newArray(int i) {
        // Creates an empty typed array of the given length for Parcelable array creation.
        return new GoogleSignInAccount[i];
    }
}
