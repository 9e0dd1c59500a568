// Stand-in for ShareSDK (cn.sharesdk.framework): the account a platform's sign-in stored. No sign-in
// succeeds through this stand-in, so it never holds one: every value reads null.
package cn.sharesdk.framework;

import java.util.HashMap;

public class PlatformDb {
    private final HashMap<String, String> values = new HashMap<String, String>();

    PlatformDb() {
    }

    public String get(String key) {
        return values.get(key);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }

    boolean hasToken() {
        String token = values.get("token");
        return token != null && !token.isEmpty();
    }

    void removeAccount() {
        values.clear();
    }
}
