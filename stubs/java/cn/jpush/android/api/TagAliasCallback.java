// Stand-in for the JPush Android SDK's TagAliasCallback (not on Maven Central): plain stand-in; the app only
// passes null, so it declares no method.
package cn.jpush.android.api;

public interface TagAliasCallback {
}
