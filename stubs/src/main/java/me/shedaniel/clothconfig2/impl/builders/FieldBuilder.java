// Stand-in for Cloth Config's field builders and the entries they build: label, value, default, bounds and save consumer.
package me.shedaniel.clothconfig2.impl.builders;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class FieldBuilder<T extends Comparable<T>> {
    private final Component label;
    private T value;
    private T defaultValue;
    private T min;
    private T max;
    private Consumer<T> saveConsumer = v -> { };

    public FieldBuilder(Component label, T value) {
        this.label = label;
        this.value = value;
    }

    /** Kept for the screen's reset button, which this host does not press. */
    public FieldBuilder<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public FieldBuilder<T> setMin(T min) {
        this.min = min;
        return this;
    }

    public FieldBuilder<T> setMax(T max) {
        this.max = max;
        return this;
    }

    public FieldBuilder<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Returns the builder itself, where Cloth Config builds a separate list entry.
     */
    public FieldBuilder<T> build() {
        return this;
    }

    public Component getLabel() {
        return label;
    }

    public T getValue() {
        return value;
    }

    /** Sets the value from text typed into the field, read as the field's type. */
    @SuppressWarnings("unchecked")
    public void setText(String text) {
        String t = text.trim();
        value = (T) (value instanceof Integer ? Integer.valueOf(t) : value instanceof Double ? Double.valueOf(t) : Boolean.valueOf(t));
    }

    /** Why the value can't be saved, or null when it is within its bounds. */
    public String getError() {
        if ((min == null || min.compareTo(value) <= 0) && (max == null || max.compareTo(value) >= 0)) return null;
        return label.getString() + ": " + value + " is not between " + min + " and " + max;
    }

    public void save() {
        saveConsumer.accept(value);
    }
}
