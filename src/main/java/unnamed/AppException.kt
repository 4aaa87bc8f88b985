package unnamed

/** A failure of the app's own machinery (the key store), with its kind. */
class AppException(cause: Throwable?, message: String?, val type: Type) : Exception(message, cause) {
    enum class Type { KEYSTORE_EXCEPTION }
}
