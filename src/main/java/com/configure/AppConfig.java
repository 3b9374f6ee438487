package com.configure;

import java.util.Arrays;
import java.util.List;

/**
 * Build settings. appType is compared with == against literals, so it must hold a literal.
 */
public class AppConfig {

	public static String appType = "GX_UFO";

	/**
	 * Language codes offered in the language dialog: 0 Chinese, 1 English, 2 French, 3 Spanish.
	 */
	public static List<Integer> languages = Arrays.asList(0, 1, 2, 3);
}
