// Stand-in for JPush (cn.jpush.android.api): result of setting the device's alias and tags.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** code 0 means success; otherwise one of JPush's 6xxx error codes. */
    void gotResult(int code, String alias, Set<String> tags);
}
