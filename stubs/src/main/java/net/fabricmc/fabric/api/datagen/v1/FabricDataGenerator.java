// Stand-in for Fabric API's data generator (not the real Fabric API): the generator a data run hands to each entrypoint;
// run() is called after the entrypoints and writes what their providers produce (no providers exist in the stand-in).
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public class FabricDataGenerator {
    private final Path outputFolder;
    private boolean ran;

    public FabricDataGenerator() {
        this(Path.of(System.getProperty("fabric-api.datagen.output-dir", "generated")));
    }

    public FabricDataGenerator(Path outputFolder) {
        this.outputFolder = outputFolder;
    }

    /** Where generated files would be written. */
    public Path getOutputFolder() {
        return outputFolder;
    }

    /** Runs the added providers; with none added nothing is written. */
    public void run() {
        ran = true;
    }

    public boolean hasRun() {
        return ran;
    }
}
