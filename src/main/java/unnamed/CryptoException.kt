package unnamed

/** A value of the key store that could not be encrypted or decrypted. */
open class CryptoException(message: String?, cause: Throwable? = null) : Exception(message, cause) {
    var errorType: ErrorType? = null

    constructor(cause: Throwable?, message: String?, errorType: ErrorType) : this(message, cause) {
        this.errorType = errorType
    }

    enum class ErrorType { KEYSTORE_EXCEPTION }
}
