// Small replacement for AndroidX ViewBinding's runtime (androidx.databinding:viewbinding is not served
// by Maven Central): the interface the databinding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
