/*
 * Creates one shared StatusHolder when the class loads. Its status is loaded only if the registry
 * reports itself configured; otherwise it stays null.
 */
package app.text;

public final class SharedCacheHolder {
    public static final support.StatusHolder instance;

    static {
        support.StatusHolder holder = new support.StatusHolder(28);
        holder.status = initialization.InitRegistry.isConfigured() ? holder.loadStatus() : null;
        instance = holder;
    }
}
