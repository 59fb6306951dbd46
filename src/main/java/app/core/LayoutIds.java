package app.core;

/**
 * Layouts of the cast test player and the Chronos settings page.
 */
public final class LayoutIds {
    public static final int playerLayout = R.layout.carnival_player;
    public static final int simpleLayout = R.layout.carnival_simple_player;
    public static final int chronosSettingsFragment = R.layout.chronos_settings_fragment;
}
