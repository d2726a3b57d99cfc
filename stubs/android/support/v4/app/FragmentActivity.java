/* Stand-in for the Android support library's FragmentActivity: a platform Activity whose
   support FragmentManager wraps the platform one. */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	private FragmentManager supportManager;

	public FragmentManager getSupportFragmentManager() {
		if (supportManager == null) {
			supportManager = new FragmentManager(getFragmentManager());
		}
		return supportManager;
	}
}
