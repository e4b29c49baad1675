// Stand-in for Cloth Config's config screen: its tabs and entries; Save refuses while an entry is out of bounds.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.impl.builders.FieldBuilder;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    /** The entry with this label, or null. */
    public FieldBuilder<?> getEntry(String label) {
        for (ConfigCategory c : categories)
            for (FieldBuilder<?> e : c.getEntries()) if (e.getLabel().getString().equals(label)) return e;
        return null;
    }

    /** Calls every save consumer, then the saving runnable; returns the first entry's error instead when one is out of bounds. */
    public String save() {
        for (ConfigCategory c : categories)
            for (FieldBuilder<?> e : c.getEntries()) if (e.getError() != null) return e.getError();
        for (ConfigCategory c : categories) c.getEntries().forEach(FieldBuilder::save);
        savingRunnable.run();
        return null;
    }
}
