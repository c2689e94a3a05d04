/*
 * Wraps the generated di.component graph. It builds the graph from AppModule over the application,
 * then a subcomponent, then the ScreenInjector, and keeps only that injector.
 */
package di

import com.solsarix.motivation.quotes.MQApplication
import di.component.ScreenInjector
import modules.AppModule
import modules.ScreenModule
import modules.SubcomponentModule

/**
 * Holds the application's graph. initialize() builds it once; later calls, including the ones made
 * by objects the graph itself creates, keep the graph already built. injector() hands out its
 * ScreenInjector, with one inject method per class.
 */
class AppComponent(private val application: MQApplication) {

    private var injector: ScreenInjector? = null

    fun initialize() {
        // Because of this guard, repeat calls neither rebuild the graph nor replace the injector.
        if (injector != null) return
        injector = di.component.AppComponent.builder()
            .appModule(AppModule(application))
            .build()
            .subcomponent(SubcomponentModule())
            .createInjector(ScreenModule())
    }

    /**
     * This throws if initialize has not run yet.
     */
    fun injector(): ScreenInjector = injector!!
}
