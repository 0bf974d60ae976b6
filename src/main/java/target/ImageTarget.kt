package target

import coil.request.ErrorResult
import coil.request.ImageRequest

/** Coil's result of a finished image request. */
typealias SuccessResult = coil.request.SuccessResult

/** Coil's request listener, told when an image loaded or failed. */
interface ImageTarget : ImageRequest.Listener {
    fun onSuccess(result: SuccessResult)
    fun onError()

    override fun onSuccess(request: ImageRequest, result: SuccessResult) = onSuccess(result)
    override fun onError(request: ImageRequest, result: ErrorResult) = onError()
}
