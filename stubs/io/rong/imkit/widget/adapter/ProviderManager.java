// Stand-in for the IM kit (io.rong.imkit.widget.adapter.ProviderManager), written from the app's calls.
package io.rong.imkit.widget.adapter;

import java.util.ArrayList;
import java.util.List;

/** The item providers of a list; the first that claims an item makes its row, later ones added go first. */
public class ProviderManager<T> {
    private final List<IViewProvider<T>> providers = new ArrayList<>();
    private IViewProvider<T> defaultProvider;

    public ProviderManager() {}

    public ProviderManager(List<IViewProvider<T>> list) { if (list != null) providers.addAll(list); }

    public void addProvider(IViewProvider<T> provider) { providers.add(0, provider); }

    public void addProvider(int index, IViewProvider<T> provider) { providers.add(Math.min(index, providers.size()), provider); }

    public void replaceProvider(Class<?> oldClass, IViewProvider<T> provider) {
        for (int i = 0; i < providers.size(); i++) {
            if (providers.get(i).getClass() == oldClass) {
                providers.set(i, provider);
                return;
            }
        }
        providers.add(provider);
    }

    public void removeProvider(IViewProvider<T> provider) { providers.remove(provider); }

    public void removeProvider(int index) { if (index >= 0 && index < providers.size()) providers.remove(index); }

    public void setDefaultProvider(IViewProvider<T> provider) { defaultProvider = provider; }

    public List<IViewProvider<T>> getAllProvider() { return providers; }

    public int getProviderCount() { return providers.size(); }

    public IViewProvider<T> getProvider(int viewType) {
        return viewType >= 0 && viewType < providers.size() ? providers.get(viewType) : defaultProvider;
    }

    public IViewProvider<T> getProvider(T item) {
        for (IViewProvider<T> p : providers) if (p.isItemViewType(item)) return p;
        return defaultProvider;
    }

    public int getItemViewType(T item) {
        for (int i = 0; i < providers.size(); i++) if (providers.get(i).isItemViewType(item)) return i;
        return -1;
    }
}
