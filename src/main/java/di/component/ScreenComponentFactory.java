/*
 * Contract for turning a ScreenModule into a ScreenInjector that fills dependencies.
 */
package di.component;

import modules.ScreenModule;

public interface ScreenComponentFactory {
    ScreenInjector createInjector(ScreenModule screenModule);
}
