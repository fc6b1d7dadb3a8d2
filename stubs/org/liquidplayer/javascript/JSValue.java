// Stand-in for LiquidCore (org.liquidplayer.javascript), which no registry serves.
package org.liquidplayer.javascript;

import org.mozilla.javascript.Context;

/**
 * Stand-in for LiquidCore's JSValue: a value returned by {@link JSContext#evaluateScript},
 * converted with JavaScript's own rules.
 */
public class JSValue {
    private final Object value;

    JSValue(Object value) {
        this.value = value;
    }

    public boolean isNumber() {
        return value instanceof Number;
    }

    public boolean isString() {
        return value instanceof CharSequence;
    }

    public boolean toBoolean() {
        JSContext.enter();
        try {
            return Context.toBoolean(value);
        } finally {
            Context.exit();
        }
    }

    public Double toNumber() {
        JSContext.enter();
        try {
            return Context.toNumber(value);
        } finally {
            Context.exit();
        }
    }

    @Override
    public String toString() {
        JSContext.enter();
        try {
            return Context.toString(value);
        } finally {
            Context.exit();
        }
    }
}
