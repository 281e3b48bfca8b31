package bridaro.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a page in the user's default browser.
 */
public class DefaultBrowserUtil {
	
	/**
	 * Where no browser can be opened, the failure is logged and nothing is thrown.
	 */
	public static void openUrl(String url) {
		
		// A malformed url fails in new URI and is logged the same way as a browser that cannot be
		// opened.
		try {
			Desktop.getDesktop().browse(new URI(url));
		} catch (Exception ex) {
			LogUtil.error("Could not open " + url + " in the default browser: " + ex.getMessage());
		}
	}
}
