// Stand-in for the bugtags SDK's network instrumentation: only the member this app calls.
package io.bugtags.agent.instrumentation;

import java.net.URLConnection;

/**
 * Wraps a connection so that its requests are recorded for the crash reports; nothing is recorded
 * here, so the connection is handed back as it is.
 */
public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
