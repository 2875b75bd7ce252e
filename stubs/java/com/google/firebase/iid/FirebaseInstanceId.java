// Stand-in for Firebase Instance ID (not served here). It holds the token the push service has
// issued to this install: none (null) until the host hands one in with setToken.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public static void setToken(String issued) {
        token = issued;
    }

    public String getToken() {
        return token;
    }
}
