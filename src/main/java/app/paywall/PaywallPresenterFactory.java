/*
 * Each call returns a new presenter whose injected fields stay unset until the members injector
 * runs.
 */
package app.paywall;

/**
 * Builds a PaywallPresenter; its dependencies are set afterwards by PaywallPresenterMembersInjector.
 */
public final class PaywallPresenterFactory {

    private PaywallPresenterFactory() {
    }

    public static PaywallPresenter create() {
        return new PaywallPresenter();
    }
}
