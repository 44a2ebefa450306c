package modules;

/**
 * Module without bindings, kept for DaggerBrowserComponent.Builder.setLegacyModule.
 */
public final class LegacyModule {
}
