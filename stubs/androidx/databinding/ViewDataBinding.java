// Stand-in for androidx.databinding:databinding-runtime (not on Maven Central): the base of generated data bindings.
package androidx.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View root;
    private boolean pendingBindings;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Sets the layout variable with the BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Writes the variables' values into the views. */
    protected abstract void executeBindings();

    /** Marks the views stale; they are brought up to date on the next frame or by executePendingBindings. */
    protected void requestRebind() {
        if (!pendingBindings) {
            pendingBindings = true;
            root.post(this::executePendingBindings);
        }
    }

    public void executePendingBindings() {
        if (pendingBindings) {
            pendingBindings = false;
            executeBindings();
        }
    }
}
