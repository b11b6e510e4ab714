package com.google.firebase.inappmessaging;

/**
 * Stand-in for Firebase In-App Messaging (not served from Maven Central): the one instance keeps
 * whether in-app messages are suppressed, as TP_Activity sets it; there are no campaigns to show.
 */
public class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private boolean messagesSuppressed;

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public boolean areMessagesSuppressed() {
        return messagesSuppressed;
    }

    public void setMessagesSuppressed(Boolean suppressed) {
        messagesSuppressed = suppressed;
    }
}
