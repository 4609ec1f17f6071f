package utility;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Helpers the blog screens share with the other modules.
 */
public class Utility {

	/**
	 * True for a real value: not null, not blank and not "NA".
	 */
	public static boolean isValid(String value) {
		return value != null && !value.trim().isEmpty() && !value.trim().equalsIgnoreCase("NA");
	}

	public static void setstatusBarColor(int color, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
		}
	}
}
