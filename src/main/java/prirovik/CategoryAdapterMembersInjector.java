/*
 * A single static setter that writes the adapter's presenter field; the adapter has no presenter
 * until it is called.
 */
package prirovik;

/**
 * Sets the injected fields of CategoryAdapter.
 */
public final class CategoryAdapterMembersInjector {

    private CategoryAdapterMembersInjector() {
    }

    public static void injectPresenter(CategoryAdapter instance, CategoryPresenter presenter) {
        instance.presenter = presenter;
    }
}
