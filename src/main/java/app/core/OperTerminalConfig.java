package app.core;

/**
 * The operator's part of the terminal config (operTerminal.json), which DataCache reads beside terminal.json; none
 * of its fields is used.
 */
public class OperTerminalConfig {
}
