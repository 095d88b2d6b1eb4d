package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Auth sign-in service, which is not served here: no user is ever
 * signed in to it, so signing out has nothing to end.
 */
public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Does nothing here, unlike Firebase Auth, where it clears the current user.
     */
    public void signOut() {
    }
}
