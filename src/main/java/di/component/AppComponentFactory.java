/*
 * Top-level component contract that creates a screen-level factory from a SubcomponentModule.
 */
package di.component;

import modules.SubcomponentModule;

public interface AppComponentFactory {
    ScreenComponentFactory subcomponent(SubcomponentModule subcomponentModule);
}
