/*
 * Sign-in client over GoogleSignInOptions that works out a service type once and reuses it for
 * sign-out and access revocation. resolveServiceType fills a static cache the first time it finds
 * the value 1 there, and signOut and revokeAccess both pass whether that cached type is 3.
 */
package app.signin;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.dynamite.DynamiteModule;

import o8.o_2;

import u8.p_2;

import v9.l_2;

@Deprecated
public class GoogleSignInClient extends s8.f_2<GoogleSignInOptions> {

    /**
     * Shared converter that pulls the GoogleSignInAccount out of a SignInResult.
     */
    public static final SignInResultConverter callbackFactory = new SignInResultConverter();
    /**
     * Static, so once a type is resolved every instance in the process sees it.
     */
    public static int cachedServiceType = 1;

    public GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, k8.a_2.b,
                options, new s8.f_2.a_2.a_3().b(new t8.a_2()).a());
    }

    // 1 = not resolved yet, 2 = unavailable, 3 = fallback module present, 4 = services available
    public final synchronized int resolveServiceType() {
        if (cachedServiceType == 1) {
            Context context = p();
            r8.h_2 googleApiAvailability = r8.h_2.m();
            int isGooglePlayServicesAvailable = googleApiAvailability.h(context, 12451000);

            // A zero availability result selects type 4. Otherwise type 2 is chosen when either
            // the first lookup returns non-null or the module check returns 0, and type 3 only
            // when neither holds.
            if (isGooglePlayServicesAvailable == 0) {
                cachedServiceType = 4;
            }
            else if (googleApiAvailability.b(context, isGooglePlayServicesAvailable, null) != null
                    || DynamiteModule.a(context, "com.google.android.gms.auth.api.fallback") == 0) {
                cachedServiceType = 2;
            } else {
                cachedServiceType = 3;
            }
        }
        return cachedServiceType;
    }

    public l_2<Void> signOut() {
        // The flag passed here is true only for cached type 3; revokeAccess uses the same test.
        return p_2.b(o_2.b(f(),
                p(), resolveServiceType() == 3));
    }

    public l_2<Void> revokeAccess() {
        return p_2.b(o_2.a(f(), p(), resolveServiceType() == 3));
    }
}
