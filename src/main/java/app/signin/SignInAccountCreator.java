/*
 * Rebuilds a SignInAccount from a Parcel, reading field 4 and field 8 as strings and field 7 as a
 * GoogleSignInAccount. Any other field number goes to the default branch.
 */
package app.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        GoogleSignInAccount googleSignInAccount = null;
        String text4 = "";
        int end = v8.b_2.x(parcel);
        // Both strings start empty rather than null, so a parcel lacking fields 4 or 8 still
        // yields "" for them, while a missing field 7 leaves the account null.
        String text8 = text4;
        while (parcel.dataPosition() < end) {
            int header = v8.b_2.q(parcel);
            int fieldId = v8.b_2.k(header);
            if (fieldId == 4) {
                text4 = v8.b_2.f(parcel, header);
            } else if (fieldId != 7) {
                if (fieldId != 8) {
                    v8.b_2.w(parcel, header);
                } else {
                    text8 = v8.b_2.f(parcel, header);
                }
            } else {
                googleSignInAccount = v8.b_2.e(parcel, header, GoogleSignInAccount.CREATOR);
            }
        }
        v8.b_2.j(parcel, end);
        return new SignInAccount(text4, googleSignInAccount, text8);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SignInAccount[i];
    }
}
