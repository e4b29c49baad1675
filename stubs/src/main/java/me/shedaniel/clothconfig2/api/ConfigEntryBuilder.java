// Stand-in for Cloth Config's ConfigEntryBuilder: starts int, double and boolean entries.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

/**
 * Made with new here; Cloth Config gives one from ConfigEntryBuilder.create().
 */
public class ConfigEntryBuilder {
    public FieldBuilder<Integer> startIntField(Component label, int value) {
        return new FieldBuilder<>(label, value);
    }

    public FieldBuilder<Double> startDoubleField(Component label, double value) {
        return new FieldBuilder<>(label, value);
    }

    public FieldBuilder<Boolean> startBooleanToggle(Component label, boolean value) {
        return new FieldBuilder<>(label, value);
    }
}
