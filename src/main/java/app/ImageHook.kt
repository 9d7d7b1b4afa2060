package app

import android.net.Uri
import app.ui2.RelayRouter
import coil.intercept.Interceptor
import coil.request.ImageResult
import okhttp3.HttpUrl

/**
 * The image loader's one interceptor (MisStreamsApp.buildPictureLoader): an image URL on any of the
 * app's own hosts (an old door, home or gate) is moved to the host in use now, so pictures saved with
 * a host that has since been dropped still load. Other URLs, and non-URL data, pass unchanged; the
 * photo host itself is left to ImageProxyInterceptor in the loader's OkHttp client.
 */
object ImageHook : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val request = chain.request
        val url = when (val data = request.data) {
            is String -> data
            is Uri -> data.toString()
            is HttpUrl -> data.toString()
            else -> null
        }
        if (url == null || !(url.startsWith("https://") || url.startsWith("http://"))) {
            return chain.proceed(request)
        }
        val moved = RelayRouter.rewriteToCurrentHost(url)
        if (moved == url) return chain.proceed(request)
        return chain.proceed(request.newBuilder().data(moved).build())
    }
}
