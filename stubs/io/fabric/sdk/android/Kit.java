/* Stand-in for Fabric's Kit: a tool (such as Crashlytics) started with Fabric.with. */
package io.fabric.sdk.android;

public abstract class Kit {
}
