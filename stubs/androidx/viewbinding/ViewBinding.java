// Stands in for androidx.viewbinding.ViewBinding (the view-binding runtime, which the registry does not serve):
// the interface that the generated *Binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
