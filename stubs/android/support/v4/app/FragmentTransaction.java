/* Stand-in for the Android support library's FragmentTransaction: wraps the platform
   android.app.FragmentTransaction, passing each support Fragment's Host. */
package android.support.v4.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction platform;

	FragmentTransaction(android.app.FragmentTransaction platform) {
		this.platform = platform;
	}

	public FragmentTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
		platform.setCustomAnimations(enter, exit, popEnter, popExit);
		return this;
	}

	public FragmentTransaction addToBackStack(String name) {
		platform.addToBackStack(name);
		return this;
	}

	/**
	 * This hands the platform manager the Host, whereas the support library hands its own manager
	 * the Fragment itself.
	 */
	public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
		platform.replace(containerViewId, fragment.platformFragment(), tag);
		return this;
	}

	public int commitAllowingStateLoss() {
		return platform.commitAllowingStateLoss();
	}
}
