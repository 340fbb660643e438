package util.logging;

import yg.a_2;
import yg.c_2;

public abstract class LoggerFactory {
    public static a_2 getDefaultLogger() {
        // The two null arguments and the 2 are passed as they stand; every call builds a new
        // logger.
        return c_2.b(Cg.a_2.a, null, 2, null);
    }
}
