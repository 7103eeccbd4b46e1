/*
 * Converts a result to its account by casting it to SignInResult; any other result type throws
 * ClassCastException.
 */
package app.signin;

import s8.m_2;

import u8.p_2;

public final class SignInResultConverter implements p_2.a_2 {
    public SignInResultConverter() {
    }

    @Override
    public final Object a(m_2 result) {
        return ((SignInResult) result).getAccount();
    }
}
