// Stand-in for LeanCloud's AVUser (the LeanCloud SDK is not served): the signed-in user, if any,
// with its objectId and sessionToken. Signed out until changeCurrentUser is given a user.
package com.avos.avoscloud;

public class AVUser extends AVObject {
    private static AVUser currentUser;

    private final String objectId;
    private final String sessionToken;

    public AVUser(String objectId, String sessionToken) {
        this.objectId = objectId;
        this.sessionToken = sessionToken;
    }

    public static AVUser getCurrentUser() {
        return currentUser;
    }

    /** Signs the user in; null signs out. */
    public static void changeCurrentUser(AVUser user) {
        currentUser = user;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
