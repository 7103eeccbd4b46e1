/*
 * Comparator that orders Scope objects by comparing their z() results with compareTo. INSTANCE is
 * a single shared comparator, which is fine because it holds no state.
 */
package app.signin;

import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeNameComparator implements
        Comparator {
    public static final ScopeNameComparator INSTANCE =
            new ScopeNameComparator();

    @Override
    public final int compare(Object o1, Object o2) {
        // Arguments that are not Scope objects throw ClassCastException here.
        Scope first = (Scope) o1;
        Scope second = (Scope) o2;
        // Unused read; it only makes sure GoogleSignInAccount is initialized
        Parcelable.Creator<GoogleSignInAccount> creator = GoogleSignInAccount.CREATOR;
        return first.z()
                .compareTo(second.z());
    }
}
