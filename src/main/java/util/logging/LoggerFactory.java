package util.logging;

import io.ktor.client.HttpClient;
import io.ktor.client.HttpClientKt;
import io.ktor.client.engine.cio.CIO;

import kotlin.Unit;

public abstract class LoggerFactory {
    public static HttpClient getDefaultLogger() {
        // The default configuration; every call builds a new client.
        return HttpClientKt.HttpClient(CIO.INSTANCE, config -> Unit.INSTANCE);
    }
}
