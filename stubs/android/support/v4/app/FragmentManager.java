/* Stand-in for the Android support library's FragmentManager: wraps the platform
   android.app.FragmentManager and maps its Host fragments back to support Fragments. */
package android.support.v4.app;

public class FragmentManager {
	private final android.app.FragmentManager platform;

	FragmentManager(android.app.FragmentManager platform) {
		this.platform = platform;
	}

	android.app.FragmentManager getPlatformManager() {
		return platform;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(platform.beginTransaction());
	}

	public Fragment findFragmentByTag(String tag) {
		android.app.Fragment found = platform.findFragmentByTag(tag);
		return found instanceof Fragment.Host ? ((Fragment.Host) found).getOwner() : null;
	}

	public void popBackStack() {
		platform.popBackStack();
	}

	public void popBackStack(String name, int flags) {
		platform.popBackStack(name, flags);
	}
}
