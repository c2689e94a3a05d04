package modules;

/**
 * Opens the screen-level part of the graph; it carries no bindings of its own.
 */
public class SubcomponentModule {
}
