package com.lenovo.lsf.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.OnAccountsUpdateListener;
import android.content.Context;
import android.content.Intent;

/*
 * Stand-in for the account (sign-in) SDK. The signed-in user is the first account of type
 * ACCOUNT_TYPE in the system AccountManager; there is none unless a test adds one, so the app
 * sees "not logged in". Service tokens are that account's auth tokens. As the system's account
 * service does, a sign-in or sign-out (such an account added or removed) is broadcast to the app
 * as android.intent.action.LENOVOUSER_STATUS with the new status ("2" or "1"); the watch starts
 * with the app's first call of this SDK.
 */
public class PsAuthenServiceL {

    static final String ACCOUNT_TYPE = "com.lenovo.lsf";
    static final String ACTION_STATUS = "android.intent.action.LENOVOUSER_STATUS";

    private static AccountManager watched;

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
        watch(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        return first(AccountManager.get(context));
    }

    private static Account first(AccountManager manager) {
        Account[] accounts = manager.getAccountsByType(ACCOUNT_TYPE);
        return accounts.length > 0 ? accounts[0] : null;
    }

    private static void watch(final Context app) {
        final AccountManager manager = AccountManager.get(app);
        synchronized (PsAuthenServiceL.class) {
            if (watched == manager) {
                return;
            }
            watched = manager;
        }
        manager.addOnAccountsUpdatedListener(new OnAccountsUpdateListener() {
            int status = first(manager) != null ? 2 : 1;

            @Override
            public void onAccountsUpdated(Account[] accounts) {
                int now = first(manager) != null ? 2 : 1;
                if (now != status) {
                    status = now;
                    app.sendBroadcast(new Intent(ACTION_STATUS).setPackage(app.getPackageName())
                            .putExtra("status", String.valueOf(now)));
                }
            }
        }, null, false);
    }
}
