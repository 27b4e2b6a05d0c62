// Stand-in for the console's account servers and the device's account list: the gamer accounts
// that the store and user service stand-ins share, the confirmation mails sent, the card and wallet
// on file, and the AccountManager account (type tv.zalvetra.account.v1) of the signed-in gamer.
package tv.zalvetra.stubs;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import tv.zalvetra.console.api.CreditCardInfo;

public final class ConsoleAccounts {
    /** The account type the app reads and removes (ConfirmEmailActivity, AccountLoginCallback). */
    public static final String ACCOUNT_TYPE = "tv.zalvetra.account.v1";

    /** One gamer account on the servers. */
    static final class Gamer {
        final String userId;
        final String username;
        final String email;
        boolean confirmed;
        boolean registered;
        int acceptedMarketplace;
        CreditCardInfo card;
        double balance;

        Gamer(String username, String email) {
            this.username = username;
            this.email = email;
            // The id is derived from the name, so the same name always gets the same id.
            this.userId = UUID.nameUUIDFromBytes(username.toLowerCase().getBytes(StandardCharsets.UTF_8)).toString();
        }
    }

    private final Context context;
    private final List<Gamer> gamers = new ArrayList<Gamer>();
    private final List<String> mails = new ArrayList<String>();
    private Gamer lastSignedIn;

    public ConsoleAccounts(Context context) {
        this.context = context.getApplicationContext();
    }

    synchronized Gamer byName(String username) {
        for (Gamer g : gamers) {
            if (g.username.equalsIgnoreCase(username)) {
                return g;
            }
        }
        return null;
    }

    synchronized Gamer byEmail(String email) {
        for (Gamer g : gamers) {
            if (g.email.equalsIgnoreCase(email)) {
                return g;
            }
        }
        return null;
    }

    /** Records a new account and mails its address a confirmation link. */
    synchronized Gamer create(String username, String email) {
        Gamer g = new Gamer(username, email);
        gamers.add(g);
        mails.add(email);
        return g;
    }

    /** Mails the address a new confirmation link. */
    synchronized void sendConfirmation(Gamer g) {
        mails.add(g.email);
    }

    /**
     * The person follows the link of a confirmation mail sent to this address. False when no mail
     * went to it.
     */
    public synchronized boolean confirm(String address) {
        Gamer g = byEmail(address);
        if (g == null || !mails.contains(g.email)) {
            return false;
        }
        g.confirmed = true;
        return true;
    }

    /** The addresses confirmation mails went to, oldest first. */
    public synchronized List<String> mails() {
        return new ArrayList<String>(mails);
    }

    /** Adds the gamer's account to the device. */
    synchronized void signIn(Gamer g) {
        AccountManager am = AccountManager.get(context);
        Account account = new Account(g.username, ACCOUNT_TYPE);
        am.addAccountExplicitly(account, null, null);
        lastSignedIn = g;
    }

    /** The gamer whose account is on the device, or null. */
    synchronized Gamer signedIn() {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return accounts.length == 0 ? null : byName(accounts[0].name);
    }

    /** The gamer who last signed in on this device, whether or not the account is still there. */
    synchronized Gamer lastSignedIn() {
        return lastSignedIn;
    }
}
