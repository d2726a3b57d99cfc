/* Stand-in for the Android support library's Fragment: a plain class that owns a platform
   android.app.Fragment (Host), which forwards its lifecycle calls here. */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses only get onAttach, onCreateView and onActivityCreated; the support library's Fragment
 * also gets onCreate, onResume, onDestroy and the rest.
 */
public class Fragment {
	/** The platform fragment that the platform FragmentManager actually handles. */
	public static class Host extends android.app.Fragment {
		private Fragment owner;

		public Host() {
		}

		Fragment getOwner() {
			return owner;
		}

		@Override
		public void onAttach(Activity activity) {
			if (owner != null) {
				owner.onAttach(activity);
			} else {
				super.onAttach(activity);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return owner != null ? owner.onCreateView(inflater, container, savedInstanceState) : null;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			if (owner != null) {
				owner.onActivityCreated(savedInstanceState);
			} else {
				super.onActivityCreated(savedInstanceState);
			}
		}

		void superOnAttach(Activity activity) {
			super.onAttach(activity);
		}

		void superOnActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
		}
	}

	private final Host host;

	public Fragment() {
		host = new Host();
		host.owner = this;
	}

	Host platformFragment() {
		return host;
	}

	public void onAttach(Activity activity) {
		host.superOnAttach(activity);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		host.superOnActivityCreated(savedInstanceState);
	}

	public final FragmentActivity getActivity() {
		return (FragmentActivity) host.getActivity();
	}

	public Context getContext() {
		return getActivity();
	}

	public Bundle getArguments() {
		return host.getArguments();
	}

	public void setArguments(Bundle args) {
		host.setArguments(args);
	}

	public boolean isVisible() {
		return host.isVisible();
	}
}
