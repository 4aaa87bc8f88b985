/*
 * Callback that receives a single result of type TResult through onSuccess.
 */
package unnamed;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
