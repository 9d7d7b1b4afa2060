// Stand-in for coil.request.ImageRequest.Listener (R8 name r4.j_2): onError is k (request dropped), onSuccess is s.
package r4;

import coil.request.ErrorResult;
import coil.request.ImageRequest;
import coil.request.SuccessResult;

public interface j_2 extends ImageRequest.Listener {
    void k(ErrorResult result);

    void s(ImageRequest request, SuccessResult result);

    @Override
    default void onError(ImageRequest request, ErrorResult result) {
        k(result);
    }

    @Override
    default void onSuccess(ImageRequest request, SuccessResult result) {
        s(request, result);
    }
}
