// Stand-in for appcompat-v7's ContextThemeWrapper, which no served release holds in this package:
// it hands on to the framework's android.view.ContextThemeWrapper.
package android.support.v7.internal.view;

import android.content.Context;

public class ContextThemeWrapper extends android.view.ContextThemeWrapper {
	public ContextThemeWrapper(Context base, int themeResId) {
		super(base, themeResId);
	}
}
