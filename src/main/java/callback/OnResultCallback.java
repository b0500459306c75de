package callback;

import java.util.List;

/**
 * The result of a picker: what was picked, or a cancel.
 */
public interface OnResultCallback<T> {
    void onResult(List<T> result);

    void onCancel();
}
