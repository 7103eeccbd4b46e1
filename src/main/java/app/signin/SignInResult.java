/*
 * Holds a sign-in Status and account in public fields. e() returns the status, and
 * SignInResultConverter reads the account.
 */
package app.signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import s8.m_2;

@Deprecated
public class SignInResult implements m_2 {

    public Status status;
    public GoogleSignInAccount account;

    public GoogleSignInAccount getAccount() {
        return this.account;
    }

    @Override
    public Status e() {
        return this.status;
    }
}
