/*
 * Builds a binder client for a credentials service. The constructor copies the given options, or
 * the default options when none are given, into a builder. It adds a new random token and stores
 * the result in settings. The overridden hooks give the service interface name, the start action,
 * the settings as a Bundle, and turn the returned binder into a proxy.
 */
package app.auth;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import u8.h_2;

public final class CredentialsClient extends h_2 {
    public final k8.g_2 settings;

    public CredentialsClient(Context context, Looper looper, u8.e_2 clientSettings, k8.g_2 options, s8.g_2.a_2 connectionCallbacks, s8.g_2.b_2 failureListener) {
        super(context, looper, 68, clientSettings, connectionCallbacks, failureListener);
        k8.f_2 builder = new k8.f_2(options == null ? k8.g_2.q : options);
        // Each client instance gets its own fresh token from TokenGenerator.
        builder.a(TokenGenerator.generateToken());
        settings = new k8.g_2(builder);
    }

    @Override
    public final Bundle A() {
        return settings.a();
    }

    @Override
    public final String E() {
        return "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";
    }

    @Override
    public final String F() {
        return "com.google.android.gms.auth.api.credentials.service.START";
    }

    @Override
    public final int f() {
        return 12800000;
    }

    @Override
    public final IInterface s(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A service in the same process returns its own object here, which is reused; otherwise
        // the binder is wrapped in a new proxy.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.credentials.internal.ICredentialsService");
        if (localInterface instanceof CredentialsServiceProxy) {
            return (CredentialsServiceProxy) localInterface;
        }
        return new CredentialsServiceProxy(binder);
    }


}
