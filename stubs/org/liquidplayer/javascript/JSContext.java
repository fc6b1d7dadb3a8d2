// Stand-in for LiquidCore (org.liquidplayer.javascript), which no registry serves.
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for LiquidCore's JSContext: one JavaScript global scope, run by Mozilla Rhino in
 * interpreted mode. Java Maps and Lists handed to {@link #property} become JS objects and arrays.
 */
public class JSContext {
    private final ScriptableObject scope;

    public JSContext() {
        Context cx = enter();
        try {
            scope = cx.initStandardObjects();
        } finally {
            Context.exit();
        }
    }

    static Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        cx.setLanguageVersion(Context.VERSION_ES6);
        return cx;
    }

    /** Runs the script in the global scope; script errors are thrown as Rhino exceptions. */
    public JSValue evaluateScript(String script) {
        Context cx = enter();
        try {
            return new JSValue(cx.evaluateString(scope, script, "script", 1, null));
        } finally {
            Context.exit();
        }
    }

    /** Sets a global variable. */
    public void property(String name, Object value) {
        Context cx = enter();
        try {
            ScriptableObject.putProperty(scope, name, toJs(cx, value));
        } finally {
            Context.exit();
        }
    }

    private Object toJs(Context cx, Object value) {
        if (value instanceof Map) {
            Scriptable object = cx.newObject(scope);
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                ScriptableObject.putProperty(object, String.valueOf(entry.getKey()), toJs(cx, entry.getValue()));
            }
            return object;
        }
        if (value instanceof List) {
            List<?> list = (List<?>) value;
            Object[] items = new Object[list.size()];
            for (int i = 0; i < items.length; i++) {
                items[i] = toJs(cx, list.get(i));
            }
            return cx.newArray(scope, items);
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return Context.javaToJS(value, scope);
    }
}
