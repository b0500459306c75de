// Stand-in for androidx.databinding:databinding-runtime (not on Maven Central): what a module's generated code
// implements to create the binding of each of its data-binding layouts. Mappers are found through ServiceLoader.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    /** The binding of a layout root whose tag is "layout/<name>_0", or null for a layout of another module. */
    public abstract ViewDataBinding getDataBinder(View root, String tag);
}
