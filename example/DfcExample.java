import com.ishland.c2me.opts.dfc.common.gen.jvm.CompiledEntry;
import com.ishland.c2me.opts.dfc.common.gen.jvm.SubCompiledDensityFunction;

import net.minecraft.world.level.levelgen.DensityCache;
import net.minecraft.world.level.levelgen.DensityFunction;

import java.util.Arrays;

/**
 * Does the host's part: builds the eleven arguments, builds both compiled entries from them and
 * prints each root at the points given as arguments x,y,z, one by one and as one batch.
 */
public final class DfcExample {

    /**
     * Indexed by root number, so an entry with more than three roots would make the name lookup
     * throw.
     */
    private static final String[] ROOT_NAMES = {
        "initial_density_without_jaggedness", "final_density", "final_final_density"
    };

    /** A block position as the host hands one in. */
    public record Point(int blockX, int blockY, int blockZ) implements DensityFunction.FunctionContext {
    }

    public static void main(String[] args) {
        Point[] points = new Point[args.length];
        for (int i = 0; i < args.length; i++) {
            // Each argument must be three comma-separated integers, as in 2,60,-4. Spaces around
            // each part are trimmed, fewer than three parts throws an
            // ArrayIndexOutOfBoundsException, and any part after the third is ignored.
            String[] xyz = args[i].split(",");
            points[i] = new Point(Integer.parseInt(xyz[0].trim()), Integer.parseInt(xyz[1].trim()), Integer.parseInt(xyz[2].trim()));
        }
        // Each entry gets its own call to arguments(), so neither shares caches with the other.
        // The identity visitor keeps every argument as given.
        CompiledEntry[] entries = {
            new DfcCompiled_3(arguments(), argument -> argument),
            new DfcCompiled_11(arguments(), argument -> argument)
        };
        for (CompiledEntry entry : entries) {
            SubCompiledDensityFunction[] roots = entry.getRootsUnsafe();
            for (int r = 0; r < roots.length; r++) {
                System.out.println(entry.getClass().getSimpleName() + " root " + r + " " + ROOT_NAMES[r]);
                for (Point point : points) {
                    System.out.println("  compute   " + point.blockX() + "," + point.blockY() + "," + point.blockZ() + " = " + roots[r].compute(point));
                }
                double[] batch = new double[points.length];
                // A lambda provider is not a compiled batch, so the root copies the coordinates
                // into arrays first. With no points, it returns at once and prints [].
                roots[r].fillArray(batch, i -> points[i]);
                System.out.println("  fillArray " + Arrays.toString(batch));
            }
        }
    }

    /**
     * The eleven arguments in the order the compiled constructors read them. The caches get their
     * delegates from the entry, which wraps them with its own nodes.
     */
    static Object[] arguments() {
        // Positions 4, 6 and 7 hold the caches. The rest are density functions or noises, in the
        // order the constructors read them.
        return new Object[] {
            (DensityFunction) c -> 0.01 * c.blockX() - 0.02 * c.blockZ() + 64.0,
            (DensityFunction) c -> 0.5 + 0.01 * c.blockY(),
            (DensityFunction.NoiseHolder) (x, y, z) -> Math.sin(0.1 * x) * Math.cos(0.1 * z),
            (DensityFunction.NoiseHolder) (x, y, z) -> Math.cos(0.05 * x + 0.03 * z),
            new DensityCache(null),
            (DensityFunction.NoiseHolder) (x, y, z) -> Math.sin(0.01 * (x - z)),
            new DensityCache(null),
            new DensityCache(null),
            (DensityFunction) c -> 0.02 * c.blockZ() + 70.0,
            (DensityFunction) c -> 0.25 * Math.sin(0.1 * c.blockX()),
            (DensityFunction) c -> c.blockY() < 80 ? 0.3 : 0.0
        };
    }
}
