package com.lenovo.lsf.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/*
 * Stand-in for the account (sign-in) SDK. The signed-in user is the first account of type
 * ACCOUNT_TYPE in the system AccountManager; there is none unless a test adds one, so the app
 * sees "not logged in". Service tokens are that account's auth tokens.
 */
public class PsAuthenServiceL {

    static final String ACCOUNT_TYPE = "com.lenovo.lsf";

    /** 2 when signed in, 1 when not. */
    public static int getStatus(Context context) {
        return account(context) != null ? 2 : 1;
    }

    public static String getUserName(Context context) {
        Account a = account(context);
        return a != null ? a.name : null;
    }

    /** The token for the service rid, or null when not signed in or no token is held. */
    public static String getStData(Context context, String rid, boolean refresh) {
        Account a = account(context);
        return a != null ? AccountManager.get(context).peekAuthToken(a, rid) : null;
    }

    private static Account account(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }
}
