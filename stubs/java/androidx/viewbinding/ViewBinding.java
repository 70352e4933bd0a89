// Stand-in for androidx.viewbinding's ViewBinding (not served on Maven Central): the interface
// that the app's hand-written binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
