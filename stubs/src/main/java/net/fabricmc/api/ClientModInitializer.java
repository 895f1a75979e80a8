// Stand-in for Fabric Loader's client entrypoint type (not the real loader): the launcher calls it after the main one.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
