package salonstub;

import android.widget.ViewAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Part of the phone's stand-in: replaces Robolectric's own shadow of ViewAnimator, whose
 * setDisplayedChild doesn't wrap past the last child, so that ViewSwitcher runs Android's code.
 */
@Implements(ViewAnimator.class)
public class RealViewAnimator extends ShadowViewGroup {
}
