/* Stand-in for the Android support library's DialogFragment: the platform DialogFragment
   plus show() on a support FragmentManager. */
package android.support.v4.app;

/**
 * This extends the platform DialogFragment, not the support Fragment as the library's does.
 */
public class DialogFragment extends android.app.DialogFragment {
	public void show(FragmentManager manager, String tag) {
		show(manager.getPlatformManager(), tag);
	}
}
