/*
 * Orders Scope objects by the compareTo of their z() results, as ScopeNameComparator does, without
 * a shared instance.
 */
package app.signin;

import com.google.android.gms.common.api.Scope;

import java.util.Comparator;

public final class ScopeOrderComparator implements
        Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return ((Scope) o1).z()
                .compareTo(((Scope) o2).z());
    }
}
