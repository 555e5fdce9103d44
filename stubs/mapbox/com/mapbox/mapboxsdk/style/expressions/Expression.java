// Stand-in for Mapbox Maps SDK 9.x Expression (native SDK, can't load on the JVM): an expression kept
// as data (operator + arguments), with the builders the app calls (get, eq, all, literal) and a small
// evaluator for them, used to apply layer filters to features.
package com.mapbox.mapboxsdk.style.expressions;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.mapbox.geojson.Feature;
import java.util.Arrays;

public class Expression {
    private final String operator;
    /** Each argument is another Expression or, for "literal", the plain value. */
    private final Object[] arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = arguments == null ? new Object[0] : arguments;
    }

    public static Expression literal(Object value) {
        return new Expression("literal", value);
    }

    public static Expression get(String key) {
        return new Expression("get", literal(key));
    }

    public static Expression eq(Expression compareOne, boolean compareTwo) {
        return new Expression("==", compareOne, literal(compareTwo));
    }

    public static Expression eq(Expression compareOne, Expression compareTwo) {
        return new Expression("==", compareOne, compareTwo);
    }

    public static Expression all(Expression... input) {
        return new Expression("all", (Object[]) input);
    }

    public String getOperator() {
        return operator;
    }

    /** Nested arrays in the style-JSON form, e.g. ["==", ["get", "visible"], true]. */
    public Object[] toArray() {
        if (operator.equals("literal")) {
            return new Object[] {arguments[0]};
        }
        Object[] array = new Object[arguments.length + 1];
        array[0] = operator;
        for (int i = 0; i < arguments.length; i++) {
            Object arg = arguments[i];
            if (arg instanceof Expression) {
                Expression e = (Expression) arg;
                array[i + 1] = e.operator.equals("literal") ? e.arguments[0] : e.toArray();
            } else {
                array[i + 1] = arg;
            }
        }
        return array;
    }

    /** The value for {@code feature}: a Boolean, Double, String or null. */
    public Object evaluate(Feature feature) {
        switch (operator) {
            case "literal":
                return arguments[0];
            case "get": {
                String key = String.valueOf(value(arguments[0], feature));
                JsonElement element = feature.properties() == null ? null : feature.properties().get(key);
                // Objects and arrays give null here. Mapbox's get returns them as they are.
                return element == null || !element.isJsonPrimitive() ? null : plain(element.getAsJsonPrimitive());
            }
            case "==": {
                Object a = value(arguments[0], feature);
                Object b = value(arguments[1], feature);
                if (a instanceof Number && b instanceof Number) {
                    return ((Number) a).doubleValue() == ((Number) b).doubleValue();
                }
                return a == null ? b == null : a.equals(b);
            }
            case "all":
                for (Object argument : arguments) {
                    if (!Boolean.TRUE.equals(value(argument, feature))) return false;
                }
                return true;
            default:
                // Only literal, get, == and all are evaluated here. Mapbox evaluates the full
                // expression language natively.
                throw new UnsupportedOperationException("Expression operator not in the stand-in: " + operator);
        }
    }

    private static Object value(Object argument, Feature feature) {
        return argument instanceof Expression ? ((Expression) argument).evaluate(feature) : argument;
    }

    private static Object plain(JsonPrimitive primitive) {
        if (primitive.isBoolean()) return primitive.getAsBoolean();
        if (primitive.isNumber()) return primitive.getAsDouble();
        return primitive.getAsString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Expression && Arrays.deepEquals(toArray(), ((Expression) o).toArray());
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(toArray());
    }

    @Override
    public String toString() {
        return Arrays.deepToString(toArray());
    }
}
