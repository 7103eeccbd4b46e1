// Stand-in for AndroidX lifecycle MethodCallsLogger (not served here): lets each observer method run once per dispatch.
package androidx.lifecycle;

import java.util.HashMap;
import java.util.Map;

public class MethodCallsLogger {
    private final Map<String, Integer> calledMethods = new HashMap<>();

    public boolean approveCall(String name, int type) {
        Integer seen = calledMethods.get(name);
        int mask = seen == null ? 0 : seen;
        calledMethods.put(name, mask | type);
        return (mask & type) == 0;
    }
}
