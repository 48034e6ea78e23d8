// Stand-in for the client's plug-in framework: a setting that holds one selected value. Not the real client.
package net.runelite.client.config;

public class ConfigStorageBox<T> {
    private final T selected;

    public ConfigStorageBox(T selected) {
        this.selected = selected;
    }

    public T selected(Class<T> type) {
        return type.cast(selected);
    }
}
