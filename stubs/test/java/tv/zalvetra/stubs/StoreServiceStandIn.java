// Stand-in for the console's store service (tv.zalvetra / tv.zalvetra.console.service.store.
// StoreService, binder descriptor tv.zalvetra.console.internal.IStoreServiceDefinition): account
// checks and creation, console registration, confirmation mails, agreements and the server console
// config. It serves the methods the request classes in console.api call, each with one callback.
package tv.zalvetra.stubs;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tv.zalvetra.console.api.Product;
import tv.zalvetra.console.api.Purchasable;
import tv.zalvetra.console.api.UserInfo;
import tv.zalvetra.console.api.content.OuyaMod;
import tv.zalvetra.console.common.LocaleUtils;
import tv.zalvetra.console.internal.AppDescriptionListener;
import tv.zalvetra.console.internal.AppDetailsListener;
import tv.zalvetra.console.internal.IStoreStructureListener;
import tv.zalvetra.console.internal.IStringListener;
import tv.zalvetra.console.internal.ITagListListener;
import tv.zalvetra.console.internal.IUserInfoListener;
import tv.zalvetra.console.internal.StoreServiceDefinitionStub;
import tv.zalvetra.console.internal.VoidListener;
import tv.zalvetra.oobe.R;

public class StoreServiceStandIn extends StoreServiceDefinitionStub {
    static final String TAG = "StoreStandIn";
    /** Agreements of the signed-in gamer (console.ui.AgreementsChecker.createRequest). */
    static final String AGREEMENTS_PATH = "/api/v1/gamers/me/agreements";
    /** The server console config (oobe.OOBEController.SERVER_CONFIG_PATH). */
    static final String CONFIG_PATH = "/api/v1/console/config";

    static final int NO_ACCOUNT = 2000;
    static final int FIELD_ERRORS = 2002;
    static final int EMAIL_UNCONFIRMED = 2010;
    static final int NOT_FOUND = 404;

    private final Context context;
    private final ConsoleAccounts accounts;
    private final int marketplaceVersion;
    private final String serverConfig;

    /**
     * @param marketplaceVersion the version of the marketplace terms the servers require
     * @param serverConfig the server console config JSON this server hands out
     */
    public StoreServiceStandIn(Context context, ConsoleAccounts accounts, int marketplaceVersion, String serverConfig) {
        this.context = context.getApplicationContext();
        this.accounts = accounts;
        this.marketplaceVersion = marketplaceVersion;
        this.serverConfig = serverConfig;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * registerConsole: with flag true an availability check of the name or address given (the
     * other is empty); with flag false the creation of the account, which is then signed in on the
     * device.
     */
    @Override
    public void registerConsole(UserInfo userInfo, boolean check, VoidListener listener) throws RemoteException {
        String[] fields = fieldsOf(userInfo);
        String username = fields[1] == null ? "" : fields[1].trim();
        String email = fields[2] == null ? "" : fields[2].trim();
        Bundle errors = new Bundle();
        if (!username.isEmpty() && accounts.byName(username) != null) {
            errors.putStringArray("username", new String[] {usText(R.string.error_already_taken)});
        }
        if (!email.isEmpty() && accounts.byEmail(email) != null) {
            errors.putStringArray("email", new String[] {usText(R.string.error_already_taken)});
        }
        if (!check) {
            if (username.isEmpty()) {
                errors.putStringArray("username", new String[] {usText(R.string.cannot_be_blank_error)});
            }
            if (email.isEmpty()) {
                errors.putStringArray("email", new String[] {usText(R.string.cannot_be_blank_error)});
            }
        }
        if (!errors.isEmpty()) {
            listener.onResult(FIELD_ERRORS, "Validation failed: " + errors.keySet(), errors);
            return;
        }
        if (!check) {
            accounts.signIn(accounts.create(username, email));
            Log.i(TAG, "created account " + username + " <" + email + ">");
        }
        listener.onMessage(null);
    }

    /** sendRequest: a GET of the path in the JSON. */
    @Override
    public void sendRequest(String json, boolean useCache, IStringListener listener) throws RemoteException {
        String path = pathOf(json);
        if (AGREEMENTS_PATH.equals(path)) {
            ConsoleAccounts.Gamer g = accounts.signedIn();
            if (g == null) {
                listener.onResult(NO_ACCOUNT, "No account on the device", new Bundle());
            } else {
                listener.onStringReceived(agreements(g));
            }
        } else if (CONFIG_PATH.equals(path)) {
            listener.onStringReceived(serverConfig);
        } else {
            listener.onResult(NOT_FOUND, "Not found: " + path, new Bundle());
        }
    }

    /** putRequest: a PUT of the parameters to the path in the JSON. */
    @Override
    public void putRequest(String json, String params, IStringListener listener) throws RemoteException {
        String path = pathOf(json);
        ConsoleAccounts.Gamer g = accounts.signedIn();
        if (!AGREEMENTS_PATH.equals(path)) {
            listener.onResult(NOT_FOUND, "Not found: " + path, new Bundle());
        } else if (g == null) {
            listener.onResult(NO_ACCOUNT, "No account on the device", new Bundle());
        } else {
            try {
                g.acceptedMarketplace = new JSONObject(params).getInt("marketplace");
                listener.onStringReceived(agreements(g));
            } catch (JSONException e) {
                listener.onResult(FIELD_ERRORS, "Bad parameters: " + params, new Bundle());
            }
        }
    }

    /** resendEmail: mails the address's account a new confirmation link. */
    @Override
    public void resendEmail(String email, VoidListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = email == null ? null : accounts.byEmail(email);
        if (g == null) {
            Bundle errors = new Bundle();
            errors.putStringArray("email", new String[] {"is not known"});
            listener.onResult(FIELD_ERRORS, "Unknown address " + email, errors);
        } else {
            accounts.sendConfirmation(g);
            listener.onMessage(null);
        }
    }

    /** registerConsoleSimple: registers the console to the gamer signed in on the device. */
    @Override
    public void registerConsoleSimple(VoidListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = accounts.signedIn();
        if (g == null) {
            listener.onResult(NO_ACCOUNT, "No account on the device", new Bundle());
        } else if (!g.confirmed) {
            Bundle b = new Bundle();
            b.putStringArray("EMAIL_ADDRESS", new String[] {g.email});
            listener.onResult(EMAIL_UNCONFIRMED, "Email address not confirmed", b);
        } else {
            g.registered = true;
            Log.i(TAG, "console registered to " + g.username);
            listener.onMessage(null);
        }
    }

    /** getCachedUserInfo: the gamer signed in on the device. */
    @Override
    public void getCachedUserInfo(IUserInfoListener listener) throws RemoteException {
        ConsoleAccounts.Gamer g = accounts.signedIn();
        if (g == null) {
            listener.onResult(NO_ACCOUNT, "No account on the device", new Bundle());
        } else {
            listener.onUserInfoReceived(userInfoOf(g));
        }
    }

    /** Runs the call, logging what it throws: the binder shim would drop it silently. */
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            Log.e(TAG, "store call " + code + " failed", e);
            throw e;
        }
    }

    private String agreements(ConsoleAccounts.Gamer g) {
        try {
            JSONObject json = new JSONObject();
            json.put("marketplace_required_version", marketplaceVersion);
            json.put("marketplace", g.acceptedMarketplace);
            return json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String pathOf(String json) {
        try {
            return new JSONObject(json).optString("path", null);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The server's messages are the app's own US English texts. */
    private String usText(int resId) {
        return LocaleUtils.getStringForLocale(context.getResources(), resId, Locale.US);
    }

    /** userId, username and email of a UserInfo, read as they travel in its parcel. */
    static String[] fieldsOf(UserInfo info) {
        if (info == null) {
            return new String[3];
        }
        Parcel p = Parcel.obtain();
        try {
            info.writeToParcel(p, 0);
            p.setDataPosition(0);
            return new String[] {p.readString(), p.readString(), p.readString()};
        } finally {
            p.recycle();
        }
    }

    /** The UserInfo of a gamer, built through the same parcel layout. */
    static UserInfo userInfoOf(ConsoleAccounts.Gamer g) {
        Parcel p = Parcel.obtain();
        try {
            p.writeString(g.userId);
            p.writeString(g.username);
            p.writeString(g.email);
            p.writeLong(Long.MIN_VALUE);
            p.writeInt(0);
            p.writeByte((byte) 0);
            p.writeByte((byte) 1);
            p.writeString(Locale.getDefault().toString());
            p.setDataPosition(0);
            return (UserInfo) UserInfo.CREATOR.createFromParcel(p);
        } finally {
            p.recycle();
        }
    }

    // The remaining calls of the interface are not made by the app.

    @Override
    public void cancelQuery(String id, IStringListener l) {
    }

    @Override
    public void checkReceipt(String id, String value, IStringListener l) {
    }

    @Override
    public void purchaseItemWithCallback(String id, Purchasable purchasable, IStringListener l) {
    }

    @Override
    public void purchaseProduct(String id, Product product, Purchasable purchasable, IStringListener l) {
    }

    @Override
    public void queryItem(String id, AppDescriptionListener l) {
    }

    @Override
    public void queryList(String id, AppDetailsListener l) {
    }

    @Override
    public void queryStore(String id, IStringListener l) {
    }

    @Override
    public void queryUserInfo(UserInfo userInfo, VoidListener l) {
    }

    @Override
    public void registerStoreStructureListener(IStoreStructureListener l) {
    }

    @Override
    public void registerTagListListener(ITagListListener l) {
    }

    @Override
    public void registerAppDescriptionListener(AppDescriptionListener l) {
    }

    @Override
    public void removeListener(String id, IStringListener l) {
    }

    @Override
    public void removeUserListener(String id, VoidListener l) {
    }

    @Override
    public void requestReceipt(String id, String value, IStringListener l) {
    }

    @Override
    public void unregisterUserInfoListener(IUserInfoListener l) {
    }

    @Override
    public void unregisterAppDescriptionListener(AppDescriptionListener l) {
    }

    @Override
    public void updateMod(String id, OuyaMod mod, Uri uri, Uri secondUri, String value, String extra, IStringListener l) {
    }

    @Override
    public void uploadMod(String id, OuyaMod mod, Uri uri, Uri secondUri, String value, String extra, IStringListener l) {
    }
}
