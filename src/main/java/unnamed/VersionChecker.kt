/*
 * Requests version information from the API's version route; version() returns it, or prints the
 * error and returns null on failure.
 */
package unnamed

import com.drarotix.lib.api.Version
import com.drarotix.lib.api.main.Api
import com.drarotix.lib.api.main.ApiRouter

class VersionChecker(val api: Api): BaseModel() {

    suspend fun version(): Version? {
        val request = api.getVersion(ApiRouter.Route.VER.getUrl())
        return try {
            request.await()
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }
    }
}
