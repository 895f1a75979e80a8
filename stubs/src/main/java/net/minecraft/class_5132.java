// Stand-in for Minecraft's attribute supplier (not the real game): base values per attribute, built with a builder, making live instances for an entity.
package net.minecraft;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_5134.Attribute, Double> baseValues;

    private class_5132(Map<class_5134.Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    public Map<class_5134.Attribute, Double> baseValues() {
        return this.baseValues;
    }

    public boolean has(class_5134.Attribute attribute) {
        return this.baseValues.containsKey(attribute);
    }

    /** Fresh, independent instances holding the base values. */
    public Map<class_5134.Attribute, Instance> createInstances() {
        Map<class_5134.Attribute, Instance> out = new LinkedHashMap<>();
        this.baseValues.forEach((attribute, value) -> out.put(attribute, new Instance(attribute, value)));
        return out;
    }

    /** Builder: each call adds (or replaces) one attribute's base value. */
    public static class class_5133 {
        private final Map<class_5134.Attribute, Double> values = new LinkedHashMap<>();

        public class_5133 method_26868(class_5134.Attribute attribute, double value) {
            this.values.put(attribute, attribute.clamp(value));
            return this;
        }

        public class_5133 add(class_5134.Attribute attribute) {
            return this.method_26868(attribute, attribute.defaultValue());
        }

        public class_5132 build() {
            return new class_5132(this.values);
        }
    }

    /** An entity's live value of one attribute. */
    public static class Instance {
        private final class_5134.Attribute attribute;
        private double baseValue;

        public Instance(class_5134.Attribute attribute, double baseValue) {
            this.attribute = attribute;
            this.baseValue = baseValue;
        }

        public class_5134.Attribute attribute() { return this.attribute; }

        /** The current value. */
        public double method_6194() {
            return this.attribute.clamp(this.baseValue);
        }

        public double baseValue() { return this.baseValue; }

        public void setBaseValue(double value) {
            this.baseValue = value;
        }
    }
}
