// Stand-in for Firebase Authentication (sign-in is not rebuilt): a custom token issued by the app's
// backend replacement signs in its user - the token is the uid itself, or a JSON object {"uid": ...}.
package com.google.firebase.auth;

import android.app.Activity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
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

    /** Provider (OIDC) sign-in needs the provider's servers, which are not available here. */
    @NonNull
    public Task<AuthResult> startActivityForSignInWithProvider(@NonNull Activity activity, @NonNull OAuthProvider provider) {
        return Tasks.forException(new FirebaseApiNotAvailableException(
                "Sign-in with " + provider.getProviderId() + " is not available here."));
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }
}
