// Stand-in for androidx.viewbinding.ViewBinding (the registry does not serve androidx.databinding:viewbinding):
// only what the app's binding classes call.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
