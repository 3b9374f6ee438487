/*
 * Holds fixed integer identifiers, sorted by kind into nested static classes, so other code can
 * refer to each one by name rather than by its raw number.
 */
package edu.cmu.pocketsphinx.demo;

public final class AppResources {
public static final class Color2 {
public static final int white = 2131165184;
}
public static final class Id {
/**
 * These are compile-time constants, so any code that uses them has the number copied in and must
 * be rebuilt if a value here changes.
 */
public static final int PerformanceText = 2131230945;
public static final int EditText01 = 2131230944;
public static final int Button01 = 2131230946;
}
public static final class Strings {
public static final int app_name = 2131099649;
public static final int performance_text = 2131099650;
public static final int hello = 2131099648;
}
public static final class Layout {
public static final int main = 2130903067;
}
public static final class Drawable {
public static final int icon = 2130837711;
}
}
