/*
 * A single static setter gives NetworkChangeReceiver its PaywallManager by direct field
 * assignment, and the private constructor keeps the class from being instantiated.
 */
package connection;

import app.paywall2.PaywallManager;
import com.solsarix.motivation.quotes.util.connection.NetworkChangeReceiver;

/**
 * Sets the injected fields of NetworkChangeReceiver.
 */
public final class NetworkChangeReceiverMembersInjector {

    private NetworkChangeReceiverMembersInjector() {
    }

    public static void injectPaywallManager(NetworkChangeReceiver instance, PaywallManager paywallManager) {
        instance.paywallManager = paywallManager;
    }
}
