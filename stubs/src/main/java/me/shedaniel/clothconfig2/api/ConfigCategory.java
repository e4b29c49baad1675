// Stand-in for Cloth Config's ConfigCategory: one tab and its entries in add order.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.network.chat.Component;

public class ConfigCategory {
    private final Component name;
    private final List<FieldBuilder<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    /**
     * Takes the field builder itself, where Cloth Config takes the built list entry.
     */
    public ConfigCategory addEntry(FieldBuilder<?> entry) {
        entries.add(entry);
        return this;
    }

    public Component getName() {
        return name;
    }

    public List<FieldBuilder<?>> getEntries() {
        return entries;
    }
}
