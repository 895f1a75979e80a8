// Stand-in for Fabric Loader's common entrypoint type (not the real loader): the launcher calls onInitialize once.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
