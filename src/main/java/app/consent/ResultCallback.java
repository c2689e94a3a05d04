/*
 * The result reaches onSuccess as a plain Object, so implementers cast it; only onSuccess must be
 * implemented.
 */
package app.consent;

import com.explorestack.consent.exception.ConsentManagerException;

public abstract class ResultCallback {

    public abstract void onSuccess(Object result);

    /**
     * Ignores errors by default; subclasses override this to handle them.
     */
    public void onError(ConsentManagerException consentManagerException) {
    }

}
