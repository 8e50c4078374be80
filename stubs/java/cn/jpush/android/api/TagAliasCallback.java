/*
 * Stand-in for TagAliasCallback of the JPush Android SDK (cn.jpush.android.api), which is not
 * served. This project's own small replacement.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
