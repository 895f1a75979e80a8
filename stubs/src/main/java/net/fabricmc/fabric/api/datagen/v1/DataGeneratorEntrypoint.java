// Stand-in for Fabric API's data generator entrypoint (not the real Fabric API): handed the generator on a data run.
package net.fabricmc.fabric.api.datagen.v1;

public interface DataGeneratorEntrypoint {
    void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator);
}
