// Local stand-in for the Easemob (Hyphenate) chat SDK: the client entry point. The chat server
// can't be had, so the accounts live on this machine: createAccount keeps a user name and a
// SHA-256 of its password (SharedPreferences "hyphenate_accounts"), login checks against them and
// keeps the session (SharedPreferences "hyphenate_session") until logout, as the SDK's auto-login
// does. User names are case-insensitive (kept lower-case). Messages: see EMChatManager.
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final String ACCOUNTS = "hyphenate_accounts";
    private static final String SESSION = "hyphenate_session";
    private static final String KEY_USER = "current_user";

    private static volatile EMClient instance;

    private Context context;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    /** user name -> SHA-256 of the password (hex) */
    private final Map<String, String> accounts = new HashMap<>();
    private String currentUser;
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private EMClient() {
    }

    public static EMClient getInstance() {
        if (instance == null) {
            synchronized (EMClient.class) {
                if (instance == null) {
                    instance = new EMClient();
                }
            }
        }
        return instance;
    }

    /**
     * Gives the client the app's files: reads the kept accounts, session and conversations. What
     * was kept in memory before the first init joins them; a new application (a new process, as
     * under a test runner) starts over from its own files.
     */
    public void init(Context context, EMOptions options) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        synchronized (this) {
            if (this.context != null && this.context != app) {
                accounts.clear();
                currentUser = null;
                connectionListeners.clear();
                chatManager.clear();
            }
            this.context = app;
            for (Map.Entry<String, ?> e : accounts().getAll().entrySet()) {
                if (!accounts.containsKey(e.getKey()) && e.getValue() instanceof String) {
                    accounts.put(e.getKey(), (String) e.getValue());
                }
            }
            saveAccounts();
            if (currentUser == null) {
                currentUser = session().getString(KEY_USER, null);
            } else {
                session().edit().putString(KEY_USER, currentUser).apply();
            }
        }
        chatManager.loadAllConversations();
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    /** Registers a new account; throws when the name is taken or a field is empty. */
    public void createAccount(String username, String password) throws HyphenateException {
        String name = normalize(username);
        if (name == null || name.isEmpty()) {
            throw new HyphenateException("Invalid user name");
        }
        if (password == null || password.isEmpty()) {
            throw new HyphenateException("Invalid password");
        }
        synchronized (this) {
            if (accounts.containsKey(name)) {
                throw new HyphenateException("User already exist");
            }
            accounts.put(name, hash(password));
            saveAccounts();
        }
    }

    /**
     * Logs in against the kept accounts. The callback runs on the calling thread: onError(204)
     * for an unknown user, 202 for a wrong password, 200 while another user is logged in.
     */
    public void login(String username, String password, EMCallBack callback) {
        String name = normalize(username);
        int error = EMError.EM_NO_ERROR;
        String message = null;
        synchronized (this) {
            if (name == null || name.isEmpty()) {
                error = EMError.INVALID_USER_NAME;
                message = "Invalid user name";
            } else if (password == null || password.isEmpty()) {
                error = EMError.INVALID_PASSWORD;
                message = "Invalid password";
            } else if (!accounts.containsKey(name)) {
                error = EMError.USER_NOT_FOUND;
                message = "User doesn't exist";
            } else if (!accounts.get(name).equals(hash(password))) {
                error = EMError.USER_AUTHENTICATION_FAILED;
                message = "Invalid username or password";
            } else if (currentUser != null && !currentUser.equals(name)) {
                error = EMError.USER_ALREADY_LOGIN;
                message = "Another user is logged in";
            } else {
                currentUser = name;
                if (context != null) {
                    session().edit().putString(KEY_USER, name).apply();
                }
            }
        }
        if (error != EMError.EM_NO_ERROR) {
            if (callback != null) {
                callback.onError(error, message);
            }
            return;
        }
        chatManager.loadAllConversations();
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMConnectionListener listener : connectionListeners) {
            listener.onConnected();
        }
        // Messages kept for this user while it was away.
        chatManager.deliverPending();
    }

    /** Ends the session; unbindToken has no meaning without a push server. */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            if (context != null) {
                session().edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Whether a session is kept (a login not yet followed by a logout). */
    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    synchronized Context getContext() {
        return context;
    }

    static String normalize(String username) {
        return username == null ? null : username.trim().toLowerCase(Locale.ROOT);
    }

    private SharedPreferences accounts() {
        return context.getSharedPreferences(ACCOUNTS, Context.MODE_PRIVATE);
    }

    private SharedPreferences session() {
        return context.getSharedPreferences(SESSION, Context.MODE_PRIVATE);
    }

    private void saveAccounts() {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = accounts().edit();
        for (Map.Entry<String, String> e : accounts.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    private static String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest(password.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
