// Stand-in for androidx.databinding:databinding-runtime (not on Maven Central): finds the binding of a
// data-binding layout's root through the generated mappers.
package androidx.databinding;

import android.view.View;

import java.util.ServiceLoader;

public class DataBindingUtil {
    private static final ServiceLoader<DataBinderMapper> MAPPERS =
            ServiceLoader.load(DataBinderMapper.class, DataBinderMapper.class.getClassLoader());

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root) {
        Object tag = root.getTag();
        if (tag instanceof String) {
            for (DataBinderMapper mapper : MAPPERS) {
                ViewDataBinding binding = mapper.getDataBinder(root, (String) tag);
                if (binding != null) {
                    return (T) binding;
                }
            }
        }
        throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }
}
