/*
 * Listener the upload manager calls with the URL when an upload succeeds or fails.
 */
package us.renbenix.selfportrait.model.upload;

public interface UpLoadCallback<T> {
    public void onUpLoadSuccess(String style, T data);

    public void onUpLoadFailed(String style);
}
