/*
 * Exposes an account authenticator to the system and names the fixed account that sync runs under.
 * onCreate builds one Authenticator per service instance and onBind returns its binder, so binding
 * relies on onCreate having run first, which the service lifecycle provides.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Hosts the authenticator of the local account that SyncAdapter runs under (account type as in
 * res/xml/authenticator.xml). The account has no credentials: the server is reached with the LG
 * account's token, so every authenticator operation answers nothing.
 */
public class AuthenticatorService extends Service {
    /**
     * GetAccount pairs these two constants; since Account equality compares name and type, every
     * Account it returns denotes the same account even though a new object is built per call.
     */
    private static final String ACCOUNT_TYPE = "com.lge.bioitplatform.sdservice";
    private static final String ACCOUNT_NAME = "sync";

    private Authenticator mAuthenticator;

    public static Account GetAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Hands out the binder of the authenticator created in onCreate, the same one for each
        // bind.
        return mAuthenticator.getIBinder();
    }

    /**
     * Static nested, so it keeps no reference to the enclosing service; the Context it needs goes
     * to the base class.
     */
    private static class Authenticator extends AbstractAccountAuthenticator {
        Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            return null;
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options) {
            return null;
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                Bundle options) {
            return null;
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            return null;
        }
    }
}
