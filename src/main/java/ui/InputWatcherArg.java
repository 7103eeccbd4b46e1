package ui;

/**
 * Type of the unused marker argument of QRScannerNormalActivity.InputWatcher; always passed null.
 */
public class InputWatcherArg {
}
