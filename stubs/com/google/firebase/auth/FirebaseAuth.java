// Stand-in for Firebase Authentication (sign-in is not rebuilt): a custom token issued by the app's
// backend replacement signs in its user - the token is the uid itself, or a JSON object {"uid": ...};
// a provider sign-in asks the backend replacement for the partner account's tokens.
package com.google.firebase.auth;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseAuth {

    /** Told the current state when it is added, then after every sign-in and sign-out. */
    public interface AuthStateListener {
        void onAuthStateChanged(@NonNull FirebaseAuth auth);
    }

    private static final Map<String, FirebaseAuth> INSTANCES = new ConcurrentHashMap<>();

    /** Forgets every instance and its user, as a new process starts with none (tests). */
    public static void clearInstancesForTest() {
        INSTANCES.clear();
    }

    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    @Nullable
    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return getInstance(FirebaseApp.getInstance());
    }

    @NonNull
    public static FirebaseAuth getInstance(@NonNull FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseAuth());
    }

    @Nullable
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    @NonNull
    public Task<AuthResult> signInWithCustomToken(@NonNull String token) {
        String uid = token.trim();
        if (uid.startsWith("{")) {
            try {
                uid = new JSONObject(uid).optString("uid");
            } catch (JSONException e) {
                uid = "";
            }
        }
        if (uid.isEmpty()) {
            return Tasks.forException(new FirebaseException("The custom token format is incorrect."));
        }
        FirebaseUser user = new FirebaseUser(uid, token);
        currentUser = user;
        notifyListeners();
        return Tasks.forResult(new AuthResult(user, null));
    }

    public void signOut() {
        currentUser = null;
        notifyListeners();
    }

    public void addAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(@NonNull AuthStateListener listener) {
        listeners.remove(listener);
    }

    /** No provider sign-in is ever under way here. */
    @Nullable
    public Task<AuthResult> getPendingAuthResult() {
        return null;
    }

    /**
     * Provider sign-in without the provider's pages: the backend replacement's token endpoint of the
     * provider's realm signs in the partner account its state holds, or refuses when it holds none.
     * The user is the one of the custom token it answers with; the credential carries its access token.
     */
    @NonNull
    public Task<AuthResult> startActivityForSignInWithProvider(@NonNull Activity activity, @NonNull OAuthProvider provider) {
        TaskCompletionSource<AuthResult> completion = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                JSONObject answer = signInAtProvider();
                String accessToken = answer.getString("access_token");
                FirebaseUser user = signInWithCustomToken(answer.getString("firebase_token")).getResult().getUser();
                completion.setResult(new AuthResult(user, new OAuthCredential() {
                    @Override
                    public String getAccessToken() {
                        return accessToken;
                    }
                }));
            } catch (Exception e) {
                completion.setException(new FirebaseApiNotAvailableException(
                        "Sign-in with " + provider.getProviderId() + " failed: " + e.getMessage()));
            }
        }, "firebase-auth-provider").start();
        return completion.getTask();
    }

    private static JSONObject signInAtProvider() throws IOException, JSONException {
        String base = System.getProperty("satellite.backend.url", "http://127.0.0.1:8089").replaceAll("/+$", "");
        HttpURLConnection connection = (HttpURLConnection) new URL(
                base + "/auth/realms/third-party/protocol/openid-connect/token").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write("grant_type=authorization_code".getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException("The provider answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            connection.disconnect();
        }
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
