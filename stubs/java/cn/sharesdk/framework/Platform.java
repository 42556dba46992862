// Stand-in for Mob ShareSDK's Platform (not on Maven Central): plain stand-in, used only as a type.
package cn.sharesdk.framework;

public abstract class Platform {
}
